import javax.swing.JFrame;
import javax.swing.JLabel;

class psicoFrame extends JFrame
{
    public static final int DEFAULT_WIDTH = 400;
    public static final int DEFAULT_HEIGHT = 200;

    public psicoFrame()
    {
        // set title and size
        setTitle("JPsicotecnico");
        setSize(DEFAULT_WIDTH,DEFAULT_HEIGHT);

        // One listener instance serves every menu item.
        InsertElementListener ieListener = new InsertElementListener();

        JLabel usr = new JLabel("Debe identificarse con su nombre de usuario",JLabel.CENTER);
        // The listener receives the same label that is added to the frame below.
        ieListener.setLabel(usr);
        
        // create menubar
        menuBar menubar = new menuBar(ieListener);
        this.setJMenuBar(menubar);

        // add the label asking the user to identify.
        this.add(usr);
    }
}

import javax.swing.JFrame;

public class reactionFrame extends JFrame
{

    /**
     * The username is passed to the panel, which saves averages to that user's profile file.
     */
    public reactionFrame(String username)
    {
        //1. Create the frame.
        this.setTitle("Tiempo de Reaccion");
        // A fixed size that fits the panel's three-row grid.
        this.setSize(300, 200);
        this.setResizable(false);

        //2. Set up the content pane.
        reactionPanel newContentPane = new reactionPanel(username);
        newContentPane.setOpaque(true); //content panes must be opaque
        this.setContentPane(newContentPane);
    }

}

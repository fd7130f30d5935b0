import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class imgPanel extends JPanel
{
    public Image pic = null;
    public ImageIcon img = new ImageIcon();

    public imgPanel()
    {
        
    }

    @Override
    public void paintComponent(Graphics painter)
    {
        // The image is drawn at the panel's top-left corner, unscaled.
        img.paintIcon(this,painter,0,0);
    }

    public void clean()
    {
        this.removeAll();
        // The panel stays hidden until setImage makes it visible again.
        this.setVisible(false);
        this.paintAll(this.getGraphics());
    }

    public void setImage(String num)
    {
        // The image is read from the relative "questions" folder using a slash separator. For
        // example, num "3" loads questions/3.png.
        String pathname = "questions/"+num+".png";
        pic = Toolkit.getDefaultToolkit().getImage(pathname);
        img.setImage(pic);
        this.paintAll(this.getGraphics());
        this.setVisible(true);
    }

}

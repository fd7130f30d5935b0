/*
 * Builds the theory-questions window from four panels placed in the border regions of the content
 * pane. The image and question panels are built first because the alternatives and control panels
 * receive those same instances, together with the shared Quiz, through their constructors.
 */
import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;

public class teoricoFrame extends JFrame
{
    public static final int DEFAULT_WIDTH = 700;
    public static final int DEFAULT_HEIGHT = 300;
    
    public teoricoFrame(Quiz pregs,String username)
    {
        setTitle("Preguntas Teoricas");
        setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        imgPanel imgpanel = new imgPanel();
        enunciatePanel enpanel = new enunciatePanel(pregs);
        alternativesPanel altspanel = new alternativesPanel(pregs,imgpanel,username);
        controlPanel ctrpanel = new controlPanel(enpanel, altspanel, imgpanel,pregs);
        Container contentPane = this.getContentPane();

        contentPane.add(enpanel, BorderLayout.NORTH);
        contentPane.add(altspanel, BorderLayout.WEST);
        contentPane.add(imgpanel, BorderLayout.CENTER);
        contentPane.add(ctrpanel, BorderLayout.SOUTH);
    }
}

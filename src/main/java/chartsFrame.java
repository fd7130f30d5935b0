/*
 * Opens a 1200 by 800 window titled with the user name that holds the user's result charts, which
 * ChartsPanel loads while this frame is built.
 */
import java.awt.Container;

import javax.swing.JFrame;

public class chartsFrame extends JFrame {

    public static final int DEFAULT_WIDTH = 1200;
    public static final int DEFAULT_HEIGHT = 800;

    public chartsFrame(String user) {
        this.setTitle("Graficos de Estadistica: "+user);
        this.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        
        ChartsPanel chartspanel = new ChartsPanel(user);
        
        Container contentPane = this.getContentPane();
        contentPane.add(chartspanel);
    }
}

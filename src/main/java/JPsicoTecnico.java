/*
 * Starts the program. main builds the main window, which ends the program when closed, and keeps
 * it in a static field that the instance methods disable or enable.
 */
import javax.swing.JFrame;

public class JPsicoTecnico {

    static public psicoFrame psicoframe;
    
    public static void main(String[] args) {
        
        psicoframe = new psicoFrame();
        psicoframe.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        psicoframe.setVisible(true);
    }
    
    public void setDisabled(){
        psicoframe.setEnabled(false);
    }

    public void setEnabled(){
        psicoframe.setEnabled(true);
    }
}

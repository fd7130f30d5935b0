import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Date;
import java.util.Random;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * This class represents a JPanel with a button and two JLabels which show the instruction and the current result.
 *
 */
public class reactionPanel extends JPanel implements ActionListener {
    GridLayout g;
    protected JButton b1;
    private long time=0;
    private boolean color =false;
    long tinicial=0,tfinal=0;
    private long result;
    private long temp;
    private int k=0;
    private String username;
    private JLabel label, l;
    private ImageIcon buttonIcon;
    private Timer wait;

    /**
     * A three-row grid, top to bottom: the button, the last time, and the average.
     */
    public reactionPanel(String user) {

        super();
        
        g = new GridLayout(3,1);

        label = new JLabel("Haga click en el boton para empezar\n", SwingConstants.CENTER);
        l = new JLabel("",SwingConstants.CENTER);
        // Loaded relative to this class. If the file is missing the icon is null and the button
        // shows no image.
        this.buttonIcon = this.createImageIcon("green.gif");
        this.username   = user;

        this.setLayout(g);

        b1 = new JButton("",buttonIcon);
        b1.setVerticalTextPosition(SwingConstants.CENTER);
        b1.setHorizontalTextPosition(SwingConstants.LEADING);
        // Alt+D also presses the button.
        b1.setMnemonic(KeyEvent.VK_D);
        b1.setActionCommand("changecolor");
        b1.addActionListener(this);
        b1.setToolTipText("");

        this.add(b1);
        this.add(label);
        this.add(l);
        
    }
    /**
     * A two-state toggle. The first click waits a random delay and starts timing, and the second
     * click stops timing and records the attempt. Clicks during the wait are ignored.
     */
    public void actionPerformed(ActionEvent e) {
        if ("changecolor".equals(e.getActionCommand())) {

            if(!color){
                if(wait != null && wait.isRunning()) return;
                this.buttonIcon = this.createImageIcon("red.gif");
                Random rm = new Random();
                // nextInt(7) gives 0 to 6, so the wait is 1 to 7 seconds.
                int rand = rm.nextInt(7);
                // A one-shot Swing timer waits, so the window keeps answering. The red icon is set
                // only when it fires, so timing starts when red appears.
                wait = new Timer((rand+1)*1000, new ActionListener() {
                    public void actionPerformed(ActionEvent ev) {
                        tinicial =  (new Date()).getTime();
                        color = true;
                        b1.setIcon(buttonIcon);
                    }
                });
                wait.setRepeats(false);
                wait.start();
                return;

            }else if(color){
                tfinal =  (new Date()).getTime();
                time =    tfinal-tinicial;
                // k counts attempts already added to temp (0 or 1). The third attempt triggers the
                // average.
                if(k<2){
                    temp += time;
                    k++;
                }else{
                    // third attempt: include it in the average
                    temp += time;
                    k = 0;
                    // Integer division. For example, 300, 350 and 401 ms give 1051 / 3 = 350.
                    result = (temp)/3;
                    temp = 0;
                    l.setText("Promedio: "+result+" [ms]");
                    // Results are saved only once per three attempts.
                    saveResults();
                }
                this.buttonIcon = this.createImageIcon("green.gif");
                label.setText("Tiempo: "+time+" [ms]");
                color = false;
            }
            b1.setIcon(buttonIcon);
        }
    }
    /**
     * Sweep the source file, add the new problem solved and copy the results to the correct file
     * 
     * This method only work with the 2 profile files: _reaccion.txt,_pulso.txt
     */
    private void saveResults()
    {
        // This uses the same temp2.txt scratch file as pathFrame. The updated content is written
        // there, then copied back over the profile.
        File infile = new File("profiles/"+username+"_reaccion.txt");
        File outfile = new File("profiles/temp2.txt");
        // The long average widens to double, so the line is written as, for example, "350.0".
        // The profile is replaced only when it was read in full.
        if(addDataToFile(infile, outfile, this.result))
            rearrangeFile(outfile,infile);
        else
            JOptionPane.showMessageDialog(null, "No se pudo guardar el resultado", "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Copy all the lines in the 'in' file(source) to the 'out' file
     *
     * @param in Source file
     * @param out File to write with the in file lines
     */
    private void rearrangeFile(File in, File out)
    {
        FileInputStream fis=null;
        BufferedInputStream bis=null;
        DataInputStream dis=null;
        FileWriter fout = null;
        PrintWriter fileout=null;
        boolean isFirstLine = true;

        try {
            fout = new FileWriter(out);
            fileout = new PrintWriter(fout);
            fis=new FileInputStream(in);
            // Here BufferedInputStream is added for fast reading.
            bis=new BufferedInputStream(fis);
            dis=new DataInputStream(bis);
// dis.available() returns 0 if the file does not have more lines.
            while(dis.available() != 0){
                fileout.println(dis.readLine());
                fileout.flush();
            }// end of while
            fis.close();
            bis.close();
            dis.close();
            fout.close();
            fileout.close();
      } catch (FileNotFoundException e) {e.printStackTrace();}
        catch(IOException e){e.printStackTrace();}
    }
    /**
     * The first line of a profile file has the number of questions solved
     * This method is going to read the file and add a new line with the current score,
     * increments the first line and store it to the 'out' file.
     *
     * @param in Source file
     * @param out File to write with all the result and the new score
     * @param result The average time got in the current test
     * @return false when the source could not be read, leaving out incomplete
     */
    private boolean addDataToFile(File in, File out,double result) {
    FileInputStream fis=null;
    BufferedInputStream bis=null;
    DataInputStream dis=null;
    FileWriter fout = null;
    PrintWriter fileout=null;
    boolean isFirstLine = true;

        try {
            fout = new FileWriter(out);
            fileout = new PrintWriter(fout);
            fis=new FileInputStream(in);
            // Here BufferedInputStream is added for fast reading.
            bis=new BufferedInputStream(fis);
            dis=new DataInputStream(bis);
// dis.available() returns 0 if the file does not have more lines.
            while(dis.available() != 0){
                if(isFirstLine)
                {
                    // The first line must be an integer count, or parseInt throws
                    // NumberFormatException, which is not caught here.
                    int count = Integer.parseInt(dis.readLine());
                    count++;
                    fileout.println(count);
                    isFirstLine = false;
                }else{
                    fileout.println(dis.readLine());
                }
                fileout.flush();

            }// end of while
            // The average is appended as the last line, after every existing line.
            fileout.println(result);
            fileout.flush();
            fis.close();
            bis.close();
            dis.close();
            fout.close();
            fileout.close();
            return true;
      } catch (FileNotFoundException e) {e.printStackTrace();}
        catch(IOException e){e.printStackTrace();}
        finally {
            // Closes what a read or parse error left open.
            if(fileout != null) fileout.close();
            try { if(fis != null) fis.close(); } catch(IOException e){e.printStackTrace();}
        }
        return false;
   }

    protected static ImageIcon createImageIcon(String path) {
        // The path is resolved relative to this class's package on the classpath.
        URL imgURL = reactionPanel.class.getResource(path);
        if (imgURL != null) {
            return new ImageIcon(imgURL);
        } else {
            System.err.println("Couldn't find file: " + path);
            // Callers receive null when the resource is missing.
            return null;
        }
    }
}

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.GeneralPath;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/*
 * Notes: this.contains , Graphics2D.path, BasicStroke
 */
public class pathFrame extends JFrame implements MouseListener, MouseMotionListener{

    /**
     * Points for three chained cubic curves. Indices 0, 3, 6 and 9 are endpoints shared between
     * segments, and 1-2, 4-5 and 7-8 are control points. Point 0 is the red start and point 9 the
     * green finish.
     */
    private int[] xs = { 50, 100, 150, 200 , 250 , 300 ,350 , 400 , 1000 , 500};
    private int[] ys = { 400, 400, 400, 100 , 400, 100, 100, 700 ,  100 ,100};
    private int dragIndex = -1;
    /**
     * Hit tests use NEIGHBORHOOD/2, a 10 px box on each side, which matches the 20 px circles
     * drawn around the points.
     */
    private static final int NEIGHBORHOOD = 20;
    private static final int NOT_DRAGGING = -1;

    private int contOUT = 0;
    private int contIN = 0;

    /**
     * True while a test is running, from pressing on the start point until reaching the finish.
     */
    boolean running = false;

    private String username;

    int score = 0;

    GeneralPath path = new GeneralPath();
    GeneralPath path2 = new GeneralPath();
    GeneralPath path3 = new GeneralPath();

    // A 10 px stroke with round caps and joins. The last argument is the miter limit.
    BasicStroke s = new BasicStroke(10f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 10f);

    pathFrame(String user)
    {
        username = user;
        this.setTitle("PathTest");
        this.setSize(750, 470);
        this.setResizable(false);
        this.setVisible(true);
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
    }

    @Override
    public void paint(Graphics g)
    {
       //**** circles
        for(int i=0; i<10; i++)
          if(i == 0){
                g.setColor(Color.red);
                g.fillOval(xs[i]-NEIGHBORHOOD/2,ys[i]-NEIGHBORHOOD/2,NEIGHBORHOOD,NEIGHBORHOOD);
            }else if(i == 9){
                g.setColor(Color.green);
                g.fillOval(xs[i]-NEIGHBORHOOD/2,ys[i]-NEIGHBORHOOD/2,NEIGHBORHOOD,NEIGHBORHOOD);
            }
          

      //**** curves
       Graphics2D g2d = (Graphics2D) g;
       g2d.setColor(Color.black);

       // Each curve starts where the previous one ends (3, then 6), so the three paths form one
       // continuous track.
       path.moveTo(xs[0], ys[0]);
       // 3 puntos en x, los 2 primeros son de control y el ultimo es donde finaliza la curva
       path.curveTo(xs[1], ys[1], xs[2], ys[2], xs[3] , ys[3]);

       path2.moveTo(xs[3], ys[3]);
       path2.curveTo(xs[4], ys[4], xs[5], ys[5], xs[6] , ys[6]);

       path3.moveTo(xs[6], ys[6]);
       path3.curveTo(xs[7], ys[7], xs[8], ys[8], xs[9] , ys[9]);

       g2d.setStroke(s);

       g2d.draw(path);
       g2d.draw(path2);
       g2d.draw(path3);

    }

    /**
     * Sweep the source file, add the new problem solved and copy the results to the correct file
     * 
     * This method only work with the 2 profile files: _reaccion.txt,_pulso.txt
     * @param correct The score got in the current test
     */
    private void saveResults(int correct)
    {
        // Profile files live in the relative "profiles" folder, named after the user. temp2.txt is
        // the same scratch file that reactionPanel uses.
        File infile = new File("profiles/"+username+"_pulso.txt");
        File outfile = new File("profiles/temp2.txt");
        // Order matters. The updated content goes to the temp file first, then the temp file is
        // copied back over the profile, only when the profile was read in full.
        if(addDataToFile(infile, outfile, correct))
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
     * @param correct The score got in the current test
     * @return false when the source could not be read, leaving out incomplete
     */
    private boolean addDataToFile(File in, File out,int correct) {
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
                    // The first line must be an integer count. Otherwise parseInt throws
                    // NumberFormatException, which neither catch handles.
                    int count = Integer.parseInt(dis.readLine());
                    count++;
                    fileout.println(count);
                    isFirstLine = false;
                }else{
                    fileout.println(dis.readLine());
                }
                fileout.flush();

            }// end of while
            // The new score is always appended as the last line, after all existing lines are
            // copied.
            fileout.println(correct);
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

   //////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void mousePressed(MouseEvent e)
    {
        dragIndex = NOT_DRAGGING;
        // Check whether the press is on the starting point
        
        int minDistance = Integer.MAX_VALUE;
        int indexOfClosestPoint = -1;

            int deltaX = Math.abs(xs[0] - e.getX());
            int deltaY = Math.abs(ys[0] - e.getY());

            // A press within 10 px of the start point begins the test and resets both counters.
            if(deltaX <= NEIGHBORHOOD/2  && deltaY <= NEIGHBORHOOD/2)
            {
                System.out.println("Comenzo la prueba");
                running = true;
                contIN = 0;
                contOUT= 0;
            }

        if (minDistance > NEIGHBORHOOD) {
            return;
        } else {
            dragIndex = indexOfClosestPoint;
        } 
        
    }

    public void mouseReleased(MouseEvent e) {
        if (dragIndex == NOT_DRAGGING) {
            return ;
        }

        xs[dragIndex] = e.getX();
        ys[dragIndex] = e.getY();
        dragIndex = NOT_DRAGGING;
        repaint();     
    }
    public void mouseDragged(MouseEvent e) {
            if (dragIndex == NOT_DRAGGING) {
                return ;
            }

            xs[dragIndex] = e.getX();
            ys[dragIndex] = e.getY();
            repaint();
        }
    public void mouseClicked(MouseEvent e) { }
    public void mouseEntered(MouseEvent e) { }
    public void mouseExited(MouseEvent e)  { }

    
    /**
     * True when the point falls on the drawn track: the stroke of any of the three curves.
     */
    private boolean onTrack(int x, int y)
    {
        return s.createStrokedShape(path).contains(x, y) || s.createStrokedShape(path2).contains(x, y)
            || s.createStrokedShape(path3).contains(x, y);
    }

    public void mouseMoved(MouseEvent e)
    {
        if(running)
        {
            // Each move event on the drawn track earns 2 and each one off it costs 1, so the score
            // depends on the number of events, not the distance moved.
            if(onTrack(e.getX(),e.getY()))
            {
                contIN+=2;
            }else{
                contOUT++;
            }
            int deltaX = Math.abs(xs[9] - e.getX());
            int deltaY = Math.abs(ys[9] - e.getY());

            // The test ends on the first move event within 10 px of point 9.
            if(deltaX <= NEIGHBORHOOD/2  && deltaY <= NEIGHBORHOOD/2)
            {
                System.out.println("Fin de la prueba");
                running = false;
                // For example, 200 inside events (contIN 400) and 300 outside events give 1000 -
                // 300 + 400 = 1100. There is no upper bound.
                score = (1000 - contOUT) + contIN;

                // Clamped at 0 when the outside count exceeds 1000 plus contIN.
                if(score<0) score = 0;
                JOptionPane.showMessageDialog(null,"Termino la prueba con un puntaje de "+score, "Resultado",JOptionPane.INFORMATION_MESSAGE);
                // showMessageDialog is modal, so results are saved only after the user closes the
                // dialog.
                saveResults(score);
                System.out.println("Score: "+score);
            }


        }

    }
}

/*
 * Shows the four alternatives of the current quiz question as checkboxes, turns the checked boxes
 * into answer numbers, and at the end shows and saves the score. qNum is the 1-based index of the
 * question shown; next moves it forward and rebuilds the boxes. showResults replaces the boxes
 * with the totals and appends the score to the user's _teorico file, which is rewritten through a
 * temporary file.
 */
import java.awt.GridLayout;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class alternativesPanel extends JPanel  {

    public Quiz quiz;
    public String username = null;
    public imgPanel ipanel;

    public JCheckBox optionA;
    public JCheckBox optionB;
    public JCheckBox optionC;
    public JCheckBox optionD;
    
    public JLabel numberans = new JLabel();
    /**
     * 1-based, so the question shown is quiz.questions[qNum - 1].
     */
    public int qNum = 1;
    /**
     * Five rows: the prompt, then the four alternatives.
     */
    public GridLayout altsGrid = new GridLayout(5, 1);

    public alternativesPanel(Quiz pregs, imgPanel imgpanel, String user){
        this.quiz = pregs;
        this.username = user;
        this.ipanel = imgpanel;
             
        this.setLayout(altsGrid);

        // The first question's picture is set here, and controlPanel sets it for later questions.
        numberans.setText("Marque "+this.quiz.questions[qNum-1].nAnss+" respuesta");
        optionA = new JCheckBox(this.quiz.questions[qNum-1].alternatives[0]);
        optionB = new JCheckBox(this.quiz.questions[qNum-1].alternatives[1]);
        optionC = new JCheckBox(this.quiz.questions[qNum-1].alternatives[2]);
        optionD = new JCheckBox(this.quiz.questions[qNum-1].alternatives[3]);
        if(this.quiz.questions[qNum-1].hasPic)
            ipanel.setImage(this.quiz.questions[qNum-1].number);
        this.add(numberans);
        this.add(optionA);
        this.add(optionB);
        this.add(optionC);
        this.add(optionD);
    }
    
    // Returns the selected alternatives; aux[0] is 0 when too many are marked
    public int[] getAnswers(){
        // A to D are numbered 1 to 4 and stored in that order, so an answer key must list its
        // numbers ascending for controlPanel's element-by-element check. Example with n = 2: A and
        // C checked gives {1, 3}. Fewer checks leave 0 in the tail, which matches no key number.
        int n = this.quiz.questions[qNum-1].nAnss;
		int[] aux = new int[n];
        int i=0;

		if(optionA.isSelected()){
                    aux[i] = 1;
                    i++;
		}
			if(optionB.isSelected()){
                            // ++i counts this check. Past n, slot 0 is set to 0 so the result
                            // can't match. Example with n = 2 and A, B, C checked: C makes i 3,
                            // which returns {0, 2}.
                            if(++i>n){ 
                                aux[0] = 0;
                                return aux;
                            }
                            else
                                aux[i-1] = 2;
			}
			
                        if(optionC.isSelected()){
                            if(++i>n){ 
                                aux[0] = 0;
                                return aux;
                            }
                            else
                                aux[i-1] = 3;
			}
			if(optionD.isSelected()){
                            if(++i>n){ 
                                aux[0] = 0;
                                return aux;
                            }
                            else
                                aux[i-1] = 4;
			}
		
		return aux;
    }
    
    public void next(){
        // Clears the old boxes before adding the new ones, so the panel holds only the five
        // current rows.
        this.removeAll();
        qNum++;
        numberans.setText("Marque "+this.quiz.questions[qNum-1].nAnss+" respuesta(s).");
        optionA = new JCheckBox(this.quiz.questions[qNum-1].alternatives[0]);
        optionB = new JCheckBox(this.quiz.questions[qNum-1].alternatives[1]);
        optionC = new JCheckBox(this.quiz.questions[qNum-1].alternatives[2]);
        optionD = new JCheckBox(this.quiz.questions[qNum-1].alternatives[3]);
        
        this.add(numberans);
        this.add(optionA);
        this.add(optionB);
        this.add(optionC);
        this.add(optionD);
        
        // paintAll with the panel's Graphics redraws at once instead of waiting for a scheduled
        // repaint.
        this.paintAll(this.getGraphics());
    }
    
    public void showResults(int correct,int wrong,String time){
        this.removeAll();
        
        // The time text is the remaining mm:ss of the 20:00 countdown, so elapsed time is 20:00
        // minus it: "17:45" gives 2:15, and "15:55" gives 4:05.
        String[] aux = time.split(":");
        int elapsed = 20*60-(Integer.parseInt(aux[0])*60+Integer.parseInt(aux[1]));
        int totalmins = elapsed/60;
        int totalsecs = elapsed%60;
        
        JLabel results1 = new JLabel("Tiene "+correct+" respuesta(s) correcta(s) y "+wrong+" mala(s).");
        JLabel results2 = new JLabel("Se demoro "+totalmins+":"+String.format("%02d",totalsecs)+" en completar el Quiz.");
        
        this.add(results1);
        this.add(results2);
        this.setSize(500, 200);
        
        // Saves on every call, so showResults should run once per quiz.
        this.saveResults(correct);
        
        this.paintAll(this.getGraphics());
    }
    
    private void saveResults(int correct){
        
        
        // Same path as the file written when the profile is created and later read by the charts.
        File infile = new File("profiles/"+this.username+"_teorico.txt");
        File outfile =  new File("profiles/"+"temp.txt");
       
        // The profile is rewritten via a temp file: first the profile plus the new score goes to
        // temp.txt, then temp.txt is copied back over the profile. temp.txt is shared by all
        // users. The copy is made only when the profile was read in full.
        if(addDataToFile(infile,outfile,correct))
            rearrangeFile(outfile,infile);
        else
            JOptionPane.showMessageDialog(null, "No se pudo guardar el resultado", "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Copies in to out line by line, and FileWriter truncates out first. println ends each line
     * with the platform line separator.
     */
    private void rearrangeFile(File in, File out){
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        DataInputStream dis = null;
        FileWriter fout = null;
       
        PrintWriter fileout = null;
        
        boolean isFirstLine = true;

            try {
                fout = new FileWriter(out);
                fileout = new PrintWriter(fout);
                
                fis = new FileInputStream(in);
                bis = new BufferedInputStream(fis);
                dis = new DataInputStream(bis);
                
                while(dis.available()>0){
                    fileout.println(dis.readLine());
                    fileout.flush();
                }
                
                fis.close();
                bis.close();
                dis.close();
                fout.close();
                fileout.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                
            } catch (IOException e) {
                e.printStackTrace();
                
            }
    }
    
    /**
     * Increments the count line, copies the remaining lines, and appends the new score. For
     * example, "2,7,9" with correct=8 becomes "3,7,9,8". Returns false when in could not be read.
     */
    private boolean addDataToFile(File in, File out, int correct){
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        DataInputStream dis = null;
        FileWriter fout = null;
       
        PrintWriter fileout = null;
        
        boolean isFirstLine = true;

            try {
                fout = new FileWriter(out);
                fileout = new PrintWriter(fout);
                
                fis = new FileInputStream(in);
                bis = new BufferedInputStream(fis);
                dis = new DataInputStream(bis);
                
                // The first line is the result count and must parse as an integer. It is written
                // back one higher.
                while(dis.available()>0){
                    if(isFirstLine){
                        int a = Integer.parseInt(dis.readLine());
                        fileout.println(a+1);
                        isFirstLine = false;
                    }
                    else{
                        fileout.println(dis.readLine());
                    }
                    fileout.flush();
                }
                
                // The new score goes after all existing lines, as the newest value in the history.
                fileout.println(correct);
                fileout.flush();
                
                fis.close();
                bis.close();
                dis.close();
                fout.close();
                fileout.close();
                return true;

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                
            } catch (IOException e) {
                e.printStackTrace();
                
            } finally {
                // Closes what a read or parse error left open.
                if(fileout != null) fileout.close();
                try { if(fis != null) fis.close(); } catch(IOException e){e.printStackTrace();}
            }
            return false;
    }
}

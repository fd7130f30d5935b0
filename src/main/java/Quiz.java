/*
 * Builds a quiz by drawing distinct questions at random from a file made of seven-line blocks. The
 * stream is marked at its start, so each draw can reset to the beginning, skip to the chosen block
 * and hand the stream to Question to parse. If the file can't be opened, questions stays null, and
 * a read error partway leaves the later slots null.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Random;

public class Quiz {
    
    public Question[] questions;

    public File file;
    public FileInputStream fis = null;
    public BufferedInputStream bis = null;
    public DataInputStream dis = null;
    public int nmax;

    public Quiz(int npreg, String pathName){

        Random rand = new Random();
        this.nmax = npreg; 
        
        file = new File(pathName);
        
        try {
            fis = new FileInputStream(file);
            bis = new BufferedInputStream(fis);
            dis = new DataInputStream(bis);
            // The large read limit keeps the mark valid while setLine reads through the file, and
            // reset depends on it.
            if (dis.markSupported()==true) dis.mark(10000000);

            questions = new Question[npreg];
            for(int i=0;i<npreg;i++){
                    // Block k must hold question number k + 1, because isAlreadyUsed compares with
                    // questionid + 1. npreg must be at most 15, or the redraw loop finds no unused
                    // block.
                    int questionid = rand.nextInt(15);

                    while(isAlreadyUsed(questionid+1))
                            questionid = rand.nextInt(15);

                    // each question takes 7 lines in the file
                    this.setLine(questionid*7); 
                    questions[i] = new Question(dis);
                    
            }
            
            fis.close();
            bis.close();
            dis.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            
        } catch (IOException e) {
            e.printStackTrace();
            
        }

    }
    
    /**
     * Returns to the mark at the file start, then skips line lines.
     */
    private void setLine(int line) throws IOException{
                this.dis.reset();
                for(int i=0;i<line;i++)
                    this.dis.readLine();
    }
    
    private boolean isAlreadyUsed(int questionid) {
        
        for(int i=0;i<questions.length;i++){
            if(questions[i]!= null){
                if(Integer.parseInt(questions[i].number) == questionid)
                        return true;
            }
        }
        
        return false;
    }

    

}

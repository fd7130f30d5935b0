/*
 * Parses one quiz question from a stream that is already positioned at its first line. A
 * tab-separated header gives the number, a picture flag, the count of correct answers and then
 * those answers. The next line is the wording, and the four lines after it are the alternatives,
 * read in that order. The picture is loaded on demand from questions/ by number.
 */
import java.awt.Image;
import java.awt.Toolkit;
import java.io.DataInputStream;
import java.io.IOException;

public class Question {
    
    public String number;
    public boolean hasPic;
    public Image pic = null;
    public int nAnss;
    public int[] ans;
    public String wording;
    public String[] alternatives;
    public DataInputStream in;
    public String aux = new String();
    public String auxinfo = new String();
    public String[] auxdata;
    
    /**
     * Reads six lines in total, so the caller must position the stream first. Example: the header
     * 3, 1, 2, 1, 4 separated by tabs gives number "3", a picture, two answers and ans {1, 4}.
     */
    public Question(DataInputStream dis){
        this.in = dis;
        
        
        try {
            
            if(in.available()!=0){
                this.auxinfo = in.readLine();
            }
            
            this.auxdata = auxinfo.split("\t");              
            
            getNumber();
            this.hasPic = getHasPic();
            getnAnss();
            this.ans = new int[nAnss];
            getAnss();
            getWording();
            this.alternatives = new String[4];
            getAlternatives();
            
        }
        catch (IOException e) {
            System.out.println("Can\ufffdt read question info from file");
            e.printStackTrace();
        }
        
    }

    /**
     * A blank question with no number and a one-slot answer array.
     */
    public Question(){
        this.number = null;
        this.hasPic = false;
        this.nAnss = 0;
        this.ans = new int[1];
    }
    
    private void getAlternatives() throws IOException{
        for(int i=0;i<4;i++)
              alternatives[i] = in.readLine();
    }

    private void getWording() throws IOException{
        wording = in.readLine();
    }

    private void getAnss() {

        // Answer fields start at index 3, right after the count, so the header needs at least 3 +
        // nAnss fields.
        for(int i=0;i<nAnss;i++)
            ans[i] = Integer.parseInt(this.auxdata[3+i]);
    }

    private void getnAnss() {
        nAnss = Integer.parseInt(this.auxdata[2]);
    }

    /**
     * Loads questions/<number>.png.
     */
    public Image getPic(){
        // Toolkit loads the image in the background, so the returned Image may not be fully loaded
        // yet.
        String pathname = "questions/"+number+".png";
        
        pic = Toolkit.getDefaultToolkit().getImage(pathname);
        return pic;
    }
    
    private boolean getHasPic() {
        
        if(Integer.parseInt(this.auxdata[1])==1)
            return true;
        else
            return false;
        }

    private void getNumber() throws IOException {
        number = this.auxdata[0];
    }

    public void printQuestion(){
        System.out.println("Question N\ufffd: "+number);
        System.out.println(wording);
        int i;
        for(i=0;i<alternatives.length;i++){
            System.out.println(alternatives[i]);
        }
        System.out.println("Mark "+nAnss+" alternatives");
        System.out.print("The correct answer(s) is ");
        for(i=0;i<nAnss;i++){
            System.out.print(ans[i]+", ");
        }
        System.out.print("\n");
    }

}

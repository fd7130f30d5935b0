/*
 * Runs a quiz. It holds the Next button and the countdown label, scores each answer, and moves the
 * question, picture and alternatives panels forward together. A RelojModeloSwing clock updates the
 * label each second and calls finishNow at 00:00, while Next on the last question ends the quiz
 * the same way. The finish flag makes the end happen once and stops later clicks and ticks from
 * changing anything.
 */
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class controlPanel extends JPanel implements ActionListener {

    public enunciatePanel epanel;
    public alternativesPanel apanel;
    public imgPanel ipanel;
    public int correct = 0;
    public int wrong = 0;
    public Quiz quiz;
    private boolean finish = false;

    final JLabel time;
    JLabel space;
    GridLayout altsGrid = new GridLayout(1, 3);  
    JButton next = new JButton("Next");

    public controlPanel(enunciatePanel enpanel, alternativesPanel altspanel,imgPanel imgpanel, Quiz q){

        this.epanel = enpanel;
        this.apanel = altspanel;
        this.ipanel = imgpanel;
        this.quiz = q;
        
        time = new JLabel("20:00");
        space = new JLabel("          Tiempo Restante: ");

        next.addActionListener(this);
        this.add(next);
        this.add(space);
        this.add(time);
        
        RelojModeloSwing modelo = new RelojModeloSwing(this);

        modelo.addObserver( new Observer(){
                public void update(Observable unObservable, Object dato){
                    if(!finish)
                        time.setText(String.valueOf(dato));
                }
        });
    }

    public void actionPerformed(ActionEvent e) {

        if(!finish){
            int[] a = apanel.getAnswers();            
                  
            checkAns(a);
            // qNum is the 1-based number of the question just answered, so while it is below nmax
            // there is another question to show.
            if(epanel.qNum<quiz.nmax){
                epanel.next();
                apanel.next();
                
                if(quiz.questions[epanel.qNum-1].hasPic)
                    ipanel.setImage(quiz.questions[epanel.qNum-1].number);
                else
                    ipanel.clean();
            }
            else{
                epanel.clean();
                ipanel.clean();
                apanel.showResults(correct, wrong, time.getText());
                this.removeAll();
                this.repaint();
                finish = true;
            }
        }
    }
    
    /**
     * Compares the answers with the question's key element by element. The first mismatch counts
     * the question wrong, and only a full match counts it right.
     */
    private void checkAns(int[] a) {

        for(int i=0;i<a.length;i++){
            if(a[i]!=quiz.questions[epanel.qNum-1].ans[i]){
                wrong++;
                return;
            }
        }
        correct++;
    }
    
    public void finishNow(){
        // The clock keeps running after the quiz ends, so a quiz already finished is not ended again.
        if(finish)
            return;
        epanel.clean();
        ipanel.clean();
        // Every question not counted correct is counted wrong, unanswered ones included: 10
        // questions with 4 right gives 6 wrong.
        apanel.showResults(correct, quiz.nmax-correct, time.getText());
        this.removeAll();
        this.repaint();
        finish = true;
    }

}

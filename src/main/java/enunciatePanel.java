/*
 * Shows the current quiz question as a number label followed by its wording. next() removes both
 * labels, advances the counter and rebuilds them, and clean() empties the panel.
 */
import javax.swing.JLabel;
import javax.swing.JPanel;

public class enunciatePanel extends JPanel
{
    public Quiz quiz;
    int qNum = 1;

    public enunciatePanel(Quiz pregs)
    {
        this.quiz = pregs;
        JLabel questionNum = new JLabel(String.valueOf(qNum)+".- ");
        JLabel enunciate   = new JLabel(quiz.questions[qNum-1].wording);
        this.add(questionNum);
        this.add(enunciate);
    }

    public void next()
    {
        this.removeAll();
        // qNum is 1-based, so after next() question 2 reads questions[1].
        qNum++;
        JLabel questionNum = new JLabel(String.valueOf(qNum)+".- ");
        JLabel enunciate   = new JLabel(quiz.questions[qNum-1].wording);
        this.add(questionNum);
        this.add(enunciate);
        this.paintAll(this.getGraphics());
    }

    public void clean()
    {
        this.removeAll();
        this.paintAll(this.getGraphics());
    }
}

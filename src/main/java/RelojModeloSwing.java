/*
 * Counts down 20 minutes from construction. A Swing timer publishes the remaining time to
 * observers as mm:ss text once a second, and the clock tells the control panel to finish when it
 * reaches 00:00.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Observable;

import javax.swing.Timer;

class RelojModeloSwing extends Observable {

    private java.util.Date inittime = new java.util.Date();
    SimpleDateFormat format = new SimpleDateFormat("mm:ss");
    controlPanel cpanel = null;

    public RelojModeloSwing(controlPanel ctrl) {
        this.cpanel = ctrl;
        Timer timer = new Timer(1000, new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                setChanged();
                Date diff = getTime();
                String time = format.format(diff);
                notifyObservers(time);
            }

            private Date getTime() {
                java.util.Date aux = new java.util.Date();
                // Date normalizes out-of-range fields, so 60 seconds rolls into the next minute.
                // Example: 40 s after a start at second 30, the fields are 18 and 80, which become
                // 19:20.
                aux.setMinutes((20-1)-(aux.getMinutes()-inittime.getMinutes()));
                aux.setSeconds(60-(aux.getSeconds()-inittime.getSeconds()));
                if ((aux.getSeconds() == 0)&&(aux.getMinutes() == 0))
                    cpanel.finishNow();
                return aux;
            }
        });
        timer.start();
    }
}

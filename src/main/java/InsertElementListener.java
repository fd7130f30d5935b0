/*
 * Handles the main window's menu items and picks the action from the clicked item's text. It keeps
 * the current profile in usuario and shows its name in a shared label. Creating a profile writes
 * three files under profiles/, each holding 0. Loading a profile checks that its _teorico file
 * opens. Every test and the chart window need a current profile; each opens its own frame with the
 * profile name and disposes only that frame when closed. Help is shown whether or not a profile is
 * open.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

//IE listener
public class InsertElementListener implements ActionListener {
    
    /**
     * Each field holds the last frame opened for its action, and a new click replaces the
     * reference with a new frame.
     */
    teoricoFrame teoricoframe = null;
    chartsFrame chartsframe = null;
    pathFrame pathframe = null;
    reactionFrame reactionframe = null;
    /**
     * Placeholder until setLabel supplies the label that the profile name is written to.
     */
    JLabel label = new JLabel();
    /**
     * The current profile. null means none is open, and then the tests are refused.
     */
    User usuario = null;

    public InsertElementListener(){
    }
    
    /**
     * Requires a current profile, so callers check usuario first.
     */
    public String getUser(){
        return usuario.getName();
    }
    
    public void setLabel(JLabel labelx){
        label = labelx;
    }
    
    public void actionPerformed(ActionEvent e) {

	// The source must be a JMenuItem, and the item's text alone selects the action.
	JMenuItem menuItem = (JMenuItem)e.getSource();
	String text = menuItem.getText();
        
        if (text.equals("Nuevo Perfil...")){
            String opc = JOptionPane.showInputDialog("Ingrese su nombre");
            // A cancelled dialog gives null and changes nothing.
            if (opc == null) return;
            // Set before the existence check, so a profile that already exists still becomes the
            // current one and the label shows it.
            usuario = new User(opc);
            label.setText("Usuario: "+opc);
            
            String pathname = "profiles/"+opc+"_teorico.txt";
            String pathname1 = "profiles/"+opc+"_reaccion.txt";
            String pathname2 = "profiles/"+opc+"_pulso.txt";
            
            // Opening succeeds only if the _teorico file exists and is readable, so success means
            // the name is taken. Only this one file is checked.
            try{
                BufferedReader in = new BufferedReader(new FileReader(pathname));
                System.out.println("Se ha encontrado el archivo");
                JOptionPane.showMessageDialog(null, "Perfil ya existente.", "Error", JOptionPane.ERROR_MESSAGE);
                in.close();
            }catch (IOException es){
                // Any failure to open, not only a missing file, leads to creating the files.
                System.out.println("Archivo no encontrado, Se creara uno");       
                try{
                    //escribir
                    FileWriter fstream = new FileWriter(pathname);
                    BufferedWriter out = new BufferedWriter(fstream);
                    // FileWriter creates or truncates each file. The single 0 is a result count of
                    // zero, which ChartsPanel reads as an empty history.
                    out.write("0");
                    out.flush();
                    
                    FileWriter fstream1 = new FileWriter(pathname1);
                    BufferedWriter out1 = new BufferedWriter(fstream1);
                    out1.write("0");
                    out1.flush();
                    
                    FileWriter fstream2 = new FileWriter(pathname2);
                    BufferedWriter out2 = new BufferedWriter(fstream2);
                    out2.write("0");
                    out2.flush();
                    //cerrar
                    out.close();
                    out1.close();
                    out2.close();
                    System.out.println("Se ha creado el archivo "+opc);
                }catch (Exception ex){//Catch exception if any
                    System.err.println("Error: " + ex.getMessage());
                    // Without its files the profile can't be used, so no profile is current.
                    JOptionPane.showMessageDialog(null, "No se pudo crear el perfil", "Error", JOptionPane.ERROR_MESSAGE);
                    label.setText("Debe identificarse con su nombre de usuario");
                    usuario = null;
                    return;
                }
            }
        }
        // Help needs no profile, so it is answered before the profile check below.
        if (text.equals("Temas de Ayuda")){
            JOptionPane.showMessageDialog(null, "Para empezar cree un perfil en Archivo > Nuevo > Nuevo Perfil...\n"
                + "o cargue uno en Archivo > Cargar > Cargar Perfil Antiguo, ingresando su nombre.\n"
                + "Con un perfil abierto, en Archivo > Practicar:\n"
                + "- Destreza Motora: haga click en el punto rojo y lleve el mouse por la pista negra hasta el punto verde.\n"
                + "- Tiempo de Reaccion: haga click en el boton verde y otra vez apenas se ponga rojo;\n"
                + "  cada tres intentos se guarda el promedio.\n"
                + "- Preguntas Teoricas: responda 10 preguntas en 20 minutos marcando las alternativas y presione Next.\n"
                + "- Ver grafico evolutivo: muestra en graficos sus resultados anteriores.",
                "Temas de Ayuda", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // After Nuevo Perfil... control reaches the else branch below. With a profile set and no
        // test name matching, nothing more happens there.
        if (text.equals("Cargar Perfil Antiguo")){
            String opc = JOptionPane.showInputDialog("Ingrese su nombre");
            if (opc == null) return;
            // Replaced before the check; a failed load clears it, so no profile is current.
            usuario = new User(opc);
            String pathname = "profiles/"+opc+"_teorico.txt";

            // Whether the profile can be loaded depends only on the _teorico file opening.
            try{
                BufferedReader in = new BufferedReader(new FileReader(pathname));
                in.close();
                label.setText("Usuario: "+opc);
            }catch (IOException es){
                System.out.println("Archivo no encontrado");  
                JOptionPane.showMessageDialog(null, "Perfil no existente", "Error", JOptionPane.ERROR_MESSAGE);
                label.setText("Debe identificarse con su nombre de usuario");
                usuario = null;
            }
        }else{
            // Every item not handled above arrives here.
            if (usuario == null){
                JOptionPane.showMessageDialog(null, "Debe abrir o crear un perfil para poder realizar las pruebas", "Error", JOptionPane.ERROR_MESSAGE);
            }
            else{
                if(text.equals("Destreza Motora")){
                    pathframe = new pathFrame(getUser());
                    pathframe.setVisible(true);
                    // DISPOSE_ON_CLOSE closes only this test window, and the main window keeps
                    // running.
                    pathframe.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                }
                if(text.equals("Tiempo de Reaccion")){
                    reactionframe = new reactionFrame(getUser());
                    reactionframe.setVisible(true);
                    reactionframe.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                }
                if(text.equals("Preguntas Teoricas")){
                    // Asks Quiz for 10 distinct questions drawn from questions/questions.txt.
                    Quiz test = new Quiz(10,"questions/questions.txt");
                    // A missing or unreadable question file leaves questions unset.
                    if(test.questions == null || test.questions[test.nmax-1] == null){
                        JOptionPane.showMessageDialog(null, "No se pudieron leer las preguntas", "Error", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    teoricoframe = new teoricoFrame(test,getUser());
                    teoricoframe.setVisible(true);
                    teoricoframe.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                }
                if(text.equals("Ver grafico evolutivo")){
                    chartsframe = new chartsFrame(getUser());
                    chartsframe.setVisible(true);
                    chartsframe.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                }
            }
        }
    }
}

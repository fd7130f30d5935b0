import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * This class contains the menu bar for the JPsicoTecnico.
 * It's constructor needs an InsertElementListener as parameter.
 * 
 * @see InsertElementListener
 */
public class menuBar extends JMenuBar
{
    /**
     * Constructor for objects of class menuBar
     * 
     * @param iel Interfaz listener
     */
    public menuBar(InsertElementListener iel)
    {
        // These variables are reused for every menu and item, so each object must be added before
        // the variable is reassigned.
        JMenu menu,subMenu;
        JMenuItem menuItem;

        //Create Menu File
        menu = new JMenu("Archivo");
        this.add(menu);

        //Create submenu New

        subMenu= new JMenu("Nuevo");
        menu.add(subMenu);

        menuItem=new JMenuItem("Nuevo Perfil...");
        // Every item shares one listener. A JMenuItem's action command defaults to its text, so
        // renaming a label changes what the listener receives.
        menuItem.addActionListener(iel);
        subMenu.add(menuItem);

        // "Cargar" is a second submenu under "Archivo", next to "Nuevo".
        subMenu= new JMenu("Cargar");
        menu.add(subMenu);
        menuItem=new JMenuItem("Cargar Perfil Antiguo");
        menuItem.addActionListener(iel);
        subMenu.add(menuItem);

        subMenu = new JMenu("Practicar");
        menu.add(subMenu);
            menuItem =  new JMenuItem("Destreza Motora");
            menuItem.addActionListener(iel);
            subMenu.add(menuItem);

            menuItem =  new JMenuItem("Tiempo de Reaccion");
            menuItem.addActionListener(iel);
            subMenu.add(menuItem);

            menuItem =  new JMenuItem("Preguntas Teoricas");
            menuItem.addActionListener(iel);
            subMenu.add(menuItem);

            menuItem =  new JMenuItem("Ver grafico evolutivo");
            menuItem.addActionListener(iel);
            subMenu.add(menuItem);

        // "Ayuda" is a top-level menu, and its item is added directly, with no submenu.
        menu = new JMenu("Ayuda");
        this.add(menu);
            menuItem = new JMenuItem("Temas de Ayuda");
            menuItem.addActionListener(iel);
            menu.add(menuItem);
        
    }

}

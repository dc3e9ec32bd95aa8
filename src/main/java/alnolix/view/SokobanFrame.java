/*
 * Builds the main window and its menus, and routes each menu choice through the static Sokoban
 * entry point. Loading a file or starting the story disables the editor and hands a level URL to
 * the controller. The size items enable the editor with a chosen height and width. The shared save
 * item is enabled only after the editor is enabled and is disabled on every switch back, because
 * its action casts the controller to EditorController.
 */
package alnolix.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.InputMismatchException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import alnolix.Sokoban;
import alnolix.controller.EditorController;
import alnolix.controller.PlayerController;
import alnolix.model.PlayerGrid;

/**
 * This class implement MVC's view.
 * It contains all the elements shown in the game's window.
 *
 */

public class SokobanFrame extends JFrame {

    private static final int DEFAULT_SMALL = 8;
    private static final int DEFAULT_MEDIUM = 12;
    private static final int DEFAULT_LARGE = 16;
    /**
     * This field is static so the listeners below can toggle it after the constructor returns. It
     * starts disabled in the constructor.
     */
    private static JMenuItem savebutton = new JMenuItem("Salva con nome...");
    private static final long serialVersionUID = 1L;


    public SokobanFrame() {
        
        JMenuBar menuBar; //elements of menu-bar
        JMenu menu, storia;
        JMenuItem storyone, loadbutton;
        JMenu newmenu;
        JMenuItem ottobutton, twelvebutton, potenzabutton, personalbutton;
        
        menuBar = new JMenuBar();
        menu = new JMenu("File");
        storia = new JMenu("Story Mode");
        storyone = new JMenuItem("Start");
        loadbutton = new JMenuItem("Carica livello...");
        newmenu = new JMenu("Nuovo livello");
        ottobutton = new JMenuItem(DEFAULT_SMALL + " x "+ DEFAULT_SMALL);
        twelvebutton = new JMenuItem(DEFAULT_MEDIUM+" x " +DEFAULT_MEDIUM);
        potenzabutton = new JMenuItem(DEFAULT_LARGE +" x "+DEFAULT_LARGE);
        personalbutton = new JMenuItem("Personalizza...");
        
        // File holds load, the "Nuovo livello" submenu with three fixed sizes plus a custom one,
        // and save. Story Mode holds Start.
        menuBar.add(menu);
        menuBar.add(storia);
        newmenu.add(ottobutton);
        newmenu.add(twelvebutton);
        newmenu.add(potenzabutton);
        newmenu.add(personalbutton);
        storia.add(storyone);
        savebutton.setEnabled(false);
        menu.add(loadbutton);
        menu.add(newmenu);
        menu.add(savebutton);

        //create a file chooser for loading a new level
        loadbutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                JFileChooser fileChooser = new JFileChooser();
                // Only an approved choice continues, so cancelling leaves the current level as it
                // is.
                int returnVal = fileChooser.showOpenDialog(null);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    URL url = null;
                    try {
                        url = fileChooser.getSelectedFile().toURI().toURL();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    // The old controller is cleaned and the editor disabled before the cast, which
                    // relies on Sokoban.getController() then returning a PlayerController. A
                    // ClassCastException is a RuntimeException, so it would land in the catch
                    // below with the error dialog.
                    Sokoban.getController().clean();
                    Sokoban.disableEditor();
                    try {
                        ((PlayerController)Sokoban.getController()).setLevel(url);
                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                        JOptionPane.showMessageDialog(null, "Impossibile caricare il livello", "Errore",
                            JOptionPane.ERROR_MESSAGE);
                    }
                    // This runs whether or not loading succeeded, because the editor was disabled
                    // above either way.
                    savebutton.setEnabled(false);
                }
            }
        });

        //enable and change view to EDITOR with dimension 8 x 8
        ottobutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Height and width are both 8 here, and 12 and 16 in the next two items.
                Sokoban.enableEditor(DEFAULT_SMALL, DEFAULT_SMALL);
                savebutton.setEnabled(true);
            }
        });
        
        //enable and change view to EDITOR with dimension 12 x 12
        twelvebutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Sokoban.enableEditor(DEFAULT_MEDIUM, DEFAULT_MEDIUM);
                savebutton.setEnabled(true);
            }
        });
        
        //enable and change view to EDITOR with dimension 16 x 16
        potenzabutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Sokoban.enableEditor(DEFAULT_LARGE, DEFAULT_LARGE);
                savebutton.setEnabled(true);
            }
        });
        
        //enable and change view to EDITOR with user-defined dimensions
        personalbutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                String s = (String)JOptionPane.showInputDialog(null,
                        "Inserisci l'altezza e la larghezza separte da spazio",
                        "Dimensioni", JOptionPane.PLAIN_MESSAGE, null, null, "5 6");
                // A null result means the dialog was cancelled; that and an empty entry do
                // nothing.
                if (s != null && s.length() > 0) {
                    // Trimming and splitting on runs of spaces turns "  5   6 " into ["5", "6"]. A
                    // single number or three numbers give the wrong count.
                    String[] v = s.trim().split(" +");
                    if (v.length != 2) {
                        // The exception is unchecked and leaves the listener on the event dispatch
                        // thread, so no editor is opened.
                        throw new InputMismatchException();
                    }
                    int height, width;
                    try {
                        // The first number is the height and the second the width, so the default
                        // "5 6" means height 5 and width 6. Input such as "5 x" fails here and is
                        // rethrown as InputMismatchException.
                        height = Integer.parseInt(v[0]);
                        width = Integer.parseInt(v[1]);
                        Sokoban.enableEditor(height, width);
                        savebutton.setEnabled(true);
                    } catch (NumberFormatException e) {
                        throw new InputMismatchException();
                    }
                }
            }
        });
        
        //set a level according to story selected
        storyone.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // The file is resolved relative to the package of PlayerGrid, not of this class.
                URL levelurl = PlayerGrid.class.getResource("story1.txt");
                Sokoban.disableEditor();
                try {
                    ((PlayerController)Sokoban.getController()).setLevel(levelurl);
                } catch (IOException e) {
                    // A read failure is only printed, with no dialog, and save is still disabled
                    // below.
                    e.printStackTrace();
                }
                savebutton.setEnabled(false);

            }
        });
        //operation for save the new level created
        savebutton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The level is saved only when the controller reports the grid as valid. Otherwise
                // an error dialog is shown and no file is chosen.
                if (((EditorController)Sokoban.getController()).checkValid()) {
                    JFileChooser fileChooser = new JFileChooser();
                    // An open dialog picks the target file, and the chosen file is passed to
                    // saveToFile as is.
                    int returnVal = fileChooser.showOpenDialog(null);
                    if (returnVal == JFileChooser.APPROVE_OPTION) {
                        try {
                            ((EditorController)Sokoban.getController()).saveToFile(fileChooser.getSelectedFile());
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            JOptionPane.showMessageDialog(null, "Impossibile salvare il livello", "Errore",
                                JOptionPane.ERROR_MESSAGE);
                        }
                    }
                } else {
                  JOptionPane.showMessageDialog(null,
                      "La griglia creata non \u00e8 valida", "Errore",
                      JOptionPane.ERROR_MESSAGE);
                }

            }
        });

        //set frame window
        setJMenuBar(menuBar);
        setFocusable(true);
        // Closing the window ends the application. setVisible comes last, so the menu bar is
        // attached before the frame appears.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setResizable(false);
        setVisible(true);
    }

}

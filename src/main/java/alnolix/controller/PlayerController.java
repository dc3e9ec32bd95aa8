/*
 * Runs play on a level loaded from a stream: arrow keys move the player through the inherited
 * handler, R restores the starting layout, and after each key the grid is checked for completion.
 * On completion, input stops and a dialog offers another level. In story mode this is a numbered
 * resource file picked by the grid's progress value, or the first story file when progress is
 * zero; otherwise it is a level file the user chooses. Each reload swaps grid and board, then
 * re-attaches them with clean and init.
 */
package alnolix.controller;

import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import alnolix.model.PlayerGrid;
import alnolix.view.PlayerBoard;
import alnolix.view.SokobanFrame;

public class PlayerController extends Controller {

	/**
	 * @param frame
	 * **/
	public PlayerController(SokobanFrame frame) {
		super(frame);
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Once a level is completed, stop stays true and keys are ignored until init clears it.
		if (!stop) {
			handleKey(e.getKeyCode());
			if (e.getKeyCode() == KeyEvent.VK_R)
				((PlayerGrid) grid).reset();
			board.repaint();

			/**
			 * controllo della condizione di completamento.
			 */

			if (((PlayerGrid) grid).completed()) {
				stop = true;

				// mode and progress are the two header numbers of the level file; 1 means story
				// mode.
				if (((PlayerGrid) grid).mode.equals(1)) { // se sono in modalità story
					// verifico la presenza di livelli successivi.
					if (!((PlayerGrid) grid).progress.equals(0)) {
						int dialogButton = JOptionPane.YES_NO_OPTION;
						int dialogResult = JOptionPane.showConfirmDialog(null, "Vuoi continuare nella storia",
								"Completato", dialogButton);
						if (dialogResult == JOptionPane.YES_OPTION) {
							// For example, progress 2 loads story2.txt from beside PlayerGrid.
							PlayerGrid model = new PlayerGrid(PlayerGrid.class
									.getResourceAsStream("story" + ((PlayerGrid) grid).progress + ".txt"));
							grid = model;
							// clean detaches the old board while the field still refers to it, so
							// the new board is assigned only afterwards.
							clean();
							board = new PlayerBoard(model);
							init();
						}

					} else {// se non ci sono livelli successivi.
						int dialogButton = JOptionPane.YES_NO_OPTION;
						int dialogResult = JOptionPane.showConfirmDialog(null,
								"Congratulazioni hai completato tutti i livelli.Desideri ricominciare?", "!Completato!",
								dialogButton);
						if (dialogResult == JOptionPane.YES_OPTION) {
							InputStream levelstream = PlayerGrid.class.getResourceAsStream("story1.txt");
							PlayerGrid model = new PlayerGrid(levelstream);
							grid = model;
							clean();
							board = new PlayerBoard(model);
							init();
						}
					}
				} else {// se sono in modalità test
					int dialogButton = JOptionPane.YES_NO_OPTION;
					int dialogResult = JOptionPane.showConfirmDialog(null,
							"Livello completato.Vuoi caricare un nuovo livello?", "!Completato!", dialogButton);
					if (dialogResult == JOptionPane.YES_OPTION) {
						final JFileChooser fileChooser = new JFileChooser();
						int returnVal = fileChooser.showOpenDialog(null);
						if (returnVal == JFileChooser.APPROVE_OPTION) {

							InputStream lvlstream;
							try {
								lvlstream = new FileInputStream(fileChooser.getSelectedFile());
								PlayerGrid model = new PlayerGrid(lvlstream);

								grid = model;
								clean();
								board = new PlayerBoard(model);
								init();
							} catch (FileNotFoundException | RuntimeException e1) {
								e1.printStackTrace();
								JOptionPane.showMessageDialog(null, "Impossibile caricare il livello", "Errore",
										JOptionPane.ERROR_MESSAGE);
							}
						}
					}
				}
			}
			board.repaint();
		}
	}

	/**
	 * @param lvlUrl
	 * @throws IOException
	 */
	public void setLevel(URL lvlUrl) throws IOException {
		setLevel(lvlUrl.openStream());
	}

	/**
	 * @param lvlstream
	 * @throws FileNotFoundException
	 */
	public void setLevel(InputStream lvlstream) throws FileNotFoundException {
		grid = new PlayerGrid(lvlstream);
		board = new PlayerBoard((PlayerGrid) grid);
		clean();
		init();
		board.repaint();
	}
}

package alnolix;

import alnolix.controller.Controller;
import alnolix.controller.EditorController;
import alnolix.controller.PlayerController;
import alnolix.model.PlayerGrid;
import alnolix.view.SokobanFrame;

/**
 * Classe principale del gioco.
 */
public final class Sokoban {

	/**
	 * Controller attualmente in uso.
	 */
	private static Controller controller;

	/**
	 * Finestra
	 */
	static SokobanFrame frame;

	/**
	 * Costruttore privato per evitare l'instanziamento della classe.
	 */
	private Sokoban() {
	}

	/**
	 * Abilita l'editor di livelli.
	 * 
	 * @param nRiga
	 * @param nColonna
	 */
	public static void enableEditor(int nRiga, int nColonna) {
		// The old controller must detach its board and key listener first, or both controllers
		// would receive keys and draw on the frame.
		controller.clean();
		controller = new EditorController(frame, nRiga, nColonna);
	}

	/**
	 * Disabilita l'editor di livelli.
	 */
	public static void disableEditor() {
		controller.clean();
		controller = new PlayerController(frame);
	}

	/**
	 * Creates the frame, then a player controller that loads the first story level from the
	 * classpath.
	 */
	public static void main(String[] args) throws Exception {
		frame = new SokobanFrame();
		controller = new PlayerController(frame);
		((PlayerController) controller).setLevel(PlayerGrid.class.getResourceAsStream("story1.txt"));
	}

	/**
	 * Returns the active controller, which changes whenever the editor is enabled or disabled.
	 */
	public static Controller getController() {
		return controller;
	}

}

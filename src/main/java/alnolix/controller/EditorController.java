/*
 * Drives the level editor: arrow keys move the EditorGrid cursor through the inherited handler,
 * and the F, W, B, P and H keys set or toggle the selected cell's state. Each key press repaints
 * the board, and saving and validity checks are handed to the grid.
 */
package alnolix.controller;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import alnolix.model.EditorGrid;
import alnolix.model.State;
import alnolix.view.EditorBoard;
import alnolix.view.SokobanFrame;

public class EditorController extends Controller {
	/**
	 * @param frame
	 **/
	public EditorController(SokobanFrame frame, int h, int w) {
		super(frame);
		// EditorGrid throws for sizes below 5, so in that case no board is built or attached to
		// the frame.
		grid = new EditorGrid(h, w);
		board = new EditorBoard((EditorGrid) grid);
		System.out.println("editor controller");
		init();
		board.repaint();
	}

	@Override
	public void keyPressed(KeyEvent e) {
		handleKey(e.getKeyCode());
		board.repaint();
	}

	@Override
	protected void handleKey(int kC) {
		super.handleKey(kC);
		EditorGrid g = (EditorGrid) grid;
		switch (kC) {
		case KeyEvent.VK_F:
			g.change(State.FREE);
			break;
		case KeyEvent.VK_W:
			g.change(State.WALL);
			break;
		case KeyEvent.VK_B:
			g.change(State.BAGGAGE);
			break;
		case KeyEvent.VK_P:
			g.change(State.PLAYER);
			break;
		case KeyEvent.VK_H:
			g.change(State.HOLE);
			break;
		default:
			break;
		}
	}

	public void saveToFile(File file) throws IOException {
		((EditorGrid) grid).saveToFile(file);
	}

	public boolean checkValid() {
		return ((EditorGrid) grid).checkValid();
	}

}

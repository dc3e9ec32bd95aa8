package alnolix.controller;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import alnolix.model.AbstactGrid;
import alnolix.model.Direction;
import alnolix.view.Board;
import alnolix.view.SokobanFrame;

public class Controller extends KeyAdapter {

	/**
	 * La griglia che modella il livello.
	 */
	protected AbstactGrid grid;

	/**
	 * Il pannello di visualizzazione.
	 */
	protected Board board;

	protected SokobanFrame container;

	protected boolean stop = false;

	/**
	 * @param frame
	 **/
	public Controller(SokobanFrame frame) {
		this.container = frame;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// While stopped, key presses are ignored but the board is still repainted.
		if (!stop)
			handleKey(e.getKeyCode());
		board.repaint();
	}

	/**
	 * trasforma il codince del tasto premuto in un'azione.
	 * 
	 * @param kC
	 */
	protected void handleKey(int kC) {

		// Only arrow keys move; every other key code is ignored here and left to subclasses.
		switch (kC) {
		case KeyEvent.VK_UP:
			grid.move(Direction.UP);
			break;
		case KeyEvent.VK_DOWN:
			grid.move(Direction.DOWN);
			break;
		case KeyEvent.VK_LEFT:
			grid.move(Direction.LEFT);
			break;
		case KeyEvent.VK_RIGHT:
			grid.move(Direction.RIGHT);
			break;
		default:
			break;
		}

	}

	/**
	 * Resetta lo stato del controller.
	 */
	public void clean() {
		// Board is null when setLevel calls clean before the first init, so removal is skipped
		// then.
		if (board != null)
			container.remove(board);
		container.removeKeyListener(this);
	}

	/**
	 * Inizializza lo stato del controller.
	 */
	protected void init() {
		// The frame must hold focus after the listener is added, or key events never arrive.
		stop = false;
		container.setVisible(true);
		container.add(board);
		container.addKeyListener(this);
		container.requestFocus();
		board.repaint();
		// Packing is deferred so the frame resizes only after the new board is in place.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				container.pack();
			}
		});
		board.repaint();
	}

}

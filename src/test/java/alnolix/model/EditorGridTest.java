/*
 * These tests check that the editor cursor stays inside the border walls and when a drawn level
 * counts as valid.
 */
package alnolix.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EditorGridTest {

	@Test
	public void cursorStaysInsideTheWalls() {
		EditorGrid g = new EditorGrid(5, 6);
		for (Direction d : new Direction[] { Direction.UP, Direction.LEFT }) {
			g.move(d);
			assertEquals(1, g.getI());
			assertEquals(1, g.getJ());
		}
		// Six steps each way from (1, 1) would run past the walls, but the cursor stops one cell
		// inside the 5 by 6 border.
		for (int n = 0; n < 6; n++) {
			g.move(Direction.DOWN);
			g.move(Direction.RIGHT);
		}
		assertEquals(3, g.getI());
		assertEquals(4, g.getJ());
	}

	@Test
	public void validNeedsOnePlayerAndAHoleForEachBox() {
		EditorGrid g = new EditorGrid(5, 5);
		g.change(State.BAGGAGE);
		g.move(Direction.RIGHT);
		g.change(State.HOLE);
		// A box at (1, 1) and a hole at (1, 2) are not enough without a player.
		assertFalse(g.checkValid());
		g.move(Direction.RIGHT);
		g.change(State.PLAYER);
		assertTrue(g.checkValid());
		g.move(Direction.DOWN);
		g.change(State.BAGGAGE);
		// A second box with only one hole is invalid again.
		assertFalse(g.checkValid());
	}

}

/*
 * These tests build levels from text and check pushing, holes and rejection of unknown characters.
 */
package alnolix.model;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.NoSuchElementException;

import org.junit.Test;

public class PlayerGridTest {

	private static PlayerGrid grid(String rows) {
		// After a header, each test passes five rows of six characters.
		return new PlayerGrid(new ByteArrayInputStream(("0 0\n5 6\n" + rows).getBytes()));
	}

	@Test
	public void pushIsBlockedByAWallAndBySecondBox() {
		PlayerGrid g = grid("WWWWWW\nWPBB.W\nWB...W\nW....W\nWWWWWW\n");
		// The box at (1, 3) stops the push, and UP meets a wall.
		g.move(Direction.RIGHT);
		g.move(Direction.UP);
		assertEquals(State.PLAYER, g.get(1, 1));
		assertEquals(State.BAGGAGE, g.get(1, 2));
		// The first DOWN pushes the box from (2, 1) to (3, 1). The second is blocked because the
		// wall at (4, 1) lies behind it.
		g.move(Direction.DOWN);
		g.move(Direction.DOWN);
		assertEquals(State.PLAYER, g.get(2, 1));
		assertEquals(State.BAGGAGE, g.get(3, 1));
	}

	@Test
	public void boxFillsHoleAndPlayerOnHoleLeavesItBehind() {
		PlayerGrid g = grid("WWWWWW\nWPBH.W\nW.H..W\nW....W\nWWWWWW\n");
		// The box filling the hole at (1, 3) leaves that cell free.
		g.move(Direction.RIGHT);
		assertEquals(State.FREE, g.get(1, 3));
		g.move(Direction.DOWN);
		assertEquals(State.PONH, g.get(2, 2));
		g.move(Direction.LEFT);
		assertEquals(State.HOLE, g.get(2, 2));
		assertEquals(State.PLAYER, g.get(2, 1));
	}

	@Test(expected = NoSuchElementException.class)
	public void unknownCharacterRefusesTheLevel() {
		// X is not a known cell character, so reading the level throws.
		grid("WWWWWW\nWPBXHW\nW....W\nW....W\nWWWWWW\n");
	}

}

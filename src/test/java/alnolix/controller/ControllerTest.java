/*
 * These tests drive the running game through the controller that Sokoban.main sets up, fetched
 * again on each use because menu clicks and Sokoban.enableEditor or disableEditor can swap it.
 * Input arrives as key events handed straight to keyPressed, or as menu item clicks. Results are
 * read from the controller's grid, or from its board painted into an image and compared with tile
 * image colours. Steps that open a modal dialog run on the Swing event thread while the test
 * thread polls for the dialog.
 */
package alnolix.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import alnolix.Sokoban;
import alnolix.model.Direction;
import alnolix.model.PlayerGrid;
import alnolix.model.State;
import alnolix.view.Board;

/**
 * One test a job, each through the window and the controllers as Sokoban.main joins them.
 */
public class ControllerTest {

	/**
	 * Runs before every test, so each test starts on the first story level in player mode, as
	 * assertStoryOne expects.
	 */
	@Before
	public void start() throws Exception {
		Sokoban.main(new String[0]);
	}

	/**
	 * Not kept in a field, because a swapped controller would leave a stale reference.
	 */
	private static Controller controller() {
		return Sokoban.getController();
	}

	/**
	 * Each key becomes a KEY_PRESSED event whose source is the container, passed straight to
	 * keyPressed with no focus or event queue involved, in argument order.
	 */
	private static void press(int... keys) {
		for (int k : keys)
			controller().keyPressed(new KeyEvent(controller().container, KeyEvent.KEY_PRESSED, 0, 0, k,
					KeyEvent.CHAR_UNDEFINED));
	}

	/**
	 * Index 0 is File and 1 is Story Mode, as startShowsMenusAndDrawsStoryOne checks.
	 */
	private static JMenu menu(int i) {
		return controller().container.getJMenuBar().getMenu(i);
	}

	/**
	 * Paints off-screen at the board's full size so that single pixels can be compared with tile
	 * colours.
	 */
	private static BufferedImage paint(Board b) {
		BufferedImage img = new BufferedImage(b.getBoardWidth(), b.getBoardHeight(), BufferedImage.TYPE_INT_RGB);
		b.paint(img.getGraphics());
		return img;
	}

	/**
	 * Waits for a dialog holding a component of the given type, as a chooser or a message shows.
	 */
	private static <T extends JComponent> T shown(Class<T> type) throws InterruptedException {
		// Polls up to 100 times with a 50 ms pause, about five seconds, checking the first
		// content-pane component of each showing JDialog. The sleep runs in the loop update, so it
		// falls after each scan.
		for (int n = 0; n < 100; n++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog
						&& type.isInstance(((JDialog) w).getContentPane().getComponent(0)))
					return type.cast(((JDialog) w).getContentPane().getComponent(0));
		throw new AssertionError("No dialog with " + type.getSimpleName());
	}

	/**
	 * Pixel (0, 0) of an image resource stored beside Board stands for that tile's colour.
	 */
	private static int colour(String image) throws Exception {
		return ImageIO.read(Board.class.getResource(image)).getRGB(0, 0);
	}

	/**
	 * Story one as main loads it: the player is at row 2, column 2, with the box to its right and
	 * the hole beyond it.
	 */
	private static void assertStoryOne() {
		assertTrue(controller() instanceof PlayerController);
		PlayerGrid g = (PlayerGrid) controller().grid;
		assertEquals(Integer.valueOf(1), g.mode);
		assertEquals(State.PLAYER, g.get(2, 2));
		assertEquals(State.BAGGAGE, g.get(2, 3));
		assertEquals(State.HOLE, g.get(2, 4));
	}

	@Test
	public void startShowsMenusAndDrawsStoryOne() throws Exception {
		JMenuBar bar = controller().container.getJMenuBar();
		assertEquals("File", bar.getMenu(0).getText());
		assertEquals("Story Mode", bar.getMenu(1).getText());
		assertStoryOne();
		assertEquals(colour("sokoban.png"), paint(controller().board).getRGB(85, 85));
	}

	@Test
	public void arrowsMoveAndPush() {
		// UP and RIGHT take the player round the box to (1, 3). DOWN then moves it to (2, 3) and
		// pushes the box from (2, 3) to (3, 3). Had UP been blocked, RIGHT would have pushed the
		// box into the hole instead.
		press(KeyEvent.VK_UP, KeyEvent.VK_RIGHT, KeyEvent.VK_DOWN);
		assertEquals(2, controller().grid.getI());
		assertEquals(3, controller().grid.getJ());
		assertEquals(State.BAGGAGE, controller().grid.get(3, 3));
		assertEquals(State.FREE, controller().grid.get(2, 2));
	}

	@Test
	public void resetRestoresTheLoadedLevel() {
		// R must restore the player's position as well as the moved box.
		press(KeyEvent.VK_UP, KeyEvent.VK_RIGHT, KeyEvent.VK_DOWN, KeyEvent.VK_UP, KeyEvent.VK_R);
		assertStoryOne();
		assertEquals(2, controller().grid.getI());
		assertEquals(2, controller().grid.getJ());
	}

	/**
	 * Follows the story as the "Yes" of its dialogs does, solving each level, until the last one
	 * (progress 0) sends it back to story1.
	 */
	@Test
	public void storyChainIsSolvableAndCentresTheCompletedImage() throws Exception {
		// RIGHT pushes story one's box into its hole. The second entry solves story two.
		Direction[][] solutions = { { Direction.RIGHT }, { Direction.RIGHT, Direction.DOWN, Direction.DOWN } };
		// On the first pass this is the controller's own grid, so it stays solved and the board
		// painted later shows the completed image.
		PlayerGrid g = (PlayerGrid) controller().grid;
		for (int n = 0; n < solutions.length; n++) {
			assertEquals(Integer.valueOf(1), g.mode);
			for (Direction d : solutions[n]) {
				assertFalse(g.completed());
				g.move(d);
			}
			assertTrue(g.completed());
			// Solving a level sets progress to the next story number, 2 after story one, and to 0
			// after the last level.
			assertEquals(n == solutions.length - 1 ? 0 : n + 2, g.progress.intValue());
			// Math.max maps progress 0 back to story1.txt, which the check after the loop
			// confirms.
			g = new PlayerGrid(PlayerGrid.class.getResourceAsStream("story" + Math.max(1, g.progress) + ".txt"));
		}
		assertEquals(State.PLAYER, g.get(2, 2));
		Board b = controller().board;
		BufferedImage img = paint(b);
		int done = colour("completed.png"), minX = img.getWidth(), maxX = 0, minY = img.getHeight(), maxY = 0;
		for (int x = 0; x < img.getWidth(); x++)
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(x, y) == done) {
					minX = Math.min(minX, x);
					maxX = Math.max(maxX, x);
					minY = Math.min(minY, y);
					maxY = Math.max(maxY, y);
				}
		// The image is centred when the left margin equals the right one. For example, with a
		// width of 100 and pixels spanning x 20 to 79, 20 + 79 + 1 = 100.
		assertEquals(b.getBoardWidth(), minX + maxX + 1);
		assertEquals(b.getBoardHeight(), minY + maxY + 1);
	}

	@Test
	public void storyStartLeavesTheEditor() {
		((JMenu) menu(0).getItem(1)).getItem(0).doClick();
		assertTrue(controller() instanceof EditorController);
		menu(1).getItem(0).doClick();
		assertStoryOne();
		// File item 2, enabled while editing, must be disabled again.
		assertFalse(menu(0).getItem(2).isEnabled());
	}

	@Test
	public void loadsALevelFileWithASpaceInItsName() throws Exception {
		// The space in the name turns into %20 in the file URL given to setLevel. In the level,
		// the player is at (1, 1), the box at (1, 2) and the hole at (1, 3).
		File f = new File(Files.createTempDirectory("sokoban").toFile(), "my level.txt");
		Files.writeString(f.toPath(), "0 0\n5 5\nWWWWW\nWPBHW\nW...W\nW...W\nWWWWW\n");
		Sokoban.disableEditor();
		((PlayerController) controller()).setLevel(f.toURI().toURL());
		PlayerGrid g = (PlayerGrid) controller().grid;
		assertEquals(Integer.valueOf(0), g.mode);
		assertEquals(State.HOLE, g.get(1, 3));
		assertEquals(1, g.getJ());
		// The chooser blocks the event thread while it is shown, so the click is queued and the
		// test thread waits for the dialog in shown.
		SwingUtilities.invokeLater(() -> menu(0).getItem(0).doClick());
		JFileChooser chooser = shown(JFileChooser.class);
		// A file that does not exist makes the load fail, which shows the error message.
		chooser.setSelectedFile(new File(f.getParentFile(), "missing.txt"));
		SwingUtilities.invokeAndWait(chooser::approveSelection);
		JOptionPane message = shown(JOptionPane.class);
		assertEquals("Impossibile caricare il livello", message.getMessage());
		// Setting a value closes the option pane's dialog, so no modal window is left for the next
		// test.
		SwingUtilities.invokeAndWait(() -> message.setValue(JOptionPane.OK_OPTION));
	}

	@Test
	public void fixedSizeMenusOpenAWalledEditor() {
		// Submenu items 0 to 2 open square editors of 8, 12 and 16. Each has a wall border, a free
		// inside and the cursor at (1, 1).
		JMenu sizes = (JMenu) menu(0).getItem(1);
		int[] size = { 8, 12, 16 };
		for (int n = 0; n < size.length; n++) {
			sizes.getItem(n).doClick();
			EditorController c = (EditorController) controller();
			assertEquals(size[n], c.grid.height());
			assertEquals(size[n], c.grid.width());
			assertEquals(State.WALL, c.grid.get(0, size[n] - 1));
			assertEquals(State.FREE, c.grid.get(size[n] - 2, 1));
			assertEquals(1, c.grid.getI());
			assertEquals(1, c.grid.getJ());
			assertTrue(menu(0).getItem(2).isEnabled());
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void ownSizeUnderFiveIsRefused() {
		// The second argument is the width. Here it is 6, which is accepted, while the 4 in the
		// next call must throw.
		Sokoban.enableEditor(5, 6);
		assertEquals(6, controller().grid.width());
		Sokoban.enableEditor(5, 4);
	}

	@Test
	public void editKeysSetToggleAndKeepOnePlayer() {
		Sokoban.enableEditor(6, 6);
		// The cursor starts at (1, 1).
		press(KeyEvent.VK_W);
		assertEquals(State.WALL, controller().grid.get(1, 1));
		// The second W toggles the wall back to free. P puts the player at (1, 1), and P at (1, 2)
		// moves it there, freeing (1, 1).
		press(KeyEvent.VK_W, KeyEvent.VK_P, KeyEvent.VK_RIGHT, KeyEvent.VK_P);
		assertEquals(State.FREE, controller().grid.get(1, 1));
		assertEquals(State.PLAYER, controller().grid.get(1, 2));
		// P on the player's own cell removes it.
		press(KeyEvent.VK_P);
		assertEquals(State.FREE, controller().grid.get(1, 2));
	}

	@Test
	public void savedLevelIsReadBackInTestMode() throws Exception {
		Sokoban.enableEditor(5, 7);
		EditorController c = (EditorController) controller();
		// A new editor has no player, so it is not valid.
		assertFalse(c.checkValid());
		// This places the player at (1, 1), a box at (1, 2) and a hole at (2, 2): one player and
		// one hole for the one box.
		press(KeyEvent.VK_P, KeyEvent.VK_RIGHT, KeyEvent.VK_B, KeyEvent.VK_DOWN, KeyEvent.VK_H);
		assertTrue(c.checkValid());
		File f = File.createTempFile("level", ".txt");
		// A path under a regular file cannot be written, because its parent is not a directory.
		assertThrows(IOException.class, () -> c.saveToFile(new File(f, "level.txt")));
		c.saveToFile(f);
		PlayerGrid g = new PlayerGrid(f.toURI().toURL().openStream());
		assertEquals(Integer.valueOf(0), g.mode);
		// Every cell, walls included, must come back unchanged.
		for (int i = 0; i < 5; i++)
			for (int j = 0; j < 7; j++)
				assertEquals(c.grid.get(i, j), g.get(i, j));
	}

}

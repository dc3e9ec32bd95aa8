/*
 * Draws a grid model as a fixed-size Swing panel of image tiles. On each paint the panel
 * background is painted, then buildWorld walks every row i and column j, asks the grid for that
 * cell's symbol and draws the matching image at PADDING plus the index times SPACE. The reported
 * size comes from the same grid dimensions, so the panel and its tiles stay aligned. Subclasses
 * extend buildWorld to draw overlays after the tiles.
 */
package alnolix.view;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import alnolix.model.AbstactGrid;

public class Board extends JPanel {

    private static final long serialVersionUID = 1L;

    // constants
    private static final String PLAYER_IMAGE = "sokoban.png";
    private static final String WALL_IMAGE = "wall.png";
    private static final String HOLE_IMAGE = "area.png";
    private static final String BAGGAGE_IMAGE = "baggage.png";
    private static final String FREE_IMAGE = "free.png";
    private static final String PONH_IMAGE = "ponh.png";

    protected static final int PADDING = 10;
    protected static final int SPACE = 30;

    /**
     * Loads the image again on every call. The name is resolved against the package of the runtime
     * class, so subclasses in this package find the same files.
     */
    protected Image getImg(String name) {
        return (new ImageIcon(this.getClass().getResource(name))).getImage();
    }

    protected AbstactGrid grid;

    public Board(final AbstactGrid model) {
        this.grid =model;
        setFocusable(true);
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension (getBoardWidth(), getBoardHeight());
    }

    /**
     * Minimum and maximum match the preferred size, so layouts that honour them keep the board
     * exactly tile-sized.
     */
    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    /**
     *
     * @return the preferred width for this board, according to the model
     * width
     */
    public  int getBoardWidth() {
        // With an 8-wide grid the width is 8 * 30 + 2 * 10 = 260 pixels: one SPACE per column plus
        // PADDING on each side.
        return grid.width() * SPACE + 2 * PADDING;
    }

    /**
     *
     * @return the preferred height for this board, according to the model's
     * height
     */
    public int getBoardHeight() {
        return grid.height() * SPACE + 2 * PADDING;
    }

    /**
     * method to override, depending on the interesting set of symbols
     */
    protected   void buildWorld(final Graphics g) {
        for (int i=0; i<grid.height(); i++) {
            for (int j=0; j<grid.width(); j++) {
                // Row i sets y and column j sets x, so cell (2, 3) is drawn at x = 10 + 3 * 30 =
                // 100, y = 10 + 2 * 30 = 70.
                switch (grid.get(i, j)) {
                case WALL:
                    g.drawImage(getImg(WALL_IMAGE), 
                            PADDING+j*SPACE, 
                            PADDING+i*SPACE, this);
                    break;
                case PLAYER:
                    g.drawImage(getImg(PLAYER_IMAGE),
                            PADDING+j*SPACE, PADDING+i*SPACE, this);
                    break;
                case BAGGAGE:
                    g.drawImage(getImg(BAGGAGE_IMAGE), 
                            PADDING+j*SPACE,
                            PADDING+i*SPACE, this);
                    break;
                case HOLE:
                    g.drawImage(getImg(HOLE_IMAGE),
                            PADDING+j*SPACE,
                            PADDING+i*SPACE, this);
                    break;
                case FREE:
                    g.drawImage(getImg(FREE_IMAGE),
                            PADDING+j*SPACE,
                            PADDING+i*SPACE, this);
                    break;
                case PONH:
                    g.drawImage(getImg(PONH_IMAGE),
                            PADDING+j*SPACE,
                            PADDING+i*SPACE, this);
                    break;
                // Symbols without a case draw nothing, and the background shows through.
                default:
                    break;
                }
            }
        }
    }

    @Override
    public void paint(final Graphics g) {
        // Painting the background first means the tiles are drawn over it.
        super.paint(g);
        buildWorld(g);
    }


}

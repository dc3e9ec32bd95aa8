package alnolix.view;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import alnolix.model.PlayerGrid;

/**
 * A simple board for the player's view, printing the completed game
 * on the center of the board
 *
 */
public class PlayerBoard extends Board {

    private static final String COMPLETED_IMAGE = "completed.png";
    private static final long serialVersionUID = 1L;

    public PlayerBoard(final PlayerGrid model) {
        super(model);
    }

    @Override
    public void buildWorld(final Graphics g) {
        super.buildWorld(g);
        //print "WIN" message on the center of the board
        if (((PlayerGrid)grid).completed()) {
            g.setColor(new Color(0, 0, 0));
            Image finisher = getImg(COMPLETED_IMAGE);
            // Centering uses only the grid area and ignores PADDING, so the image sits PADDING
            // pixels up and left of the true board center; an image larger than the grid gets
            // negative coordinates and is clipped.
            g.drawImage(finisher, 
                    (grid.width()*SPACE - finisher.getWidth(null))/2,
                    (grid.height()*SPACE - finisher.getHeight(null))/2, this);
        }
    }
}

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
            g.setColor(Color.BLACK);
            Image finisher = getImg(COMPLETED_IMAGE);
            g.drawImage(finisher, 
                    (getBoardWidth() - finisher.getWidth(null))/2,
                    (getBoardHeight() - finisher.getHeight(null))/2, this);
        }
    }
}

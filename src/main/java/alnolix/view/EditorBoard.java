/*
 * Draws the grid tiles as Board does, then draws the editor cursor image over the cell at the
 * grid's current getI row and getJ column, so the cursor is always on top.
 */
package alnolix.view;

import java.awt.Graphics;

import alnolix.model.EditorGrid;

public class EditorBoard extends Board {

    private static final long serialVersionUID = 1L;
    private static final String EDITOR_IMAGE = "editor.png";

    public EditorBoard(final EditorGrid model) {
        super(model);
    }

    

    @Override
    public void buildWorld(Graphics g) {
        super.buildWorld(g);
        //print the edit cursor over the actual cell
        g.drawImage(getImg(EDITOR_IMAGE), 
                Board.PADDING+grid.getJ()*Board.SPACE,
                Board.PADDING+grid.getI()*Board.SPACE, this);
    }
}

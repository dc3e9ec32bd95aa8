package alnolix.model;

/**
 * Cells are addressed as (row, column); xI is the row and yJ the column of the player or cursor.
 */
public abstract class AbstactGrid {
	/**
	 * Coordinata.
	 */
	protected int xI;
	/**
	 * Coordinata.
	 */
	protected int yJ;

	/**
	 * La matrice che rappresenta il livello.
	 */
	protected State[][] level;

	public int getI() {
		return xI;
	}

	public int getJ() {
		return yJ;
	}

	/**
	 * @return numero di righe della matrice.
	 */
	public int height() {
		return level.length;
	}

	/**
	 * @return numero di colonne della matrice.
	 */
	public int width() {
		// Assumes at least one row and that all rows have the same length.
		return level[0].length;
	}

	/**
	 * restituisce la cella in posizione (i,j).
	 * 
	 * @param i
	 * @param j
	 * @return
	 */
	public State get(int i, int j) {
		// No bounds check; callers must keep the indices inside the matrix.
		return level[i][j];
	}

	/**
	 * Imposta la cella in posizione (i,j) al nuovo stato.
	 * 
	 * @param i
	 * @param j
	 * @param nState
	 */
	public void set(int i, int j, State nState) {
		level[i][j] = nState;
	}

	/**
	 * Sposta il giocatore nella direzione specificata
	 * 
	 * @param dir
	 */
	public abstract void move(Direction dir);

	/**
	 * Ensegue il conto delle istanze dello stato ricevuto nella griglia.
	 * 
	 * @param s
	 * @return
	 */
	protected int count(State s) {
		// Linear scan of the whole grid; for a 5x5 grid that is 25 cells.
		int result = 0;
		for (int i = 0; i < height(); i++)
			for (int j = 0; j < width(); j++)
				if (level[i][j] == s)
					result++;
		return result;
	}

}

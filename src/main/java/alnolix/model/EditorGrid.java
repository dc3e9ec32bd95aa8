package alnolix.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class EditorGrid extends AbstactGrid {
	/**
	 * Dimensione minima per il funzionamento corretto dell'editor.
	 */
	private static final int MINIMUM_DIMENSION = 5;

	/**
	 * @param nRiga
	 * @param nColonna
	 */
	public EditorGrid(int nRiga, int nColonna) {
		// The cursor starts at (1,1), the first cell inside the wall border.
		xI = 1;
		yJ = 1;
		// Below 5x5 the constructor throws, so the grid always has inner cells for the cursor.
		if (nRiga >= MINIMUM_DIMENSION && nColonna >= MINIMUM_DIMENSION) {
			level = new State[nRiga][nColonna];
			for (int i = 0; i < nRiga; i++) {
				for (int j = 0; j < nColonna; j++) {
					if (i != 0 && i != nRiga - 1 && j != 0 && j != nColonna - 1)// controllo per evitare le celle sul
																				// perimetro
						set(i, j, State.FREE);
					else
						set(i, j, State.WALL);
				}
			}
		} else {
			throw new IllegalArgumentException("La griglia deve essere almeno " + MINIMUM_DIMENSION + "x"
					+ MINIMUM_DIMENSION);
		}
	}

	/**
	 * Sposta il "mirino" nella direzione specificata.
	 * 
	 * @param dir
	 */
	@Override
	public void move(Direction dir) {
		switch (dir) {
		case UP:
			if (xI > 1)
				xI--;
			break;
		case DOWN:
			// The cursor stays off the border; in a 5-row grid its row ranges from 1 to 3.
			if (xI < height() - 2)
				xI++;
			break;
		case LEFT:
			if (yJ > 1)
				yJ--;
			break;
		case RIGHT:
			if (yJ < width() - 2)
				yJ++;
			break;
		default:
			break;
		}
	}

	/**
	 * Imposta la cella selezionata allo stato statte specificato.
	 * 
	 * @param newState
	 */
	public void change(State newState) {
		// Only one player may exist, so any earlier player is cleared before the new one is
		// placed.
		if (newState == State.PLAYER && get(xI, yJ) != State.PLAYER) {
			for (int i = 0; i < height(); i++) {
				for (int j = 0; j < width(); j++) {
					if (get(i, j) == State.PLAYER) {
						set(i, j, State.FREE);
					}
				}
			}
		}
		// Applying the state a cell already has toggles it back to FREE.
		if (get(xI, yJ) == newState) {
			set(xI, yJ, State.FREE);
		} else {
			set(xI, yJ, newState);
		}
	}

	/**
	 * Salva la griglia nel percorso specificato.
	 * 
	 * @param file
	 * @throws IOException
	 */
	public void saveToFile(File file) throws IOException {

		OutputStreamWriter out = null;
		try {
			out = new OutputStreamWriter(new FileOutputStream(file));
			// The header "0 0" gives mode 0, test mode, and progress 0, matching what PlayerGrid
			// reads.
			out.write("0 0\n");
			out.write(height() + " " + width() + "\n");
			for (int i = 0; i < height(); i++) {
				char[] line = new char[width()];
				for (int j = 0; j < width(); j++) {
					// wall player baggage hole free
					switch (level[i][j]) {
					case WALL:
						line[j] = 'W';
						break;
					case PLAYER:
						line[j] = 'P';
						break;
					case BAGGAGE:
						line[j] = 'B';
						break;
					case HOLE:
						line[j] = 'H';
						break;
					case FREE:
						line[j] = '.';
						break;
					// PONH never occurs in the editor, so no character is written for it.
					default:
						break;
					}
				}
				out.write(line);
				out.write("\n");
			}
		} finally {
			if (out != null)
				out.close();
		}
	}

	/**
	 * verifica la validità del livello evitando la produzione di file di livelli
	 * non utilizzabili
	 * 
	 * @return
	 */
	public boolean checkValid() {
		// Counts only; it does not check whether the boxes can be reached.
		if (count(State.PLAYER) == 1 && count(State.BAGGAGE) == count(State.HOLE))
			return true;
		else
			return false;
	}
}

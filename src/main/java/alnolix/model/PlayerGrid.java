package alnolix.model;

import java.io.InputStream;
import java.util.InputMismatchException;
import java.util.Scanner;

public class PlayerGrid extends AbstactGrid {

	/**
	 * Read from the first number in the header; 1 means story mode.
	 */
	public Integer mode;

	/**
	 * Number of the next story level; 0 means the last level has been reached.
	 */
	public Integer progress;

	private int backupI;

	private int backupJ;

	/**
	 * Copia di riserva del livello per potervi tornare.
	 */
	protected State[][] backup;

	public PlayerGrid(InputStream levelAsStream) {

		Scanner s = null;
		try {
			s = new Scanner(levelAsStream);

			// lettura dell'intestazione.
			mode = s.nextInt();
			progress = s.nextInt();
			// Discards the rest of the header line so that reading the next line starts on the
			// size line.
			s.nextLine();
			int height = s.nextInt();
			int width = s.nextInt(); // legge fino a spazio o \n.
			s.nextLine(); // legge il resto della riga fino a \n.

			// costruisce matrici adatte a contenere il livello.
			level = new State[height][width];
			backup = new State[height][width];
			for (int i = 0; i < height; i++) {
				String line = s.nextLine();
				for (int j = 0; j < width; j++) {
					// A row shorter than width throws StringIndexOutOfBoundsException; unknown
					// characters throw InputMismatchException.
					switch (line.charAt(j)) {
					case 'W':
						level[i][j] = State.WALL;
						break;
					case 'P':
						level[i][j] = State.PLAYER;
						// The last P read sets the start position, which reset later restores.
						backupI = i;
						xI = i;
						backupJ = j;
						yJ = j;
						break;
					case 'B':
						level[i][j] = State.BAGGAGE;
						break;
					case 'H':
						level[i][j] = State.HOLE;
						break;
					case '.':
						level[i][j] = State.FREE;
						break;
					default:
						throw new InputMismatchException("Contenuto della cella errato");
					}
				}
			}

			saveBackup();
		} finally {
			if (s != null) {
				s.close();
			}
		}
	}

	/**
	 * Copies cells one by one so later moves do not change the saved layout.
	 */
	protected void saveBackup() {
		for (int i = 0; i < height(); i++) {
			for (int j = 0; j < width(); j++) {
				backup[i][j] = level[i][j];
			}
		}
	}

	/**
	 * Aggiorna contenuto della "casella del personaggio" trasferendolo sulla
	 * casella che si trova in direzione specificata e aggiorna la "casella
	 * dell'oggetto" secondo i casi in cui l'omino spinge un oggetto: contro un
	 * muro, un secondo oggetto, o una buca.
	 * 
	 * @param dir
	 */
	@Override
	public void move(Direction dir) {
		if (canMove(dir)) {
			/**
			 * controllo per ripristinare contenuto casella in caso di vuoto.
			 */
			if (backup[xI][yJ] == State.HOLE && level[xI][yJ] == State.PONH)
				set(xI, yJ, State.HOLE);
			else
				set(xI, yJ, State.FREE);

			// Stepping onto a hole becomes PONH rather than PLAYER, so the hole survives.
			if (getAdj(dir) == State.HOLE) {
				setAdj(dir, State.PONH);
			} else {
				if (getAdj(dir) == State.BAGGAGE) {
					// A box pushed onto FREE moves there; pushed into a hole, both box and hole
					// vanish and the cell becomes FREE.
					if (getAdj(dir,2) == State.FREE)
						setAdj(dir, State.BAGGAGE, 2);
					else
						setAdj(dir, State.FREE, 2);
				}
				setAdj(dir, State.PLAYER);
			}
			/**
			 * Aggiornamento della posizione dell'omino
			 */
			switch (dir) {
			case UP:
				xI--;
				break;
			case DOWN:
				xI++;
				break;
			case LEFT:
				yJ--;
				break;
			case RIGHT:
				yJ++;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Imposta la casella che si trova nella direzione specificata al nuovo stato
	 * indicato.
	 * 
	 * @param dir
	 * @param newState
	 * @param i
	 */
	private void setAdj(Direction dir, State newState, int i) {
		switch (dir) {
		case UP:
			set(xI - i, yJ, newState);
			break;
		case DOWN:
			set(xI + i, yJ, newState);
			break;
		case LEFT:
			set(xI, yJ - i, newState);
			break;
		case RIGHT:
			set(xI, yJ + i, newState);
			break;
		default:
			break;
		}
	}

	private State getAdj(Direction dir) {
		return getAdj(dir, 1);
	}

	private void setAdj(Direction dir, State newState) {
		setAdj(dir, newState, 1);
	}

	private State getAdj(Direction dir, int i) {
		switch (dir) {
		case DOWN:
			return get(xI + i, yJ);
		case LEFT:
			return get(xI, yJ - i);
		case RIGHT:
			return get(xI, yJ + i);
		default:
			// UP is the default case; there are no bounds checks, so levels need walls at the
			// edges.
			return get(xI - i, yJ);
		}
	}

	/**
	 * Controlla se l'omino puo' muoversi senza urtare ostacoli.
	 * 
	 * @param dir
	 * @return
	 */
	private Boolean canMove(Direction dir) {
		// The player can move onto FREE or HOLE cells, or push a box whose next cell is FREE or
		// HOLE.
		if (getAdj(dir) == State.FREE || getAdj(dir) == State.HOLE)
			return Boolean.TRUE;
		if (getAdj(dir) == State.BAGGAGE && (getAdj(dir, 2) == State.FREE || getAdj(dir, 2) == State.HOLE))
			return Boolean.TRUE;
		return Boolean.FALSE;
	}

	/**
	 * restituisce vero se tutti gli oggetti sono nelle buche.
	 * 
	 * @return
	 */
	public boolean completed() {
		// The level is complete when no BAGGAGE is left, because filling a hole removes the box.
		for (int i = 0; i < height(); i++)
			for (int j = 0; j < width(); j++)
				if (get(i, j) == State.BAGGAGE)
					return false;
		return true;

	}

	/**
	 * Ripristina lo stato del livello ad uno precedente
	 */
	public void reset() {
		// Restores the cells and the position saved at load, not the state after any later move.
		for (int i = 0; i < height(); i++)
			for (int j = 0; j < width(); j++)
				level[i][j] = backup[i][j];
		xI = backupI;
		yJ = backupJ;

	}

}

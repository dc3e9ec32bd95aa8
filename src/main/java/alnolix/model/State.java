package alnolix.model;

/**
 * PONH marks a player standing on a hole.
 */
public enum State {
	// muro, omino, oggetto, buca, cella vuota
	WALL, PLAYER, BAGGAGE, HOLE, FREE,

	// omino sopra una buca
	PONH
}

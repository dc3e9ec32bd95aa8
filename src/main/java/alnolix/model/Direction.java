/*
 * Names the four arrow-key moves that both grid kinds interpret.
 */
package alnolix.model;

public enum Direction {
	UP, DOWN, LEFT, RIGHT
}

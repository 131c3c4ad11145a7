package unnamed;

/**
 * Told by the smiley picker which cell was chosen: a sound phrase (the right column, id = its row)
 * or a smiley (id = row * 4 + column).
 */
public interface SmileyCallback {

	void onSmileySelect(boolean isSound, int id);
}

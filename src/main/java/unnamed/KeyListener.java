package unnamed;

/** Receives key events */
public interface KeyListener {

	/** Key down */
	public void onPress(KeyEventInfo event);

	/** Key up */
	public void onRelease(KeyEventInfo event);

	/** Key held */
	public void onHold(KeyEventInfo event);
}

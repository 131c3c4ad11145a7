package unnamed;

/**
 * Told when a list's selection moves and when the selected row is activated.
 */
public interface SelectionListener {

	void onSelect();

	void onActivate();
}

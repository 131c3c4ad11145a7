package unnamed;

/**
 * Told by a scroll bar that its position changed: index of max.
 */
public interface ScrollListener {

	void scrollTo(int index, int max);
}

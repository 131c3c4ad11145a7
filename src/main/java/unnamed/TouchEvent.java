/*
 * Carries a pointer position; CommandBar compares x and y against its bounds to pick a command
 * area or an image button.
 */
package unnamed;

/** A pointer event with screen coordinates */
public final class TouchEvent extends WidgetEvent {

	/** X coordinate */
	public int x;

	/** Y coordinate */
	public int y;

	public TouchEvent(int kind, PointerTracker source, int x, int y) {
		super(null, kind);
		this.x = x;
		this.y = y;
	}

	public final String toString() {
		// Produces the class name followed by bracketed id, source, x and y values.
		String result = getClass().getName();
		result = (new StringBuffer()).append(result).append("[id=").append(kind).append("]").toString();
		result = (new StringBuffer()).append(result).append("[source=").append(source).append("]").toString();
		result = (new StringBuffer()).append(result).append("[x=").append(x).append("]").toString();
		result = (new StringBuffer()).append(result).append("[y=").append(y).append("]").toString();
		return result;
	}
}

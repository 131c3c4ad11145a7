package unnamed;

/**
 * Places a widget's children. Widget tells it of each child added with its constraint and of each
 * child removed, asks it to lay out on the next paint, and asks it for the preferred size.
 */
public interface Layout {

	void add(Widget child, Object constraints);

	void remove(Widget child);

	void layout(Widget parent);

	Dimension measure(Widget parent);
}

package unnamed;

/** An event whose source is a widget */
public class WrappedItem extends SourcedValue {

	/**
	 * TouchEvent passes null here, so the source can be absent.
	 */
	public WrappedItem(Widget source, int kind) {
		super(source, kind);
	}
}

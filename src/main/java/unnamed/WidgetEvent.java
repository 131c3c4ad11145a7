package unnamed;

/** An event whose source is a widget */
public class WidgetEvent extends SourcedValue {

	/**
	 * TouchEvent passes null here, so the source can be absent.
	 */
	public WidgetEvent(Widget source, int kind) {
		super(source, kind);
	}
}

package unnamed;

/** An event carrying an extra object */
public final class ObjectItem extends SourcedValue {

	/** An optional payload */
	public Object data;

	/**
	 * c and t go to the base as source and kind. d is kept as given.
	 */
	public ObjectItem(Object c, int t, Object d) {
		super(c, t);
		data = d;
	}
}

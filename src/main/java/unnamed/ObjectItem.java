package unnamed;

/** An event carrying an extra object */
public final class ObjectItem extends SourcedValue {

	/** An optional payload */
	public Object data;

	/**
	 * source and kind go to the base. value is kept as given.
	 */
	public ObjectItem(Object source, int kind, Object value) {
		super(source, kind);
		data = value;
	}
}

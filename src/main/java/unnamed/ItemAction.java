package unnamed;

/** Passes a menu option to the listener */
public final class ItemAction implements Action {

	private MenuCommand option;

	private final CommandBar bar;

	private OptionListener listener;

	public ItemAction(CommandBar bar, MenuCommand option, OptionListener listener) {
		this.bar = bar;
		this.option = option;
		this.listener = listener;
	}

	/**
	 * Runs only while the host has a listener. The option goes to the listener given at
	 * construction, and the bar repaints either way.
	 */
	public final void perform() {
		if (bar.context.getVisitor() != null)
			listener.onItem(option, bar.context.model);
		bar.update();
	}
}

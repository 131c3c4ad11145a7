package unnamed;

/** Passes a menu option to the visitor */
public final class ItemAction implements Action {

	private Command2 option;

	private final CommandBar bar;

	private OptionListener visitor;

	public ItemAction(CommandBar bar, Command2 option, OptionListener visitor) {
		this.bar = bar;
		this.option = option;
		this.visitor = visitor;
	}

	/**
	 * Runs only while the host has a visitor. The option goes to the visitor given at
	 * construction, and the bar repaints either way.
	 */
	public final void perform() {
		if (bar.context.getVisitor() != null)
			visitor.onItem(option, bar.context.model);
		bar.update();
	}
}

package unnamed;

/**
 * Receives the option chosen on a component, with the component that offered it.
 */
public interface ItemVisitor {

	void onItem(Command2 option, ComponentModel source);
}

package unnamed;

/**
 * Receives the option chosen on a component, with the component that offered it.
 */
public interface ItemVisitor {

	void onItem(MenuCommand option, ComponentModel source);
}

package unnamed;

/**
 * Receives the option chosen on a component, with the component that offered it.
 */
public interface OptionListener {

	void onItem(MenuCommand option, ComponentModel source);
}

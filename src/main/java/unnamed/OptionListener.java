package unnamed;

/**
 * Receives the option chosen on a component, with the component that offered it.
 */
public interface OptionListener {

	void onItem(Command2 option, ComponentModel source);
}

package unnamed;

/**
 * A callback with no arguments: button and menu actions, timer tasks and key-sequence actions.
 */
public interface Action {

	void perform();
}

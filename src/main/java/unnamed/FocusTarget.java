package unnamed;

/**
 * A widget that can hold the focus; it is also its own key and pointer listener.
 */
public interface FocusTarget extends ComponentModel, KeyListener, ItemListener {

	void focusGained(FocusTarget previous);
	
	boolean releaseFocus(FocusTarget next);
	
	boolean isEnabled();
	
	boolean inheritsOptions();
	
	
}

package unnamed;

/**
 * A widget that can hold the focus; it is also its own key and pointer listener.
 */
public interface FocusTarget extends ComponentModel, KeyListener, ItemListener {

	void addChild(FocusTarget w);
	
	boolean containsChild(FocusTarget w);
	
	boolean isEnabled();
	
	boolean isFocused();
	
	
}

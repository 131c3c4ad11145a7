package unnamed;

/**
 * Every widget also acts as its own action and item listener.
 */
public interface Widget2 extends ComponentModel, KeyListener, ItemListener {

	void addChild(Widget2 w);
	
	boolean containsChild(Widget2 w);
	
	boolean isEnabled();
	
	boolean isFocused();
	
	
}

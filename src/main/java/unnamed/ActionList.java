/*
 * Maps list input to three actions: release codes 4 and 8 run secondary or tertiary only, while
 * item additions and codes 1 or 2 run primary after the list's own handling.
 */
package unnamed;

public final class ActionList extends ListUI {

	public Action primary;
	
	public Action secondary;
	
	public Action tertiary;
	
	public final void onRelease(KeyEventInfo e) {
		if (e.kbKeyCode == 4) {
			secondary.perform();
		} else if (e.kbKeyCode == 8) {
			tertiary.perform();
		} else {
			super.onRelease(e);
			if (e.kbKeyCode == 1
					|| e.kbKeyCode == 2) {
				primary.perform();
			}
		}
	}
	
	public final void onItemAdded(TouchEvent e) {
		super.onItemAdded(e);
		primary.perform();
	}
	
	public final void onItemRemoved(TouchEvent e) {}
	
}

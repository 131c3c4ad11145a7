package unnamed;

/**
 * A popup window is a container widget showing a temporary
 * content.
 */
public abstract class PopupWindow extends WidgetGroup {

	public FocusTarget content;

	public String title;

	public boolean titleVisible = true;

	/** Set on a popup that holds all input while it is shown. */
	public boolean modal;

	public PopupWindow(FocusTarget content) {
		super();
		this.content = content;
	}

	/** 
	 * Sets current location and makes this widget visible 
	 */
	public final void showAt(int x, int y) {
		// Position and visibility are set before the popup is pushed and given focus.
		setPosition(x, y);
		visible = true;

		PopupManager.getInstance().push(this);

		FocusManager.getInstance().requestFocus(this);
	}

	/**
	 * Places this component in the center of the screen and makes it visible
	 */
	public final void showCentered() {
		ScreenManager screenMan = ScreenManager.getInstance();
		// Example: with a 240 wide screen and a 100 wide popup, x is 70.
		showAt((screenMan.getWidth() - width) / 2, (screenMan.getHeight() - height) / 2);
	}

	/**
	 * Hides this popup and optionally moves the focus on.
	 */
	public final void close(boolean restoreFocus) {
		visible = false;

		// Repaints the old bounds so that the area under the closed popup is redrawn.
		ScreenManager.getInstance().repaintRegion(x, y, width, height);

		PopupManager.getInstance().dismiss(this);

		// Peeked after dismiss, so head is the popup now on top, or null when none is left.
		PopupWindow head = (PopupWindow) PopupManager.getInstance().lastChild();

		if (restoreFocus) {
			if (head != null && head.focusEnabled) {
				FocusTarget focusable = null;

				if (content instanceof PopupWindow) {
					// a popup as content takes the focus itself
					focusable = content;
				} else {
					if (FocusHelper.isAncestor(head, (Widget) content)) {
						// content already lies inside the top popup
						focusable = content;
					} else {
						// hand the content over to the top popup
						head.setContent(content);
						focusable = head;
					}
				}

				if (focusable != null) {
					FocusManager.getInstance().requestFocus(focusable);
				}
			} else {
				// With no enabled popup left, focus returns to this popup's content.
				FocusManager.getInstance().requestFocus(this.content);
			}
		}
	}

	/**
	 * Changes current content of this popup.
	 */
	public final void setContent(FocusTarget newContent) {
		this.content = newContent;
	}

}

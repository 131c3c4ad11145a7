package unnamed;

/**
 * A popup window is a container widget showing a temporary
 * content.
 */
public abstract class PopupWindow extends WidgetGroup {

	public FocusTarget opener;

	public String title;

	public boolean titleVisible = true;

	/** Set on a popup that holds all input while it is shown. */
	public boolean modal;

	public PopupWindow(FocusTarget opener) {
		super();
		this.opener = opener;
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

				if (opener instanceof PopupWindow) {
					// a popup as opener takes the focus itself
					focusable = opener;
				} else {
					if (FocusHelper.isAncestor(head, (Widget) opener)) {
						// opener already lies inside the top popup
						focusable = opener;
					} else {
						// hand the opener over to the top popup
						head.setOpener(opener);
						focusable = head;
					}
				}

				if (focusable != null) {
					FocusManager.getInstance().requestFocus(focusable);
				}
			} else {
				// With no enabled popup left, focus returns to this popup's opener.
				FocusManager.getInstance().requestFocus(this.opener);
			}
		}
	}

	/**
	 * Changes current opener of this popup.
	 */
	public final void setOpener(FocusTarget newOpener) {
		this.opener = newOpener;
	}

}

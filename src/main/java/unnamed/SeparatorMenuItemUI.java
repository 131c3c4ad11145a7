package unnamed;

/**
 * A line between groups of menu items, painted by SeparatorPainter. It cannot be selected.
 */
public final class SeparatorMenuItemUI extends MenuItemBase {

	public SeparatorMenuItemUI() {
		selectable = false;
		autoClip = false;
		height = 6;
	}

	public String getTypeName() {
		return "SeparatorMenuItemUI";
	}
}

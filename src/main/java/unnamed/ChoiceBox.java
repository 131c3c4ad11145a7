package unnamed;

/**
 * A one-line chooser, painted by ChoiceRenderer: it shows the selected item between two arrows,
 * and left and right step through the items while up and down move the focus on.
 */
public final class ChoiceBox extends ListUI {

	private FontRenderer font = FontCache.getInstance().getFont("bitmapFont");

	public ChoiceBox() {
		upDownSelects = false;
	}

	public final String getTypeName() {
		return "ChoiceBoxUI";
	}

	public final int getMinHeight() {
		return font.getHeight() + 3;
	}

	public final String getSelected() {
		return getSelectedItem();
	}
}

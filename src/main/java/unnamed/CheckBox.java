/*
 * Checkbox field whose minimum height is the font height, never below 16, typed CheckBoxUI.
 */
package unnamed;

public final class CheckBox extends ToggleField {
	public boolean selected = false;

	public final int getMinHeight() {
		int height = super.font.getHeight();
		if (height > 16) {
			return height;
		}
		return 16;
	}

	public final String getTypeName() {
		return "CheckBoxUI";
	}
}

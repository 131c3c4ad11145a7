package unnamed;

/** Fixed colour values of the theme labelled "Death" */
public class DeathTheme implements ColorPalette {

	public final int getShadowColor() {
		return 0;
	}

	public final int getDisabledColor() {
		return 7747392;
	}

	/**
	 * The command bar renderer passes this to setColor, which sets the label colour.
	 */
	public final int getTextColor() {
		return 0;
	}

	public final int getDarkBorderColor() {
		return 6356992;
	}

	public final int getBackgroundColor() {
		return 13918047;
	}

	public final int getSelectedTextColor() {
		return 16762052;
	}

	public final int getLightBorderColor() {
		return 16264750;
	}

	public final int getSelectionColor() {
		return 5308416;
	}

	/**
	 * Background colour of the command bar.
	 */
	public final int getFaceColor() {
		return 12058624;
	}

	public final int getGridColor() {
		return 0;
	}

	public final int getFocusColor() {
		return 16746632;
	}

	public final int getFocusOutlineColor() {
		return 0;
	}

	public final String getLabel() {
		return "Death";
	}

}

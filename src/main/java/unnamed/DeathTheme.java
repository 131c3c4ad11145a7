package unnamed;

/** Fixed colour values of the theme labelled "Death" */
public class DeathTheme implements DimensionProvider {

	public final int getOffset() {
		return 0;
	}

	public final int getMinWidth() {
		return 7747392;
	}

	/**
	 * The command bar renderer passes this to setFontStyle, which sets the label colour, so it is
	 * not a height.
	 */
	public final int getHeight() {
		return 0;
	}

	public final int getAnchorX() {
		return 6356992;
	}

	public final int getMaxWidth() {
		return 13918047;
	}

	public final int getPadding() {
		return 16762052;
	}

	public final int getMargin() {
		return 16264750;
	}

	public final int getAnchorY() {
		return 5308416;
	}

	/**
	 * Background colour of the command bar.
	 */
	public final int getLeftInset() {
		return 12058624;
	}

	public final int getRightInset() {
		return 0;
	}

	public final int getTopInset() {
		return 16746632;
	}

	public final int getBottomInset() {
		return 0;
	}

	public final String getLabel() {
		return "Death";
	}

}

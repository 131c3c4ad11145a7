package unnamed;

/**
 * Fixed colour values of the default theme, labelled "Asao": olive and yellow, matching the
 * strength colours of ThemeColors4.
 */
public class DefaultTheme2 implements DimensionProvider {

	public final int getOffset() {
		return 0x000000;
	}

	public final int getMinWidth() {
		return 0x8A8F6A;
	}

	public final int getHeight() {
		return 0x000000;
	}

	public final int getAnchorX() {
		return 0x3F4A07;
	}

	public final int getMaxWidth() {
		return 0xF7F8EC;
	}

	public final int getPadding() {
		return 0xFFFFFF;
	}

	public final int getMargin() {
		return 0xFFFFF0;
	}

	public final int getAnchorY() {
		return 0x62720B;
	}

	public final int getLeftInset() {
		return 0xC9D08F;
	}

	public final int getRightInset() {
		return 0x808080;
	}

	public final int getTopInset() {
		return 0xFFC000;
	}

	public final int getBottomInset() {
		return 0x3F4A07;
	}

	public final String getLabel() {
		return "Asao";
	}
}

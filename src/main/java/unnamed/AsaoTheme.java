/*
 * Supplies the default palette as constant 0xRRGGBB values; each getter returns the same value on
 * every call, and nothing is computed or stored.
 */
package unnamed;

/**
 * Fixed colour values of the default theme, labelled "Asao": olive and yellow, matching the
 * strength colours of AsaoThemeColors.
 */
public class AsaoTheme implements ColorPalette {

	public final int getShadowColor() {
		return 0x000000;
	}

	public final int getDisabledColor() {
		return 0x8A8F6A;
	}

	public final int getTextColor() {
		return 0x000000;
	}

	public final int getDarkBorderColor() {
		return 0x3F4A07;
	}

	public final int getBackgroundColor() {
		return 0xF7F8EC;
	}

	public final int getSelectedTextColor() {
		return 0xFFFFFF;
	}

	public final int getLightBorderColor() {
		return 0xFFFFF0;
	}

	/**
	 * The selection colour equals the weak colour of AsaoThemeColors, and the focus colour its
	 * strong colour.
	 */
	public final int getSelectionColor() {
		return 0x62720B;
	}

	public final int getFaceColor() {
		return 0xC9D08F;
	}

	public final int getGridColor() {
		return 0x808080;
	}

	public final int getFocusColor() {
		return 0xFFC000;
	}

	public final int getFocusOutlineColor() {
		return 0x3F4A07;
	}

	public final String getLabel() {
		return "Asao";
	}
}

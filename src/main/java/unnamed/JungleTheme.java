/*
 * Each getter returns a constant and keeps no state. The background, selected text and grid values
 * match ValentineTheme's, and the shadow and text values match both DeathTheme and ValentineTheme.
 */
package unnamed;

/** Fixed colour values of the theme labelled "Jungle" */
public class JungleTheme implements ColorPalette {

	public final int getShadowColor() {
		return 0;
	}

	public final int getDisabledColor() {
		return 2844464;
	}

	public final int getTextColor() {
		return 0;
	}

	public final int getDarkBorderColor() {
		return 1327902;
	}

	public final int getBackgroundColor() {
		return 16777190;
	}

	public final int getSelectedTextColor() {
		return 16777215;
	}

	public final int getLightBorderColor() {
		return 16773360;
	}

	public final int getSelectionColor() {
		return 148768;
	}

	public final int getFaceColor() {
		return 12120514;
	}

	public final int getGridColor() {
		return 8421504;
	}

	public final int getFocusColor() {
		return 13269005;
	}

	public final int getFocusOutlineColor() {
		return 74512;
	}

	public final String getLabel() {
		return "Jungle";
	}

}

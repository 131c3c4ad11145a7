/*
 * Every getter returns a constant and keeps no state. Its shadow, disabled and text values equal
 * DeathTheme's, and its background, selected text and grid values equal JungleTheme's.
 */
package unnamed;

/**
 * The command bar renderer reads getFaceColor, getLightBorderColor and getDarkBorderColor as bar colours, and
 * getTextColor as the label colour.
 */
public class ValentineTheme implements ColorPalette {

	public final int getShadowColor() {
		return 0;
	}

	public final int getDisabledColor() {
		return 7747392;
	}

	public final int getTextColor() {
		return 0;
	}

	public final int getDarkBorderColor() {
		return 8913989;
	}

	public final int getBackgroundColor() {
		return 16777190;
	}

	public final int getSelectedTextColor() {
		return 16777215;
	}

	public final int getLightBorderColor() {
		return 16777215;
	}

	public final int getSelectionColor() {
		return 13641634;
	}

	public final int getFaceColor() {
		return 16566993;
	}

	public final int getGridColor() {
		return 8421504;
	}

	public final int getFocusColor() {
		return 16390457;
	}

	public final int getFocusOutlineColor() {
		return 9699925;
	}

	public final String getLabel() {
		return "Valentine";
	}

}

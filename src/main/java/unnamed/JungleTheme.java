package unnamed;

/**
 * Only getLeftInset, getMargin, getAnchorX and getHeight are read by the command bar renderer, as
 * colours.
 */
public class JungleTheme implements DimensionProvider {

	public final int getOffset() {
		return 0;
	}

	public final int getMinWidth() {
		return 2844464;
	}

	public final int getHeight() {
		return 0;
	}

	public final int getAnchorX() {
		return 1327902;
	}

	public final int getMaxWidth() {
		return 16777190;
	}

	public final int getPadding() {
		return 16777215;
	}

	public final int getMargin() {
		return 16773360;
	}

	public final int getAnchorY() {
		return 148768;
	}

	public final int getLeftInset() {
		return 12120514;
	}

	public final int getRightInset() {
		return 8421504;
	}

	public final int getTopInset() {
		return 13269005;
	}

	public final int getBottomInset() {
		return 74512;
	}

	public final String getLabel() {
		return "Jungle";
	}

}

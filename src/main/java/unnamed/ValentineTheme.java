package unnamed;

/**
 * The command bar renderer reads getLeftInset, getMargin and getAnchorX as bar colours, and
 * getHeight as the label colour.
 */
public class ValentineTheme implements DimensionProvider {

	public final int getOffset() {
		return 0;
	}

	public final int getMinWidth() {
		return 7747392;
	}

	public final int getHeight() {
		return 0;
	}

	public final int getAnchorX() {
		return 8913989;
	}

	public final int getMaxWidth() {
		return 16777190;
	}

	public final int getPadding() {
		return 16777215;
	}

	public final int getMargin() {
		return 16777215;
	}

	public final int getAnchorY() {
		return 13641634;
	}

	public final int getLeftInset() {
		return 16566993;
	}

	public final int getRightInset() {
		return 8421504;
	}

	public final int getTopInset() {
		return 16390457;
	}

	public final int getBottomInset() {
		return 9699925;
	}

	public final String getLabel() {
		return "Valentine";
	}

}

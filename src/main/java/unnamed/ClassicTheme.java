package unnamed;

/**
 * Constant values. If used as the palette, getLabel must equal its theme-list entry, since
 * selectCurrentTheme matches by that string.
 */
public class ClassicTheme implements DimensionProvider {
    public final int getOffset() {
        return 0;
    }

    public final int getMinWidth() {
        return 4210752;
    }

    public final int getHeight() {
        return 0;
    }

    public final int getAnchorX() {
        return 4210752;
    }

    public final int getMaxWidth() {
        return 16777215;
    }

    public final int getPadding() {
        return 16777215;
    }

    public final int getMargin() {
        return 15658734;
    }

    public final int getAnchorY() {
        return 664682;
    }

    public final int getLeftInset() {
        return 13947080;
    }

    public final int getRightInset() {
        return 8421504;
    }

    public final int getTopInset() {
        return 2846905;
    }

    public final int getBottomInset() {
        return 136260;
    }

    public final String getLabel() {
        return "Classic";
    }
}

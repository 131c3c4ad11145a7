package unnamed;

/**
 * Fixed palette named "Maple". Each getter returns a constant colour int of the kind passed to
 * Graphics.setColor.
 */
public class ColorScheme implements DimensionProvider {
    public final int getOffset() {
        return 0;
    }

    public final int getMinWidth() {
        return 10909517;
    }

    public final int getHeight() {
        return 0;
    }

    public final int getAnchorX() {
        return 6443293;
    }

    public final int getMaxWidth() {
        return 16776175;
    }

    public final int getPadding() {
        // Selected text and light border share one value, as do both control colours and both
        // focus colours.
        return 16777215;
    }

    public final int getMargin() {
        return 16777215;
    }

    public final int getAnchorY() {
        return 9993516;
    }

    public final int getLeftInset() {
        return 15128750;
    }

    public final int getRightInset() {
        return 15128750;
    }

    public final int getTopInset() {
        return 8984328;
    }

    public final int getBottomInset() {
        return 8984328;
    }

    public final String getLabel() {
        return "Maple";
    }

}

/*
 * Fixed palette in which every getter returns a constant color value. Several getters share a
 * value: light border and selected text, face and grid, focus and focus outline, and shadow and
 * text. getLabel gives the palette's display name.
 */
package unnamed;

public class MapleTheme implements ColorPalette {
    public final int getShadowColor() {
        return 0;
    }

    public final int getDisabledColor() {
        return 10909517;
    }

    public final int getTextColor() {
        return 0;
    }

    public final int getDarkBorderColor() {
        return 6443293;
    }

    public final int getBackgroundColor() {
        return 16776175;
    }

    public final int getSelectedTextColor() {
        return 16777215;
    }

    public final int getLightBorderColor() {
        return 16777215;
    }

    public final int getSelectionColor() {
        return 9993516;
    }

    public final int getFaceColor() {
        return 15128750;
    }

    public final int getGridColor() {
        return 15128750;
    }

    public final int getFocusColor() {
        return 8984328;
    }

    public final int getFocusOutlineColor() {
        return 8984328;
    }

    public final String getLabel() {
        return "Maple";
    }

}

/*
 * Supplies one fixed palette: each getter returns a constant color int, and several pairs share a
 * value (shadow and text, disabled and dark border, background and selected text). The label it
 * returns is what ThemeSelectScreen.selectCurrentTheme compares against list labels.
 */
package unnamed;

public class ClassicTheme implements ColorPalette {
    public final int getShadowColor() {
        return 0;
    }

    public final int getDisabledColor() {
        return 4210752;
    }

    public final int getTextColor() {
        return 0;
    }

    public final int getDarkBorderColor() {
        return 4210752;
    }

    public final int getBackgroundColor() {
        return 16777215;
    }

    public final int getSelectedTextColor() {
        return 16777215;
    }

    public final int getLightBorderColor() {
        return 15658734;
    }

    public final int getSelectionColor() {
        return 664682;
    }

    public final int getFaceColor() {
        return 13947080;
    }

    public final int getGridColor() {
        return 8421504;
    }

    public final int getFocusColor() {
        return 2846905;
    }

    public final int getFocusOutlineColor() {
        return 136260;
    }

    /**
     * Must equal a list label in ThemeSelectScreen ("Classic") for that row to be preselected.
     */
    public final String getLabel() {
        return "Classic";
    }
}

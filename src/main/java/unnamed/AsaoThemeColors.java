/*
 * Supplies three fixed RGB colours for the weak, medium and strong levels of the theme colour
 * interface.
 */
package unnamed;

public final class AsaoThemeColors extends AsaoTheme implements ThemeColors {
    public final int getWeakColor() {
        return 0x62720b;
    }

    public final int getMediumColor() {
        return 0xacb096;
    }

    public final int getStrongColor() {
        return 0xffc000;
    }
}

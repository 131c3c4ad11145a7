/*
 * Jungle theme that also supplies three fixed colors, named weak, medium and strong.
 */
package unnamed;

public final class JungleThemeColors extends JungleTheme implements ThemeColors {

    public final int getWeakColor() {
        return 0x611E;
    }

    public final int getMediumColor() {
        return 0x000000;
    }

    public final int getStrongColor() {
        return 0x522803;
    }
}

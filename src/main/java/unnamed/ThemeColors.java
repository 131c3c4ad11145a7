/*
 * Color palette extended with strong, medium and weak color getters.
 */
package unnamed;

public interface ThemeColors extends ColorPalette {
    public int getStrongColor();

    public int getMediumColor();

    public int getWeakColor();
}

/*
 * Fixed RGB colors for the classic theme. Each getter returns a constant, and the medium color is
 * black.
 */
package unnamed;

public final class ClassicThemeColors extends ClassicTheme implements ThemeColors
{

    public final int getWeakColor()
    {
        return 0x4070D8;
    }

    public final int getStrongColor()
    {
        return 0xBA4947;
    }

    public final int getMediumColor()
    {
        return 0x0;
    }

    public ClassicThemeColors()
    {
    }
}

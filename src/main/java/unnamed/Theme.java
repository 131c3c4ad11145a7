package unnamed;

public final class Theme
{
    private static Theme instance;

    /**
     * Lazily created singleton; its palette starts as an AsaoTheme.
     */
    public static Theme getInstance()
    {
        if (instance == null)
        {
            instance = new Theme();
        }
        return instance;
    }

    public ColorPalette palette;

    {
        palette = new AsaoTheme();
    }

}

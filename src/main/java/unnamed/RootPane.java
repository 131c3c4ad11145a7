/*
 * Top-level widget with a white color and type name RootPaneUI.
 */
package unnamed;

public final class RootPane
        extends Widget
{
    public RootPane(GameScreen screen)
    {
        color = 0xffffff;
    }

    public String getTypeName()
    {
        return "RootPaneUI";
    }
}

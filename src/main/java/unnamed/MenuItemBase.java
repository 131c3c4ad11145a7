package unnamed;

public abstract class MenuItemBase
        extends WidgetGroup
{
    /**
     * In TextMenuItem, focused follows the touch point.
     */
    public boolean focused;
    public boolean selectable;
}

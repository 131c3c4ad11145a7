package unnamed;

public abstract class MenuItemBase
        extends WidgetGroup
{
    /**
     * In TextMenuItem, selected follows the touch point.
     */
    public boolean selected;
    public boolean selectable;
}

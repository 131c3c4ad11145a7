/*
 * Widget group with type name PanelUI, light grey color 0xcdcdcd and a shared 2-pixel padding.
 */
package unnamed;

public class PlainPanel extends WidgetGroup
{
    public String getTypeName()
    {
        return "PanelUI";
    }

    public static final Rect padding = new Rect(2, 2, 2, 2);

    public PlainPanel()
    {
        color = 0xcdcdcd;
    }
}

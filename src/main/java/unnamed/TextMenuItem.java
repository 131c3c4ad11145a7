/*
 * Menu item showing a text label in the shared bitmap font, sized to the label's width and the
 * font height plus 4; activate runs its action when one is set.
 */
package unnamed;

public final class TextMenuItem
        extends MenuItemBase
{
    public TextMenuItem(String label)
    {
        autoClip = false;

        this.label = label;
        super.width = font.stringWidth(label);
        super.height = font.getHeight() + 4;

        selectable = true;
    }

    public String getTypeName()
    {
        return "TextMenuItemUI";
    }

    public void activate()
    {
        if (action != null)
        {
            action.perform();
        }
    }

    public PopupMenu subMenu = null;
    public String label;
    public Action action;
    private static FontRenderer font;

    static
    {
        font = FontCache.getInstance().getFont("bitmapFont");
    }

    public static FontRenderer getFont()
    {
        return font;
    }

    public void onItemAdded(TouchEvent event)
    {
        // The bounds test is inclusive on all sides, so a point exactly at x + width still selects
        // the item; any other point clears selected.
        if (event.x >= this.x && event.x <= this.x + super.width && event.y >= super.y && event.y <= super.y + super.height)
        {
            selected = true;
        }
        else if (selected)
        {
            selected = false;
        }
    }
}

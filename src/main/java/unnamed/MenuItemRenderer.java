/*
 * Paints a TextMenuItem. A selected item gets the palette's selection bar and selected-text color,
 * and any other item gets the plain text color. An item with a submenu also gets a ">>" marker
 * right-aligned to the parent's content edge.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuItemRenderer extends Painter {
    /**
     * A selected item gets a highlight bar as wide as the parent, not the item.
     */
    public final void paintWidget(Graphics g, Widget widget) {
        TextMenuItem menuItem = (TextMenuItem) widget;
        Rect parentRect = menuItem.parent.getContentRect();
        FontRenderer font = TextMenuItem.getFont();
        if (menuItem.selected) {
            g.setColor(Theme.getInstance().palette.getSelectionColor());
            g.fillRect(menuItem.parent.x, menuItem.y, menuItem.parent.width, menuItem.height);
            font.setColor(Theme.getInstance().palette.getSelectedTextColor());
            // The label is inset 2 px right and 1 px down from the item origin, in both branches.
            font.drawString(g, menuItem.label, menuItem.x + 2, menuItem.y + 1, Graphics.TOP | Graphics.LEFT);
            
            if (menuItem.subMenu != null) {
                // The marker uses fixed color ints rather than palette getters, so its color stays
                // the same across themes.
                font.setColor(16777215);
                // The marker is drawn at the item's y, without the 1 px offset the label gets.
                font.drawString(g, ">>", parentRect.right, menuItem.y, Graphics.TOP | Graphics.RIGHT);
            }
        } else {
            font.setColor(Theme.getInstance().palette.getTextColor());
            font.drawString(g, menuItem.label, menuItem.x + 2, menuItem.y + 1, Graphics.TOP | Graphics.LEFT);
            
            if (menuItem.subMenu != null) {
                font.setColor(0);
                font.drawString(g, ">>", parentRect.right, menuItem.y, Graphics.TOP | Graphics.RIGHT);
            }
        }
    }

    public final FontRenderer getFont() {
        return null;
    }
}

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
        if (((MenuItemBase) menuItem).selected) {
            g.setColor(Theme.getInstance().palette.getAnchorY());
            g.fillRect(menuItem.parent.x, ((Widget) menuItem).y, menuItem.parent.width, ((Widget) menuItem).height);
            font.setFontStyle(Theme.getInstance().palette.getPadding());
            font.drawString(g, menuItem.label, menuItem.x + 2, ((Widget) menuItem).y + 1, 20);
            
            if (menuItem.subMenu != null) {
                // The >> submenu marker uses fixed style values rather than the palette, and is
                // placed at the parent's right content edge.
                font.setFontStyle(16777215);
                font.drawString(g, ">>", parentRect.right, ((Widget) menuItem).y, 24);
            }
        } else {
            font.setFontStyle(Theme.getInstance().palette.getHeight());
            font.drawString(g, menuItem.label, menuItem.x + 2, ((Widget) menuItem).y + 1, 20);
            
            if (menuItem.subMenu != null) {
                font.setFontStyle(0);
                font.drawString(g, ">>", parentRect.right, ((Widget) menuItem).y, 24);
            }
        }
    }

    public final FontRenderer getFont() {
        return null;
    }
}

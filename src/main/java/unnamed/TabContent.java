package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of every widget a MenuScreen holds: lists, the tab bar, input fields, buttons and image
 * boxes. A screen paints its visible children in order and sends keys to the focused one.
 */
public abstract class TabContent {

    public int x, y, width, height;
    public boolean visible = true;
    public boolean focused = false;
    /** False for widgets that never take the focus, such as the tab bar. */
    public boolean focusable = true;
    /** Paint order inside the screen; higher layers are painted later. */
    public int layer = 0;
    public MenuListener owner;

    public abstract void paint(Graphics g);

    /** Returns true when the key was used here. */
    public boolean handleKey(final int keyCode) {
        return false;
    }

    public void handlePointer(final int px, final int py) {
    }

    public void setFocus(final boolean focus) {
        focused = focus;
    }

    public void setX(final int newX) {
        x = newX;
    }

    public void setY(final int newY) {
        y = newY;
    }

    public boolean contains(final int px, final int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }

    /** Name the tab logic compares; widgets shown on every tab return "olaTab". */
    public String getTabName() {
        return "";
    }

    public void select(final int index) {
    }

    public void refresh() {
    }

    public void close() {
    }

    /** The widget to pass to MenuScreen.removeWidget when this one leaves the screen. */
    public TabContent getWidget() {
        return this;
    }

    public void dispose() {
    }

    /** Draws one list row: the cursor band when selected, the icon and the label. */
    public static void paintRow(final Graphics g, final int rowX, final int rowY, final int rowWidth, final int rowHeight,
            final Image icon, final String label, final boolean selected) {
        if (selected) {
            ChatCanvas.drawGradientBox(g, rowX, rowY, rowWidth, rowHeight);
            TextUtil.selectHighlightColor();
        } else {
            TextUtil.resetColor();
        }
        int textX = rowX + 4;
        if (icon != null) {
            g.drawImage(icon, textX, rowY + (rowHeight - icon.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            textX += icon.getWidth() + 3;
        }
        TextUtil.drawString(g, label, textX, rowY + (rowHeight - TextUtil.fontHeight()) / 2, 0);
    }

    /** First row to show so that the cursor row stays inside a view of rows rows. */
    public static int scrollTop(final int top, final int cursor, final int rows) {
        if (cursor < top) {
            return cursor;
        }
        if (rows > 0 && cursor >= top + rows) {
            return cursor - rows + 1;
        }
        return top;
    }
}

/*
 * Draws a two-pixel etched horizontal line: a dark row at y+2 and a light row at y+3, spanning the
 * parent's content width minus 4.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SeparatorPainter extends Painter {
    public final void paintWidget(Graphics g, Widget component) {
        // The width comes from the parent's content rect, so the component needs a parent.
        Rect r = component.parent.getContentRect();
        g.setColor(Theme.getInstance().palette.getDarkBorderColor());
        g.fillRect(component.x, component.y + 2, r.right - r.left - 4, 1);

        g.setColor(Theme.getInstance().palette.getLightBorderColor());
        g.fillRect(component.x, component.y + 3, r.right - r.left - 4, 1);
    }

    public final FontRenderer getFont() {
        return null;
    }
}

/*
 * Paints a widget as a filled face rectangle with a raised bevel. The top and left edges use the
 * light border colour and the bottom and right edges the dark one, all from the shared theme
 * palette.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BevelFramePainter extends Painter {
    public final void paintWidget(Graphics g, Widget component) {
        int x = component.x;
        int y = component.y;
        int width = component.width;
        int height = component.height;

        g.setColor(Theme.getInstance().palette.getFaceColor());
        g.fillRect(x, y, width, height);

        g.setColor(Theme.getInstance().palette.getLightBorderColor());
        g.drawLine(x, y, x + width, y);
        g.drawLine(x, y, x, y + height);

        g.setColor(Theme.getInstance().palette.getDarkBorderColor());
        g.drawLine(x, y + height, x + width, y + height);
        g.drawLine(x + width, y, x + width, y + height);
    }

    /**
     * Returns no font, since this painter draws no text.
     */
    public final FontRenderer getFont() {
        return null;
    }
}

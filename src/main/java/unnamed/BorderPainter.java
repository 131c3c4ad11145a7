/*
 * Skin that draws a solid border width pixels thick as nested rectangles and reports the inner
 * area left for content.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BorderPainter implements Skin {
    public int width;
    public int color;

    private BorderPainter(int width, int color) {
        this.width = width;
        this.color = color;
    }

    public BorderPainter() {
        this(1, 0x000000);
    }

    /**
     * The result is inset by width on the left and top, and is one pixel past the inset on the
     * bottom and right; e.g. x 0, width 50, border 1 gives left 1, right 50.
     */
    public final Rect getBounds(Widget w) {
        Rect bounds = new Rect();
        bounds.left = w.x + width;
        bounds.top = w.y + width;
        bounds.bottom = w.y + w.height - width + 1;
        bounds.right = w.x + w.width - width + 1;
        return bounds;
    }

    public final void draw(Graphics g, int x, int y, int w, int h) {
        g.setColor(color);
        for (int i = 0; i < width; i++) {
            g.drawRect(x + i, y + i, w - i * 2, h - i * 2);
        }
    }

}

/*
 * Draws a dialog frame into its content rectangle: a background fill, a one-pixel bevel with the
 * light border on the top and left edges and the shadow on the bottom and right, an inner
 * background ring, a face-coloured title strip and the wrapped title text. The font is looked up
 * once at construction and exposed through getFont for code that measures text against this
 * painter.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DialogPainter extends Painter {
    private FontRenderer font;

    public DialogPainter() {
        this.font = FontCache.getInstance().getFont("bitmapFont");
    }

    public final void paintWidget(Graphics g, Widget c) {
        Dialog dialog = (Dialog)c;
        Rect rect = dialog.getContentRect();
        int x = rect.left;
        int y = rect.top;
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;

        g.setColor(Theme.getInstance().palette.getBackgroundColor());
        g.fillRect(x,y,width,height);

        g.setColor(Theme.getInstance().palette.getLightBorderColor());
        g.drawLine(x,              y,                 x + width, y);
        g.drawLine(x,              y,                 x,         y + height);

        g.setColor(Theme.getInstance().palette.getShadowColor());
        g.drawLine(x,              y + height,        x + width, y + height);
        g.drawLine(x + width, y,     x + width, y + height);

        g.setColor(Theme.getInstance().palette.getBackgroundColor());
        g.drawRect(x + 1, y + 1, width - 2, height - 2);

        // A 2-pixel background band at titleHeight separates the title strip from the body.
        g.fillRect(x + 2, y + dialog.titleHeight, width - 2, 2);

        g.setColor(Theme.getInstance().palette.getFaceColor());
        // The title strip spans from y+2 down to y+titleHeight.
        g.fillRect(x + 2, y + 2, width - 3, dialog.titleHeight - 2);

        this.font.setColor(Theme.getInstance().palette.getTextColor());
        // Text starts 6 px in and 3 px down and wraps to width - 8, which keeps it inside the
        // bevel and the inner ring.
        TextWrapper.drawWrappedText(dialog.title, this.font,g,x + 6,y + 3,width - 8,height,0,4);
    }

    public final FontRenderer getFont() {
        return this.font;
    }
}

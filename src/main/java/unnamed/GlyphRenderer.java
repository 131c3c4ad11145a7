package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GlyphRenderer extends FontBase {
    public TintedFrameSet font;

    public GlyphRenderer(TintedFrameSet font) {
        this.font = font;
        // Untinted frames until the first setColor.
        font.reset();
    }

    public final FontMetrics getFontData() {
        return font;
    }

    public final int drawChar(Graphics gr, char ch, int x, int y) {
        int index = font.indexOf(ch);
        Image image = font.getFrame(index);
        int charWidth = font.getWidthAt(index);
        if (image != null) {
            gr.drawImage(image, x, y, 0);
        }
        // The advance is the frame width plus one pixel of spacing. A glyph without an image still
        // advances.
        return charWidth + 1;
    }

}

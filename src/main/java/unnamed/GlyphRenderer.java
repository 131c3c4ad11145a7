package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GlyphRenderer extends TextLayout {
    public TintedFrameSet font;

    public GlyphRenderer(TintedFrameSet font) {
        this.font = font;
    }

    public final FontMetrics getFontData() {
        return font;
    }

    public final int drawChar(Graphics gr, char ch, int x, int y) {
        int index = font.getGlyphIndex(ch);
        Image image = font.getFrame(index);
        int charWidth = font.getFrameWidth(index);
        if (image != null) {
            gr.drawImage(image, x, y, 0);
        }
        // The advance is the frame width plus one pixel of spacing. A glyph without an image still
        // advances.
        return charWidth + 1;
    }

}

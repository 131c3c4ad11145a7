/*
 * Font that draws each character as an image frame from a TintedFrameSet, which also serves as its
 * metrics. drawChar looks up the frame by character and draws it when present. It always advances
 * by the glyph width plus one pixel of spacing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GlyphRenderer extends FontBase {
    public TintedFrameSet frameSet;

    public GlyphRenderer(TintedFrameSet frameSet) {
        this.frameSet = frameSet;
        // Untinted frames until the first setColor.
        frameSet.reset();
    }

    public final FontMetrics getFontData() {
        return frameSet;
    }

    public final int drawChar(Graphics gr, char ch, int x, int y) {
        int index = frameSet.indexOf(ch);
        Image image = frameSet.getFrame(index);
        int charWidth = frameSet.getWidthAt(index);
        if (image != null) {
            gr.drawImage(image, x, y, 0);
        }
        return charWidth + 1;
    }

}

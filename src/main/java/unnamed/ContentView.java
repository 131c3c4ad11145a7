/*
 * Draws a ChatLog from the bottom up. It walks the lines newest first, wraps each to the width
 * less 6 pixels, and fills rows upward until the top edge is passed. scrolled counts the wrapped
 * rows skipped at the bottom; keys change it and paint lowers it when it exceeds the log. Own
 * lines are blue, incoming ones black, notices grey, and drawLine shows smiley faces as icons.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Shows the log of the open conversation, newest line at the bottom, smiley faces as their icons;
 * up and down scroll it.
 */
public final class ContentView extends TabContent {

    public ChatLog content;
    /** Wrapped lines hidden below the view while scrolled back. */
    private int scrolled = 0;

    public ContentView(final ChatLog content, final int x, final int y, final int w, final int h) {
        this.content = content;
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
        this.focusable = false;
    }

    public boolean handleKey(final int keyCode) {
        if (keyCode == 12) {
            // There is no upper bound here; paint pulls scrolled back when it passes the oldest
            // row.
            scrolled++;
            return true;
        }
        if (keyCode == 13) {
            if (scrolled > 0) {
                scrolled--;
            }
            return true;
        }
        return false;
    }

    public void paint(final Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(x, y, width, height);
        if (content == null) {
            return;
        }
        // Without the clip, the last row drawn, whose top may lie above y, would spill over the
        // area above.
        g.setClip(x, y, width, height);
        final int lineHeight = TextUtil.fontHeight() + 1;
        // Rows start 2 pixels above the bottom edge, and each row's top is one font height plus a
        // pixel above the previous one.
        int lineY = y + height - 2;
        int skip = scrolled;
        for (int i = content.size() - 1; i >= 0 && lineY > y; i--) {
            final char tag = ((Character) content.tags.elementAt(i)).charValue();
            final String[] wrapped = TextUtil.wrap((String) content.lines.elementAt(i), width - 6);
            for (int j = wrapped.length - 1; j >= 0 && lineY > y; j--) {
                if (skip > 0) {
                    skip--;
                    continue;
                }
                lineY -= lineHeight;
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                g.setColor(tag == 'a' ? 0x0000aa : tag == 'b' ? 0x000000 : 0x808080);
                drawLine(g, wrapped[j], x + 3, lineY);
            }
        }
        // Leftover skip means every row was skipped; with 10 rows in all and scrolled at 12, skip
        // ends at 2 and scrolled drops to 10.
        if (skip > 0) {
            scrolled -= skip;
        }
    }

    /** Draws a line of text; each smiley face in it is drawn as its icon of the smiley sheet. */
    private static void drawLine(final Graphics g, final String line, int lineX, final int lineY) {
        int at = 0;
        while (at < line.length()) {
            int face = -1;
            int found = line.length();
            // Finds the earliest face from position at onward; on a tie the lower index wins,
            // since only a strictly smaller position replaces found.
            for (int i = 0; i < EmoticonText.emoticonFaces.length; i++) {
                final int pos = line.indexOf(EmoticonText.emoticonFaces[i], at);
                if (pos >= 0 && pos < found) {
                    found = pos;
                    face = i;
                }
            }
            // Draws the text before the face, or the rest of the line when no face is left.
            g.drawString(line.substring(at, found), lineX, lineY, Graphics.TOP | Graphics.LEFT);
            if (face < 0) {
                return;
            }
            lineX += g.getFont().stringWidth(line.substring(at, found));
            // The icon is drawn 4 pixels higher, and the width returned by drawSmileIcon moves x
            // on.
            lineX += ChatCanvas.drawSmileIcon(g, EmoticonText.emoticonIndexes[face], lineX, lineY - 4);
            // Continues the search just after the face's characters.
            at = found + EmoticonText.emoticonFaces[face].length();
        }
    }
}

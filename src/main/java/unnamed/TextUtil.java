package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text drawing for the ChatCanvas screens. Anchor 0 draws from the top-left corner, anchor 2
 * centres the text on x. The colour is the normal one after resetColor and the highlight one
 * after selectHighlightColor.
 */
public final class TextUtil {

    private static final Font plainFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static final Font boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private static Font font = plainFont;
    private static int color = 0x000000;

    private TextUtil() {
    }

    public static int stringWidth(final String text) {
        return text == null ? 0 : font.stringWidth(text);
    }

    public static int fontHeight() {
        return font.getHeight();
    }

    public static void drawString(final Graphics g, final String text, final int x, final int y, final int anchor) {
        if (text == null) {
            return;
        }
        g.setFont(font);
        g.setColor(color);
        g.drawString(text, anchor == 2 ? x - font.stringWidth(text) / 2 : x, y, Graphics.TOP | Graphics.LEFT);
    }

    public static void selectClockFont() {
        font = boldFont;
        color = 0xffffff;
    }

    public static void selectNoticeFont() {
        font = plainFont;
        color = 0x000000;
    }

    public static void resetColor() {
        font = plainFont;
        color = 0x000000;
    }

    public static void selectHighlightColor() {
        font = plainFont;
        color = 0xffffff;
    }

    /** Splits the text at spaces and line breaks into lines no wider than width. */
    public static String[] wrap(final String text, final int width) {
        final Vector result = new Vector();
        final StringBuffer line = new StringBuffer();
        int start = 0;
        while (start <= text.length()) {
            int end = start;
            while (end < text.length() && text.charAt(end) != ' ' && text.charAt(end) != '\n') {
                end++;
            }
            final String word = text.substring(start, end);
            if (line.length() > 0 && stringWidth(line.toString() + " " + word) > width) {
                result.addElement(line.toString());
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
            if (end >= text.length() || text.charAt(end) == '\n') {
                result.addElement(line.toString());
                line.setLength(0);
            }
            start = end + 1;
        }
        final String[] lines = new String[result.size()];
        result.copyInto(lines);
        return lines;
    }

    /** Null stays null; otherwise the text without leading and trailing blanks. */
    public static String trim(final String text) {
        return text == null ? null : text.trim();
    }

    /** The label as a native Command shows it; the texts are plain Unicode already. */
    public static String localize(final String label) {
        return label;
    }
}

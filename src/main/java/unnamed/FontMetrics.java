/*
 * Holds per-character widths and a height for a bitmap font and measures text with them.
 * setCharset maps each charset character to its position, and that position indexes charWidths.
 * Characters outside the charset measure as the space width, a quarter of the height. setCharset
 * must run before indexOf or any measure call, because charIndex is created there.
 */
package unnamed;

import java.util.Hashtable;

public abstract class FontMetrics {
    public int charHeight;
    public int[] charWidths;
    private int spaceWidth;
    private Hashtable charIndex;
    private Hashtable cache;


    /**
     * The table is created on first request, and the same table is returned afterwards.
     */
    public final Hashtable getCache() {
        if (cache == null) {
            cache = new Hashtable();
        }
        return cache;
    }

    private void buildIndex(String s) {
        if (charIndex == null) {
            charIndex = new Hashtable();
        }
        // Clearing drops the entries of an earlier charset. A character repeated in the charset
        // keeps its last position.
        charIndex.clear();

        for (int j = 0; j < s.length(); j++) {
            charIndex.put(new Character(s.charAt(j)), new Integer(j));
        }
    }

    /**
     * Maps each character of the charset to its position in it.
     *
     * @param s the charset
     */
    public final void setCharset(String s) {
        buildIndex(s);
    }

    public final void setHeight(int height) {
        charHeight = height;
        // For example, a height of 10 gives a space width of 2, and any height below 4 gives 1.
        spaceWidth = height / 4;
        if (spaceWidth <= 0) {
            spaceWidth = 1;
        }
    }

    public final int getCharCount() {
        return charWidths.length;
    }

    public final int indexOf(char charValue) {
        Character c = new Character(charValue);
        if (charIndex.containsKey(c)) {
            return ((Integer) charIndex.get(c)).intValue();
        } else {
            return -1;
        }
    }

    /**
     * A negative index, which indexOf returns for unknown characters, yields the space width.
     */
    public final int getWidthAt(int index) {
        if (index >= 0) {
            return charWidths[index];
        }
        return spaceWidth;
    }

    public abstract void setColor(int color);

    public final int getCharWidth(char c) {
        return getWidthAt(indexOf(c));
    }

    public final int measure(char[] a) {
        return measure(a, 0, a.length);
    }

    public final int measure(char[] characters, int offset, int length) {
        int w = 0;
        if (characters == null || offset >= characters.length) {
            return w;
        }
        // The end is clamped to the array length, so an overlong length measures up to the end. A
        // null array or an offset past the end measures as 0.
        int l = offset + length >= characters.length ? characters.length : offset + length;
        for (int i = offset; i < l; i++) {
            w += getCharWidth(characters[i]);
        }

        return w;
    }

    public final int measure(String s) {
        return measure(s, 0, s.length());
    }

    public final int measure(String text, int offset, int length) {
        int w = 0;
        if (text == null || offset >= text.length()) {
            return w;
        }
        int l = offset + length >= text.length() ? text.length() : offset + length;
        for (int i = offset; i < l; i++) {
            // This works like the char array version. For example, with widths 5 and 6 for 'a' and
            // 'b' and a height of 8, "ab?" measures 5+6+2=13 when '?' is not in the charset.
            w += getWidthAt(indexOf(text.charAt(i)));
        }
        return w;
    }

    public abstract void reset();
}

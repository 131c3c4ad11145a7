package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A bitmap font: the metrics come from getFontData, and each glyph is drawn by drawChar, which
 * returns its advance (the glyph width plus 1 px of spacing). Widths are measured with the same
 * advance, so measured and drawn text agree.
 */
public abstract class FontBase implements FontRenderer {

	public abstract FontMetrics getFontData();

	/** The colour: the metrics recolour their glyphs. */
	public void setColor(int color) {
		getFontData().setColor(color);
	}

	/**
	 * Anchor bits as in Graphics: 1 HCENTER, 8 RIGHT, 32 BOTTOM. Bit 64 makes y the vertical
	 * centre, as in TextRenderer. Returns the width.
	 */
	public int drawString(Graphics g, String s, int x, int y, int anchor) {
		int width = stringWidth(s);
		if ((anchor & 1) != 0) {
			x -= width / 2;
		} else if ((anchor & 8) != 0) {
			x -= width;
		}
		if ((anchor & 64) != 0) {
			y -= getHeight() / 2;
		} else if ((anchor & 32) != 0) {
			y -= getHeight();
		}
		for (int i = 0; i < s.length(); i++) {
			x += drawChar(g, s.charAt(i), x, y);
		}
		return width;
	}

	public int getHeight() {
		return getFontData().charHeight;
	}

	public int charWidth(char c) {
		return getFontData().getCharWidth(c) + 1;
	}

	public int charsWidthRange(char[] chars, int offset, int length) {
		int w = 0;
		for (int i = offset; i < offset + length && i < chars.length; i++) {
			w += charWidth(chars[i]);
		}
		return w;
	}

	public int charsWidth(char[] chars) {
		return charsWidthRange(chars, 0, chars.length);
	}

	public int stringWidth(String s) {
		return charsWidth(s.toCharArray());
	}

	public int measureText(String s, int offset, int length) {
		return charsWidthRange(s.toCharArray(), offset, length);
	}
}

package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** Draws text with the device's native font */
public final class TextRenderer implements FontRenderer {

	private Font font;

	private int color;

	private int fontStyle;

	private int fontSize;

	public TextRenderer() {
		color = 0;

		this.fontStyle = 0;//Font.STYLE_PLAIN;

		this.fontSize = 8;//Font.SIZE_SMALL;
	}

	/**
	 * The font is created on first use. A null Graphics only makes sure it exists for measuring.
	 */
	private void prepareFont(Graphics gr) {
		if (font == null) {
			font = Font.getFont(0, fontStyle, fontSize);
		}
		if (gr != null)
			gr.setFont(font);
	}

	/**
	 * Adds LEFT when neither RIGHT nor HCENTER is set, and TOP when neither BOTTOM nor BASELINE is
	 * set, so the anchor always has one horizontal and one vertical part.
	 */
	private static int adjustAnchor(int anchor) {
		if ((anchor & Graphics.RIGHT) == 0 && (anchor & Graphics.HCENTER) == 0)
			anchor |= Graphics.LEFT;
		if ((anchor & Graphics.BOTTOM) == 0 && (anchor & Graphics.BASELINE) == 0)
			anchor |= Graphics.TOP;
		return anchor;
	}

	/** Set the text color */
	public final void setColor(int color) {
		this.color = color;
	}

	/** Draw a single character */
	public final int drawChar(Graphics gr, char ch, int x, int y) {
		prepareFont(gr);
		gr.setColor(color);
		gr.drawChar(ch, x, y, Graphics.TOP | Graphics.LEFT);
		return font.charWidth(ch);
	}

	/** Write a string and return the width in pixels */
	public final int drawString(Graphics gr, String text, int x, int y, int anchor) {
		prepareFont(gr);
		int l;
		// Bit 64 is cleared and the text is raised by half the font height, so y names the
		// vertical centre. For example, height 12 raises it by 6. adjustAnchor then adds TOP.
		if ((anchor & 64) == 64) {
			anchor &= -65;
			l = -getHeight() / 2;
		} else {
			l = 0;
		}
		gr.setColor(color);
		gr.drawString(text, x, y + l, adjustAnchor(anchor));
		return font.stringWidth(text);
	}

	/** Return the font height in pixels */
	public final int getHeight() {
		prepareFont(null);
		return font.getHeight();
	}

	/** Return the width in pixels of a text string */
	public final int stringWidth(String text) {
		prepareFont(null);
		return font.stringWidth(text);
	}

	/** Return the width in pixels of a subrange of a string */
	public final int measureText(String text, int offset, int length) {
		prepareFont(null);
		// offset and length index into a fresh copy of the whole string.
		char[] c = text.toCharArray();
		return font.charsWidth(c, offset, length);
	}

	/** Width in pixels of a single character */
	public final int charWidth(char ch) {
		prepareFont(null);
		return font.charWidth(ch);
	}

	/** Width in pixels of a character array */
	public final int charsWidth(char[] ch) {
		prepareFont(null);
		return font.charsWidth(ch, 0, ch.length);
	}

	/** Width in pixels of part of a character array */
	public final int charsWidthRange(char[] ch, int offset, int length) {
		prepareFont(null);
		return font.charsWidth(ch, offset, length);
	}

}

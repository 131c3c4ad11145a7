package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Paints a TextArea ("TextBoxUI"): the wrapped lines from firstLine on in font-height rows inside
 * the content rect, and keeps the caret at the cursor. The scroll bar child paints itself.
 */
public final class TextBoxPainter extends Painter {

	public final void paintWidget(Graphics g, Widget widget) {
		TextArea box = (TextArea) widget;
		Rect r = box.getContentRect();
		int w = r.right - r.left;
		int h = r.bottom - r.top;
		g.setColor(Theme.getInstance().palette.getBackgroundColor());
		g.fillRect(r.left, r.top, w, h);
		g.setColor(Theme.getInstance().palette.getDarkBorderColor());
		g.drawRect(r.left, r.top, w, h);
		box.font.setColor(Theme.getInstance().palette.getTextColor());
		int fontHeight = box.font.getHeight();
		// Rows start 1 pixel down, as TextArea places caretY.
		for (int row = 0; row < box.visibleLines; row++) {
			box.font.drawString(g, box.getLineText(box.firstLine + row), r.left + 1, r.top + row * fontHeight + 1, Graphics.TOP | Graphics.LEFT);
		}
		if (box.getActive() && box.caret != null) {
			// caretX and caretY are relative to the content rect, like a tap in TextArea.
			box.caret.setPosition(r.left + box.caretX, r.top + box.caretY);
		}
	}

	public final void paintHighlight(Graphics g, Widget widget) {
		Highlighter.drawFocusRect(g, widget);
	}

	public final FontRenderer getFont() {
		return null;
	}
}

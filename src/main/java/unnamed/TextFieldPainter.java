package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextFieldPainter implements WidgetPainter {
	public TextField field;
	public TextBuffer buffer;
	public FontRenderer font;
	public int padding;

	public TextFieldPainter() {
		this.padding = 3;
        // The font is looked up once, by name, from the font cache.
        this.font = FontCache.getInstance().getFont("bitmapFont");
    }

	public void paintWidget(final Graphics g, final Widget widget) {
        final TextField field = (TextField)widget;
        this.field = field;
        this.buffer = this.field.buffer;
        final Rect bounds = this.field.getContentRect();
        int left = bounds.left;
        int top = bounds.top;
        final int width = bounds.right - bounds.left;
        final int height = bounds.bottom - bounds.top;
        if (this.field.readOnly) {
            g.setColor(Theme.getInstance().palette.getFocusColor());
        }
        else {
            g.setColor(Theme.getInstance().palette.getBackgroundColor());
        }
        g.fillRect(bounds.left, bounds.top, width, height);
        g.setColor(Theme.getInstance().palette.getDarkBorderColor());
        g.drawLine(left, top, left + width, top);
        g.drawLine(left, top, left, top + height);
        g.drawLine(left + 1, top + height, left + width, top + height);
        g.drawLine(left + width, top + 1, left + width, top + height);
        this.font.setColor(Theme.getInstance().palette.getTextColor());
        String visible = "";
        int i = this.field.scrollOffset;
        char c;
        // masked fields show '*' for every character except the one just typed
        for (; this.font.stringWidth(visible) < width && i < this.buffer.length(); visible = visible + c, ++i) {
            // With flag 2 every character shows as '*'. The exception is the one just before the
            // caret while allMasked is false.
            if ((this.field.getModeFlags() & 0x2) == 0x2 && (i + 1 != this.field.caretPos || this.field.allMasked)) {
                c = '*';
            }
            else {
                c = this.buffer.text.charAt(i);
            }
        }
        final int middle = bounds.top + height / 2;
        this.font.drawString(g, visible, bounds.left + this.padding, middle, 68);
        if (this.field.getActive() && this.field.caret != null) {
            // Keeps the caret at caretX, shifted right by the text padding.
            this.field.caret.setPosition(this.field.caretX + this.padding + bounds.left - 1, this.field.caretY + bounds.top + (height - this.field.caret.height) / 2);
        }
    }
	public void paintHighlight(final Graphics g, final Widget widget) {
        g.setColor(Theme.getInstance().palette.getFocusOutlineColor());
        // The outline uses the widget's full bounds, not the content rect.
        g.drawRect(widget.x, widget.y, widget.width, widget.height);
    }
	public FontRenderer getFont() {
        return this.font;
    }
}

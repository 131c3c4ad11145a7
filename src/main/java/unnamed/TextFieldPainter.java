package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextFieldPainter implements WidgetPainter {
	public TextField field;
	public TextBuffer owner;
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
        this.owner = this.field.buffer;
        final Rect bounds = this.field.getContentRect();
        int left = bounds.left;
        int top = bounds.top;
        // These hold the content width and height, not centre points.
        final int centerX = bounds.right - bounds.left;
        final int centerY = bounds.bottom - bounds.top;
        if (this.field.focused) {
            g.setColor(Theme.getInstance().palette.getFocusColor());
        }
        else {
            g.setColor(Theme.getInstance().palette.getBackgroundColor());
        }
        g.fillRect(bounds.left, bounds.top, centerX, centerY);
        g.setColor(Theme.getInstance().palette.getDarkBorderColor());
        g.drawLine(left, top, left + centerX, top);
        g.drawLine(left, top, left, top + centerY);
        g.drawLine(left + 1, top + centerY, left + centerX, top + centerY);
        g.drawLine(left + centerX, top + 1, left + centerX, top + centerY);
        this.font.setColor(Theme.getInstance().palette.getTextColor());
        String visible = "";
        int i = this.field.scrollOffset;
        char c;
        // masked fields show '*' for every character except the one just typed
        for (; this.font.stringWidth(visible) < centerX && i < this.owner.length(); visible = (new StringBuffer()).append(visible).append(c).toString(), ++i) {
            // With flag 2 every character shows as '*'. The exception is the one just before the
            // caret while changed is false.
            if ((this.field.getModeFlags() & 0x2) == 0x2 && (i + 1 != this.field.caretPos || this.field.changed)) {
                c = '*';
            }
            else {
                c = this.owner.text.charAt(i);
            }
        }
        final int middle = bounds.top + centerY / 2;
        this.font.drawString(g, visible, bounds.left + this.padding, middle, 68);
        if (this.field.getActive() && this.field.editor != null) {
            // Keeps the editor at the caret, shifted right by the text padding.
            this.field.editor.setPosition(this.field.caretX + this.padding + bounds.left - 1, this.field.caretShown + bounds.top + (centerY - this.field.editor.height) / 2);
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

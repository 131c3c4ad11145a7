/*
 * Paints a checkbox: a filled background with its label, then a 12-pixel box with a two-tone edge
 * and a cross when checked. The focus highlight is a dotted outline around the whole widget.
 * Colors come from the theme palette, except that a selected checkbox uses the widget's own color
 * and fontStyle for its background and text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

// Checkbox painter
public final class CheckBoxRenderer extends Painter {
    public FontRenderer font;

    public CheckBoxRenderer() {
        font = FontCache.getInstance().getFont("bitmapFont");
    }

    public final void paintWidget(Graphics g, Widget w) {
        CheckBox cb = (CheckBox) w;
        WidgetState state = cb.state;


        Rect clip = w.getContentRect();
        int x = clip.left;
        int y = clip.top;
        int width = clip.right - clip.left;
        int height = clip.bottom - clip.top;

        //paint background
        if (!cb.selected) {
            g.setColor(Theme.getInstance().palette.getFaceColor());
        } else {
            g.setColor(w.color);
        }
        // Filled one pixel larger than the content rect in both directions, so the right and
        // bottom edges are covered too.
        g.fillRect(x, y, width + 1, height + 1);
        String label = cb.getText();
        if (label != null) {
            if (!cb.selected) {
                font.setColor(Theme.getInstance().palette.getTextColor());
            } else {
                font.setColor(w.fontStyle);
            }
            // The label starts 20 pixels in, leaving room for the box, with its baseline at the
            // vertical middle.
            font.drawString(g, label, x + 2 * 10, y + height / 2,
                    Graphics.LEFT | Graphics.BASELINE);
        }

        // Paint the checkbox
        if (!state.isEnabled()) {
            g.setColor(Theme.getInstance().palette.getDisabledColor());
        } else {
            g.setColor(Theme.getInstance().palette.getBackgroundColor());
        }

        x += 2;
        // The box top sits 14 pixels above the content bottom; e.g. height 20 puts it at top + 6.
        y += height - 2 * 7;

        g.fillRect(x, y, 12, 12);
        // Dark top and left edges against light bottom and right edges give the box an inset look.
        g.setColor(Theme.getInstance().palette.getDarkBorderColor());
        g.drawLine(x, y, x + 12, y);
        g.drawLine(x, y, x, y + 12);

        g.setColor(Theme.getInstance().palette.getLightBorderColor());
        g.drawLine(x, y + 12, x + 12, y + 12);
        g.drawLine(x + 12, y, x + 12, y + 12);

        // Paint cross
        if (state.isChecked()) {
            g.setColor(Theme.getInstance().palette.getTextColor());
            g.drawLine(x + 4, y + 4, x + 9, y + 9);
            g.drawLine(x + 9, y + 4, x + 4, y + 9);
        }
    }

    public final void paintHighlight(Graphics g, Widget w) {
        g.setColor(Theme.getInstance().palette.getFocusColor());
        g.setStrokeStyle(Graphics.DOTTED);
        g.drawRect(w.x, w.y, w.width, w.height);
        // The stroke goes back to solid so later drawing on this Graphics is not dotted.
        g.setStrokeStyle(Graphics.SOLID);
    }

    public final FontRenderer getFont() {
        return font;
    }

}

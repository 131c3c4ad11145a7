/*
 * Draws a push button from its widget state: a face fill, a bevel that flips when pressed, and a
 * centred title. It also draws a dotted focus rectangle when the button is not pressed.
 * paintWidget casts the widget to ToggleField and paintHighlight casts it to ButtonUI, so each
 * accepts only widgets of those types.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ButtonPainter extends Painter {
    private FontRenderer font;

    public final void paintWidget(Graphics g, Widget component) {
        ToggleField tf = (ToggleField) component;

        // The font is taken from the widget on every paint and given the palette text colour
        // before drawing.
        font = tf.font;
        font.setColor(Theme.getInstance().palette.getTextColor());

        WidgetState state = tf.state;

        Rect r = tf.getContentRect();
        int x = r.left;
        int y = r.top;
        int width = r.right - r.left;
        int height = r.bottom - r.top;

        g.setColor(Theme.getInstance().palette.getFaceColor());
        g.fillRect(x, y, width, height);

        int centerX = r.left + width / 2;
        int centerY = r.top + height / 2;

        // A disabled button gets only the face fill and title, with no bevel.
        if (tf.enabled) {
            if (state.isPressed()) {
                // Pressing shifts the title one pixel down and right and swaps the bevel colours,
                // so the button looks sunken.
                centerX++;
                centerY++;
                g.setColor(Theme.getInstance().palette.getDarkBorderColor());
                g.drawLine(x, y, x + width, y);
                g.drawLine(x, y, x, y + height);

                g.setColor(Theme.getInstance().palette.getLightBorderColor());
                g.drawLine(x, y + height, x + width, y + height);
                g.drawLine(x + width, y, x + width, y + height);
            } else {
                g.setColor(Theme.getInstance().palette.getLightBorderColor());
                g.drawLine(x, y, x + width, y);
                g.drawLine(x, y, x, y + height);

                g.setColor(Theme.getInstance().palette.getDarkBorderColor());
                g.drawLine(x, y + height, x + width, y + height);
                g.drawLine(x + width, y, x + width, y + height);
            }
        }
        // The centre point is the title's baseline. For example, a 60x20 rect at (10,5) puts it at
        // (40,15), or at (41,16) when pressed.
        font.drawString(g, state.getTitle(), centerX, centerY,
                Graphics.BASELINE | Graphics.HCENTER);
    }

    public final void paintHighlight(Graphics g, Widget component) {
        ButtonUI button = (ButtonUI) component;
        WidgetState state = button.state;
        // A pressed button shows no focus rectangle.
        if (state.isPressed()) {
            return;
        }
        Rect r = component.getContentRect();
        // The dotted rectangle is inset from the content edges: it starts at left+1 and, with
        // width-3, ends at right-2.
        int x = r.left + 1;
        int y = r.top + 1;
        int width = r.right - r.left - 3;
        int height = r.bottom - r.top - 3;

        g.setColor(Theme.getInstance().palette.getFocusColor());
        g.setStrokeStyle(Graphics.DOTTED);
        g.drawRect(x, y, width, height);
        // The solid stroke is restored so that later drawing on the same Graphics is not dotted.
        g.setStrokeStyle(Graphics.SOLID);
    }

    public final FontRenderer getFont() {
        return null;
    }
}

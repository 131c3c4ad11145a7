/*
 * Check box control of a dialog. It draws a 10-pixel white box, framed in the dark gradient colour
 * when focused and grey otherwise, adds a tick when checked, and places the label 16 pixels to the
 * right, vertically centred in the 16-pixel height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Check box of a dialog with its label; fire or a tap toggles checked.
 */
public final class CheckField extends TabContent {

    public String label;
    public boolean checked;

    public CheckField(final String label, final boolean checked, final int x, final int y, final int w) {
        this.label = label;
        this.checked = checked;
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = 16;
    }

    public boolean handleKey(final int keyCode) {
        if (keyCode == 16) {
            checked = !checked;
            // Only key code 16 is consumed; every other key returns false and is left to the
            // caller.
            return true;
        }
        return false;
    }

    public void handlePointer(final int px, final int py) {
        // The tap position is ignored, so a tap anywhere on the field toggles it.
        checked = !checked;
    }

    public void paint(final Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(x + 1, y + 3, 10, 10);
        g.setColor(focused ? ChatCanvas.darkGradient[10] : 0x666666);
        g.drawRect(x + 1, y + 3, 10, 10);
        if (checked) {
            g.drawLine(x + 3, y + 8, x + 5, y + 10);
            g.drawLine(x + 5, y + 10, x + 9, y + 5);
        }
        TextUtil.resetColor();
        TextUtil.drawString(g, label, x + 16, y + (height - TextUtil.fontHeight()) / 2, 0);
    }
}

/*
 * Holds a label and a MenuCommand inside a fixed rectangle; key 16 or any pointer event delivered
 * to it runs the command, and paint draws a gradient box when focused or a faded panel otherwise,
 * with the label in the middle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Push button of a ChatCanvas screen; fire or a tap runs its action.
 */
public final class Button extends TabContent {

    public String label;
    public MenuCommand action;

    public Button(final String label, final MenuCommand action, final int x, final int y, final int w, final int h) {
        this.label = label;
        this.action = action;
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
    }

    /**
     * Returns true only when code 16 ran an action; false tells the caller the key was not used.
     */
    public boolean handleKey(final int keyCode) {
        if (keyCode == 16 && action != null) {
            action.run();
            return true;
        }
        return false;
    }

    /**
     * The tap position is not tested here; any pointer event handed to the button runs the action.
     */
    public void handlePointer(final int px, final int py) {
        if (action != null) {
            action.run();
        }
    }

    public void paint(final Graphics g) {
        if (focused) {
            ChatCanvas.drawGradientBox(g, x, y, width, height);
            TextUtil.selectHighlightColor();
        } else {
            ChatCanvas.drawFadedPanel(g, x, y, width, height, 2);
            TextUtil.resetColor();
        }
        // x + width / 2 is the label's midpoint; the y offset puts one font line in the vertical
        // middle, e.g. height 20 and font height 14 give y + 3.
        TextUtil.drawString(g, label, x + width / 2, y + (height - TextUtil.fontHeight()) / 2, 2);
    }
}

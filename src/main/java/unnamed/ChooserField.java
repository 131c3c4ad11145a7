/*
 * Dialog control that cycles through a fixed list of options. index points at the shown option,
 * handleKey moves it with wrap-around, and handlePointer turns a tap into a key. paint draws the
 * two arrows at the edges and the current option centred between them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * One-line chooser of a dialog: shows one of its options, left and right (or a tap) step
 * through them, and getText returns the shown one.
 */
public final class ChooserField extends TabContent {

    public String[] options;
    public int index = 0;

    public ChooserField(final String[] options, final int x, final int y, final int w) {
        // A null list becomes empty, so getText returns "" and handleKey refuses every key.
        this.options = options == null ? new String[0] : options;
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = 20;
    }

    public String getText() {
        return options.length == 0 ? "" : options[index];
    }

    public boolean handleKey(final int keyCode) {
        if (options.length == 0 || keyCode != 14 && keyCode != 15 && keyCode != 16) {
            return false;
        }
        // Key 14 adds length-1, which is one step back modulo the length, and keys 15 and 16 step
        // forward; with three options at index 0, key 14 gives (0+2)%3 = 2 and key 15 gives 1.
        index = (index + (keyCode == 14 ? options.length - 1 : 1)) % options.length;
        return true;
    }

    public void handlePointer(final int px, final int py) {
        // A tap left of the middle steps back; a tap at or right of the middle steps forward.
        handleKey(px < x + width / 2 ? 14 : 15);
    }

    public void paint(final Graphics g) {
        g.setColor(focused ? 0xffffff : 0xf0f0f0);
        g.fillRect(x, y, width, height);
        ChatCanvas.drawRoundedFrame(g, focused ? ChatCanvas.darkGradient[10] : ChatCanvas.lightGradient[10], x, y, width, height);
        TextUtil.resetColor();
        final int textY = y + (height - TextUtil.fontHeight()) / 2;
        TextUtil.drawString(g, "<", x + 3, textY, 0);
        TextUtil.drawString(g, ">", x + width - 3 - TextUtil.stringWidth(">"), textY, 0);
        TextUtil.drawString(g, getText(), x + width / 2, textY, 2);
    }
}

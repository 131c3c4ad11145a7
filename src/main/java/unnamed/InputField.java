package unnamed;

import com.zendator.newola.main.OlaMIDlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

/**
 * One-line text field of a ChatCanvas screen. Mode 0 is text, 1 numeric and 2 password (drawn as
 * stars). With the QWERTY keyboard on, typed characters go straight into the field and the clear
 * key deletes; otherwise fire or a tap edits the text in a TextPrompt. Left runs onLeft, right
 * runs onRight, and a committed non-empty text runs onChange.
 */
public final class InputField extends TabContent {

    public String text = "";
    public String hint = "";
    public int maxLength = 64;
    public boolean multiline = false;
    public int mode;
    public boolean collapsed = false;
    public MenuCommand onChange, onLeft, onRight;

    public InputField(final String hint, final String text, final int x, final int y, final int w, final int mode) {
        this.hint = hint;
        this.text = text;
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = 20;
        this.mode = mode;
    }

    public void init() {
        clear();
    }

    public void clear() {
        text = "";
    }

    public void setText(final String newText) {
        text = newText == null ? "" : newText;
    }

    /** Applies the length limit to a text set from outside. */
    public void refresh() {
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
    }

    public void cancel() {
        clear();
    }

    /** A collapsed field shows only its hint until it has the focus. */
    public void collapse() {
        collapsed = true;
    }

    public boolean handleKey(final int keyCode) {
        if (keyCode == 14) {
            if (onLeft != null) {
                onLeft.run();
            }
            return onLeft != null;
        }
        if (keyCode == 15) {
            if (onRight != null) {
                onRight.run();
            }
            return onRight != null;
        }
        if (ChatCanvas.keyboardActive) {
            if (keyCode == 16) {
                if (onChange != null && text.length() > 0) {
                    onChange.run();
                }
                return true;
            }
            if (keyCode == 19) {
                if (text.length() > 0) {
                    text = text.substring(0, text.length() - 1);
                }
                return true;
            }
            if (keyCode >= 32 && text.length() < maxLength) {
                text = text + (char) keyCode;
                return true;
            }
            return false;
        }
        if (keyCode == 16 || keyCode >= 0 && keyCode <= 11) {
            edit();
            return true;
        }
        return false;
    }

    public void handlePointer(final int px, final int py) {
        edit();
    }

    /** Edits the text in the native text box; OK stores it and runs onChange. */
    private void edit() {
        int constraints = TextField.ANY;
        if (mode == 1) {
            constraints = TextField.NUMERIC;
        } else if (mode == 2) {
            constraints = TextField.PASSWORD;
        }
        ChatCanvas.resetKeys();
        ChatCanvas.showTextBox(hint, text.length() > maxLength ? "" : text, maxLength, constraints);
        ChatCanvas.inputBox.okAction = new MenuCommand() {
            public void run() {
                setText(ChatCanvas.inputBox.getString());
                refresh();
                if (onChange != null && text.length() > 0) {
                    onChange.run();
                }
            }
        };
        OlaMIDlet.display.setCurrent(ChatCanvas.inputBox);
    }

    public void paint(final Graphics g) {
        TextUtil.resetColor();
        if (collapsed && !focused && text.length() == 0) {
            TextUtil.drawString(g, hint, x + 2, y + 2, 0);
            return;
        }
        g.setColor(focused ? 0xffffff : 0xf0f0f0);
        g.fillRect(x, y, width, height);
        ChatCanvas.drawRoundedFrame(g, focused ? ChatCanvas.darkGradient[10] : ChatCanvas.lightGradient[10], x, y, width, height);
        String shown = text;
        if (mode == 2) {
            final StringBuffer stars = new StringBuffer();
            for (int i = 0; i < text.length(); i++) {
                stars.append('*');
            }
            shown = stars.toString();
        }
        g.setClip(x + 2, y, width - 4, height);
        if (shown.length() == 0) {
            g.setColor(0x999999);
            g.drawString(hint, x + 3, y + (height - TextUtil.fontHeight()) / 2, Graphics.TOP | Graphics.LEFT);
        } else {
            // The end of a long text stays in view.
            final int over = TextUtil.stringWidth(shown) - (width - 8);
            TextUtil.drawString(g, shown, x + 3 - (over > 0 ? over : 0), y + (height - TextUtil.fontHeight()) / 2, 0);
        }
        if (focused) {
            g.setColor(0x000000);
            final int caret = x + 3 + Math.min(TextUtil.stringWidth(shown), width - 8);
            g.drawLine(caret, y + 3, caret, y + height - 4);
        }
    }
}

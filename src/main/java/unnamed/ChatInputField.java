/*
 * Chat text entry that also drives the linked message list: two key codes scroll the list, and
 * every other key is handled as normal text field input with maxSize 300.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Codes 1 and 2 scroll the message list instead of moving within the text. Hold and release of those
 * codes are swallowed.
 */
public final class ChatInputField extends TextField {
    public ChatTextBox messageList;

    public ChatInputField(ChatTextBox messageList) {
        this.messageList = messageList;
        maxSize = 300;
    }

    public final void onPress(KeyEventInfo event) {
        if (event.kbKeyCode == 1) {
            messageList.scrollUp();
            messageList.update();
        } else if (event.kbKeyCode == 2) {
            messageList.scrollDown();
            messageList.update();
        } else {
            super.onPress(event);
        }
    }

    public final void onHold(KeyEventInfo event) {
        if (event.kbKeyCode == 1) {
        } else if (event.kbKeyCode == 2) {
        } else {
            super.onHold(event);
            // Holding any other key also repeats its press handling, so a held key acts like
            // repeated presses.
            onPress(event);
        }
    }

    public final void onRelease(KeyEventInfo event) {
        if (event.kbKeyCode == 1) {
        } else if (event.kbKeyCode == 2) {
        } else {
            super.onRelease(event);
        }
    }

    /**
     * Paints only the field itself, through paintSelf.
     */
    public final void paint(Graphics g) {
        paintSelf(g);
    }

}

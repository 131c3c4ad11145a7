/*
 * Builds the whole dialog in its constructor: soft keys from the buttons and actions, wrapped
 * text, then the input widgets of the mode, stored in ChatCanvas static fields so the command
 * actions can read them afterwards. The box is sized to hold the widgets and as many text lines as
 * fit, centred vertically, with the widgets stacked below the text. Key handling scrolls the text
 * only when there are no widgets, and paintBackground draws the frame, the visible text window
 * and, in mode 0, a moving dot.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Modal dialog of ChatCanvas: a box with the text and the widgets of its mode, and the buttons
 * as soft keys (buttons[0] left, buttons[1] right). Mode 0 waits, 1 shows a message, 2 and 10
 * choose (a group, a recipient), 3 is a text and a group, 4 one text, 6 user, password and
 * remember box, 7 two texts, 8 three passwords and 9 the help text. The widgets it makes are
 * ChatCanvas.firstField, secondField, thirdField, chooserField and rememberBox.
 */
public final class CanvasDialog extends MenuScreen {

    public int mode;
    private String[] lines;
    /**
     * topLine is the first wrapped line shown; textLines is how many lines the box shows, never
     * more than lines.length.
     */
    private int boxX, boxY, boxWidth, boxHeight, lineHeight, textLines, topLine;
    /**
     * Counts paints in mode 0 and drives the waiting dots.
     */
    private int ticks;
    /**
     * Captured once at construction for the fire check of widget-less dialogs.
     */
    private final MenuCommand firstAction;

    public CanvasDialog(final String text, final String[] buttons, final MenuCommand[] actions, final int mode) {
        this.mode = mode;
        lineHeight = TextUtil.fontHeight() + 2;
        boxX = 8;
        boxWidth = screenWidth - 16;
        // A label is only used when its index also exists in actions, so a second label needs a
        // second action.
        if (buttons != null && actions != null) {
            if (buttons.length > 0) {
                setLeftCommand(buttons[0], actions[0]);
            }
            if (buttons.length > 1) {
                setRightCommand(buttons[1], actions[1]);
            }
        }
        firstAction = leftCommand == null ? null : leftCommand.action;
        String body = text == null ? "" : text;
        // Help text is appended after a newline, and ChatCanvas.helpState is set.
        if (mode == 9) {
            body = body + "\n" + Resources.getInstance().helpText;
            ChatCanvas.helpState = true;
        }
        // Text wraps to the box width less 4 px padding on each side, the same inner width the
        // fields get.
        lines = TextUtil.wrap(body, boxWidth - 8);
        final int fieldX = boxX + 4;
        final int fieldWidth = boxWidth - 8;
        final Vector fields = new Vector();
        if (mode == 3 || mode == 4 || mode == 6 || mode == 7 || mode == 8) {
            // The last argument is 2 for the fields with password or confirm hints and 0
            // otherwise; modes 3, 4 and 7 give the first field no hint.
            ChatCanvas.firstField = new InputField(mode == 8 ? Resources.getInstance().passwordHint : mode == 6 ? Resources.getInstance().usernameHint : "", "", fieldX, 0, fieldWidth, mode == 8 ? 2 : 0);
            fields.addElement(ChatCanvas.firstField);
        }
        if (mode == 6 || mode == 7 || mode == 8) {
            ChatCanvas.secondField = new InputField(mode == 7 ? Resources.getInstance().phoneHint : Resources.getInstance().passwordHint, "", fieldX, 0, fieldWidth, mode == 7 ? 0 : 2);
            fields.addElement(ChatCanvas.secondField);
        }
        if (mode == 7) {
            // Mode 7 opens prefilled with the stored profile name and phone, so the dialog edits
            // them.
            ChatCanvas.firstField.setText(ChatCanvas.profileName);
            ChatCanvas.secondField.setText(ChatCanvas.profilePhone);
        }
        if (mode == 8) {
            ChatCanvas.thirdField = new InputField(Resources.getInstance().confirmHint, "", fieldX, 0, fieldWidth, 2);
            fields.addElement(ChatCanvas.thirdField);
        }
        // Mode 10 lists conversation names, modes 2 and 3 group names; without a listScreen the
        // chooser has no options.
        if (mode == 2 || mode == 3 || mode == 10) {
            String[] options = new String[0];
            if (ChatCanvas.listScreen != null && mode == 10) {
                options = ChatCanvas.listScreen.conversationList.getNames();
            } else if (ChatCanvas.listScreen != null) {
                final EntryList[] groups = ChatCanvas.listScreen.contactList.groups;
                options = new String[groups.length];
                for (int i = 0; i < groups.length; i++) {
                    options[i] = groups[i].name;
                }
            }
            ChatCanvas.chooserField = new ChooserField(options, fieldX, 0, fieldWidth);
            fields.addElement(ChatCanvas.chooserField);
        }
        if (mode == 6) {
            ChatCanvas.rememberBox = new CheckField(Resources.getInstance().rememberLabel, false, fieldX, 0, fieldWidth);
            fields.addElement(ChatCanvas.rememberBox);
            // The Yahoo login stored for this user fills the fields again.
            if (StoredSettings.loginOwner.equals(ChatCanvas.currentUser)) {
                ChatCanvas.firstField.setText(StoredSettings.loginUser);
                ChatCanvas.secondField.setText(StoredSettings.loginPassword);
                ChatCanvas.rememberBox.checked = StoredSettings.loginRemember;
            }
        }
        int fieldsHeight = 0;
        for (int i = 0; i < fields.size(); i++) {
            // Each field adds its height plus a 4 px gap below it.
            fieldsHeight += ((TabContent) fields.elementAt(i)).height + 4;
        }
        // Height left for text once the fields and fixed margins are taken off, e.g. screen 320
        // and fields 60 give 218, which at lineHeight 16 fits 13 lines.
        final int room = screenHeight - 18 - 16 - fieldsHeight - 8;
        // At least one line shows even when room is zero or negative; the rest is reached by
        // scrolling topLine.
        textLines = Math.min(lines.length, Math.max(1, room / lineHeight));
        // The 8 covers 4 px of padding above the text and 4 px below the fields.
        boxHeight = textLines * lineHeight + fieldsHeight + 8;
        // Centred in screenHeight less 18, e.g. 320 with a 200 px box gives boxY 51.
        boxY = (screenHeight - 18 - boxHeight) / 2;
        // Fields start right under the text window and are placed before being added.
        int fieldY = boxY + 4 + textLines * lineHeight;
        for (int i = 0; i < fields.size(); i++) {
            final TabContent field = (TabContent) fields.elementAt(i);
            field.setY(fieldY);
            fieldY += field.height + 4;
            addWidget(field);
        }
        if (widgets.length > 0) {
            widgets[0].setFocus(true);
        }
    }

    public void handleKeyPress(final int keyCode) {
        // The superclass sees every key first; the cases below only act when the dialog has no
        // widgets.
        super.handleKeyPress(keyCode);
        // Without widgets, fire answers with the first button and up and down scroll the text.
        if (widgets.length == 0) {
            if (keyCode == 16 && firstAction != null) {
                // Fire sets ChatCanvas.leftSoftPresses to 3 instead of running firstAction here.
                ChatCanvas.leftSoftPresses = 3;
            } else if (keyCode == 12 && topLine > 0) {
                topLine--;
            } else if (keyCode == 13 && topLine + textLines < lines.length) {
                topLine++;
            }
        }
    }

    public void paintBackground(final Graphics g) {
        g.setColor(0xffffff);
        // White fill, then two rounded frames, the inner one inset by 1 px.
        g.fillRect(boxX, boxY, boxWidth, boxHeight);
        ChatCanvas.drawRoundedFrame(g, ChatCanvas.darkGradient[10], boxX, boxY, boxWidth, boxHeight);
        ChatCanvas.drawRoundedFrame(g, ChatCanvas.lightGradient[20], boxX + 1, boxY + 1, boxWidth - 2, boxHeight - 2);
        TextUtil.resetColor();
        // Only textLines lines from topLine are drawn, and never past the last line.
        for (int i = 0; i < textLines && topLine + i < lines.length; i++) {
            TextUtil.drawString(g, lines[topLine + i], boxX + 4, boxY + 4 + i * lineHeight, 0);
        }
        if (mode == 0) {
            // Dots that run while the request waits for its answer.
            ticks++;
            // Five 4 px squares 7 px apart; the dark one is ticks / 3 mod 5, so it moves every
            // three paints and wraps after 15, e.g. ticks 7 darkens square 2.
            for (int i = 0; i < 5; i++) {
                g.setColor(i == ticks / 3 % 5 ? ChatCanvas.darkGradient[10] : ChatCanvas.lightGradient[20]);
                g.fillRect(boxX + boxWidth - 40 + i * 7, boxY + boxHeight - 7, 4, 4);
            }
        }
    }
}

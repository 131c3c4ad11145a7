/*
 * Single-line editable text widget with a scrolling view, a caret and optional masking. Key
 * presses edit the inherited buffer at caretPos and then call moveCaret, which clamps the caret,
 * scrolls one character at a time and recomputes caretX from the renderer's font. getDisplayText
 * supplies the visible, possibly masked, text used for that measurement. Mode-flag bit 2 turns on
 * masking, and the last typed character stays visible until commitAction fires. Touching the
 * content area opens a native TextBox instead, and its OK result replaces the text.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public class TextField extends TextInputWidget {
    public boolean allMasked;
    private Action commitAction;
    // TextBox constraints for each mode
    private int[] textBoxConstraints = new int[] { 0, 0, 65536, 65536, 3 };
    public String maskChar = "*";

    /**
     * Index of the first buffer character shown, and caretX is measured from it.
     */
    public int scrollOffset;
    public int caretPos;
    public int caretX;
    public int caretY;

    public Action clickAction;

    /**
     * In the masked branch, buffer abc with caretPos 2, scrollOffset 0 and allMasked false gives
     * *b*, because only the character just before the caret is shown.
     */
    public final String getDisplayText() {
        String out = "";
        if ((this.modeFlags & 2) == 2) {
            // masked text; the character before the caret stays visible until allMasked is set again
            for (int i = 0;i < this.buffer.length() - this.scrollOffset;i++) {
                if (this.allMasked) {
                    out = out + this.maskChar;
                } else {
                    if (i + 1 + this.scrollOffset == this.caretPos) {
                        out = out + this.buffer.text.charAt(i + this.scrollOffset);
                    } else {
                        out = out + this.maskChar;
                    }
                }
            }
        } else {
            out = this.buffer.getSubstring(this.scrollOffset,this.buffer.length() - this.scrollOffset);
        }
        return out;
    }

    public TextField() {
        this.allMasked = true;
        // Runs 800 ms after a masked keystroke. It sets allMasked so the last typed character is
        // masked again, then recomputes the caret.
        this.commitAction = new Action() {
            public final void perform() {
                allMasked=true;
                moveCaret(caretPos);
                update();
            }
        };
        this.setReadOnly(false);
        // The same cap limits typed input and the maximum size of the TextBox.
        this.maxSize = 32000;
        this.scrollOffset=0;
        this.caretPos=0;
        this.caretX=0;
        this.caretY=0;
    }

    public void onPress(KeyEventInfo event) {
        // The listener is told first, even when the key is then ignored as read-only or because of
        // a mode flag.
        if (this.keyListener!=null) {
            this.keyListener.onPress(event);
        }
        if (( this.getModeFlags() & 2) == 2) {
            this.allMasked = true;
        }
        // Mode key presses cycle typingMode 0→2→1→3→0 and are ignored in mode bits 1 or 4. The
        // step from 3 back to 0 opens the symbol box, and every step dispatches event 100 with the
        // new value.
        if (event.keyboard.isModeKey(event.kbKeyCode)) {
            if ((this.getModeFlags() & 1) == 1) {
                return;
            }
            if ((this.getModeFlags() & 4) == 4) {
                return;
            }
            if(this.typingMode==0) {
                this.typingMode=2;
            } else if(this.typingMode==2) {
                this.typingMode=1;
            } else if(this.typingMode==1) {
                this.typingMode=3;
            } else if(this.typingMode==3) {
                this.typingMode=0;
                SymbolBoxUI.getInstance().opener=this;
                SymbolBoxUI.getInstance().selectAction=new Action() {
                    public final void perform() {
                        String s=""+(char)SymbolBoxUI.getInstance().getSelectedSymbol();
                        insertText(s);
                        update();
                    }
                };
                SymbolBoxUI.getInstance().showCentered();
            }
            Widget.dispatchEvent(new ObjectItem(this,100,new Integer(this.typingMode)));
            return;
        } else {
            // The superclass handles these codes. Key 16 does nothing here and acts on release
            // instead.
            switch (event.kbKeyCode) {
                case 1:
                case 2:
                case 64:
                case 128:
                case 256:
                case 512:
                case 1024:
                    super.onPress(event);
                    break;
                case 4: 	// left
                    this.moveCaret(this.caretPos - 1);
                    this.update();
                    break;
                case 8: 	// right
                    this.moveCaret(this.caretPos + 1);
                    this.update();
                    break;
                case 16:
                    break;
                case 32:	// delete before the caret
                    // Edits are ignored while the field is read-only.
                    if(this.readOnly) {
                        return;
                    }
                    // At position 0 there is nothing before the caret, so the key does nothing.
                    if (this.caretPos > 0) {
                        this.buffer.delete(this.caretPos-1, 1);
                        this.moveCaret(this.caretPos - 1);
                        this.update();
                    }
                    break;
                default:
                    // A key without characters (0) types nothing.
                    if(this.readOnly || event.keyChar == 0)return;
                    if ((this.getModeFlags() & 2) == 2){
                        this.allMasked=false;
                        TaskScheduler.getInstance().scheduleOnce(this.commitAction,800L);
                    }
                    if(event.modifiers==1) {			// replace the character at the caret
                        this.buffer.replaceChar(this.caretPos, event.keyChar);
                        // Moving to the same position keeps the caret in place after a replace but
                        // still refreshes scrollOffset and caretX for the new character's width.
                        this.moveCaret(this.caretPos);
                        this.update();
                        break;
                    }
                    // A full buffer (maxSize characters) takes no more.
                    if(this.buffer.length()>=this.maxSize) {
                        return;
                    }
                    buffer.insertChar(this.caretPos, event.keyChar); //insert the key char into the textfield
                    this.moveCaret(this.caretPos + 1); //move the caret cursor to next position
                    this.update();
                    break;
            }
        }
    }

    /**
     * Treats a held key as a full press and release, so the listener also sees onPress and
     * onRelease after onHold, and editing keys repeat.
     */
    public void onHold(KeyEventInfo event) {
        if (this.keyListener!=null) {
            this.keyListener.onHold(event);
        }
        super.onHold(event);
        this.onPress(event);
        this.onRelease(event);
    }

    public void onRelease(KeyEventInfo event) {
        if (this.keyListener!=null) {
            this.keyListener.onRelease(event);
        }
        // Key 16 runs clickAction on release. Left and right were already handled on press.
        switch (event.kbKeyCode) {
            case 1:
            case 2:
                super.onRelease(event);
                break;
            case 4: 	// left
            case 8: 	// right
                break;
            case 16:
                if(this.clickAction!=null) {
                    this.clickAction.perform();
                }
                break;
            case 64:
            case 128:
            case 256:
            case 512:
            case 1024:
                super.onRelease(event);
                break;
            default:
                break;
        }
    }

    /**
     * Positions below 0 or past the buffer length are ignored, and the caret stays where it was.
     * scrollOffset moves by at most one per call: if the caret would sit under 2 px it scrolls
     * left, never below 0, and if it is beyond width - 8 it scrolls right. For example, with width
     * 100 a measured caret x of 95 exceeds 92, so scrollOffset rises by one and caretX is measured
     * again.
     */
    private void moveCaret(int caretPos) {
        if(caretPos < 0) {
            return;
        }
        if(caretPos > this.buffer.length()) {
            return;
        }
        this.caretPos = caretPos;
        FontRenderer font = SceneManager.getInstance().getRenderer(this).getFont();
        int shownCaretPos = this.caretPos - this.scrollOffset;
        int caretX = font.measureText(getDisplayText(), 0, shownCaretPos);
        // The vertical caret position is fixed at 1 whatever the font.
        caretY=1;
        if (caretX < 2) {
            this.scrollOffset--;
            if (this.scrollOffset < 0) {
                this.scrollOffset = 0;
            }
            shownCaretPos = this.caretPos - this.scrollOffset;
            this.caretX = font.measureText(getDisplayText(), 0, shownCaretPos);
        } else if (caretX > this.width - 8) {
            this.scrollOffset++;
            shownCaretPos = this.caretPos - this.scrollOffset;
            this.caretX = font.measureText(getDisplayText(), 0, shownCaretPos);
        } else {
            this.caretX = caretX;
        }
    }

    /**
     * Touch coordinates are taken relative to the content rectangle's top-left, and touches
     * outside it go to the superclass. Inside, a native TextBox prefilled with the text is built
     * and passed out in event 900. Either command dispatches event 901, and only OK copies the
     * typed string back.
     */
    public final void onItemRemoved(TouchEvent event) {
        Rect rect = this.getContentRect();
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        int x = event.x - rect.left;
        int y = event.y - rect.top;
        if(x < 0 || y < 0 || x > width || y > height) {
            super.onItemRemoved(event);
        } else { //raise a textbox when the field is clicked
            final TextBox textBox = new TextBox("Type your text here: ", this.getText(), this.maxSize, textBoxConstraints[this.modeFlags]);
            // The listener tells OK and Cancel apart by label.
            textBox.addCommand(new Command("OK", Command.OK, 1));
            textBox.addCommand(new Command("Cancel", Command.CANCEL, 1));
            textBox.setCommandListener(new CommandListener() {
                public final void commandAction(Command command, Displayable displayable) {
                    if (command.getLabel().equals("OK")) {
                        dispatchEvent(new ObjectItem(null, 901, null));
                        setText(textBox.getString());
                        update();
                    }
                    else {
                        dispatchEvent(new ObjectItem(null, 901, null));
                    }
                }
            });
            dispatchEvent(new ObjectItem(this, 900, textBox));
        }
    }//onItemRemoved

    public final String getTypeName() {
        return "TextFieldUI";
    }

    public final String getText() {
        return this.buffer.text;
    }

    /**
     * Moving the caret to the end scrolls at most one step, so text wider than width - 4 is reset
     * to show its start with the caret at 0.
     */
    public final void setText(String text) {
        this.buffer.text = text;
        this.scrollOffset = 0;
        this.moveCaret(text.length());
        FontRenderer font = SceneManager.getInstance().getRenderer(this).getFont();
        if (font.stringWidth(text) > this.width - 4) {
            this.scrollOffset = 0;
            this.moveCaret(0);
        }
    }

    /**
     * Unlike typed keys, this inserts without checking readOnly or maxSize and does not call
     * update. The symbol box action calls update itself.
     */
    public final void insertText(String text) {
        this.buffer.insert(this.caretPos, text);
        this.moveCaret(this.caretPos + text.length());
    }

    /**
     * Same deletion as key 32: it removes the character before the caret when the field is not
     * read-only.
     */
    public final void onDelete() {
        if(this.readOnly)return;
        if (this.caretPos > 0) {
            this.buffer.delete(this.caretPos-1, 1);
            this.moveCaret(this.caretPos - 1);
            this.update();
        }
    }

    public String toString() {
        return "TextField " + this.buffer.text;
    }

    /**
     * Font height plus 2, but never under 18: a 12 px font gives 18, and a 20 px font gives 22.
     */
    public final int getMinHeight() {
        int minHeight = SceneManager.getInstance().getRenderer(this).getFont().getHeight() + 2;
        if (minHeight > 18) {
            return minHeight;
        }
        return 18;
    }

}

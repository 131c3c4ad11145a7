/*
 * Base for text widgets, holding the buffer, caret, mode flags and a delete command. Gaining focus
 * posts event 200 and shows the caret. When the widget is editable, it then posts event 100 with
 * the typing mode, first posting 900 with a system TextBox if flag 4 is set. Releasing focus posts
 * 201 and hides the caret. Subclasses supply onDelete and setText, which the menu dispatcher and
 * the TextBox OK command call.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public abstract class TextInputWidget  extends WidgetGroup implements TypingModeListener{
	public OptionListener optionListener;
	/**
	 * Set by the static block when the class loads and read by each constructor, so a later change
	 * affects only widgets built afterwards.
	 */
	public static String deleteLabel;
	public MenuCommand deleteOption;
	/**
	 * Changed by setModeFlags, by focusGained when flag 4 is set, and by typingModeChanged from
	 * the keyboard.
	 */
	public int typingMode;
	public byte modeFlags;
	public KeyListener keyListener;
	public boolean readOnly;
	public Caret caret;
	public int maxSize;
	public TextBuffer buffer;
	
	/**
	 * The caret is active exactly when the widget is not read-only.
	 */
	public void setReadOnly(boolean readOnly){
		this.readOnly= readOnly;
		if(caret!=null)
		{
			if(readOnly)
				caret.active = false;
			else 
				caret.active = true;
		}
	}
	
	public TextInputWidget(){
		this.typingMode=0;
		this.buffer= new TextBuffer();
		priority=1;
		// The delete command is added before any options a subclass constructor adds.
		this.deleteOption = new MenuCommand(TextInputWidget.deleteLabel);
        this.addOption(this.deleteOption);
		
        // The delete option runs onDelete, and all other commands go to optionListener.
        // setListener is overridden to store optionListener, so this dispatcher is never replaced.
        super.setListener(new OptionListener() {
            public void onItem(final MenuCommand command, final ComponentModel model) {
                if (command == deleteOption) {
                    onDelete();
                }
                else if (optionListener != null) {
                    optionListener.onItem(command, model);
                }
            }
        });
	    }
	public void setListener(final OptionListener listener) {
        this.optionListener = listener;
    }
	/**
	 * Flag 1 or 4 sets typingMode to 3. Clearing those flags later does not reset it.
	 */
	public void setModeFlags(final byte flags) {
        this.modeFlags = flags;
        if ((this.modeFlags & 0x1) == 0x1 || (this.modeFlags & 0x4) == 0x4) {
            this.typingMode = 3;
        }
    }
	public byte getModeFlags() {
        return this.modeFlags;
    }
	public abstract void onDelete();
	private void postAttach() {
        Widget.dispatchEvent(new ObjectItem(this, 200, this));
    }
	private void postDetach() {
        Widget.dispatchEvent(new ObjectItem(this, 201, this));
    }
	/**
	 * Posts attach event 200 and shows the caret at the content's top-left.
	 */
	public void focusGained(final FocusTarget parent) {
        this.postAttach();
        final Rect bounds = this.getContentRect();
        // A caret is requested anew on every focus gain, and its active state follows readOnly.
        this.caret = CaretManager.getInstance().show(this, bounds.left, bounds.top);
        if (this.readOnly) {
            this.caret.active = false;
        }
        else {
            this.caret.active = true;
        }
        if (!this.readOnly) {
            // Captured before flag 4 sets typingMode to 1, so event 100 carries the earlier
            // value.
            int mode = this.typingMode;
            if ((modeFlags & 0x4) == 0x4) {
            	this.typingMode = 1;
            	final TextBox box = new TextBox("Type your text here: ", this.buffer.text, maxSize, 3);
                box.addCommand(new Command("OK", Command.OK, 1));
                box.addCommand(new Command("Cancel", Command.CANCEL, 1));
                box.setCommandListener(new CommandListener() {
                    public void commandAction(final Command command, final Displayable displayable) {
                        // Both buttons post 901 first; only OK copies the box text through setText
                        // and then calls update.
                        if (command.getLabel().equals("OK")) {
                            Widget.dispatchEvent(new ObjectItem(null, 901, null));
                            setText(box.getString());
                            update();
                        }
                        else {
                            Widget.dispatchEvent(new ObjectItem(null, 901, null));
                        }
                    }
                });
                // Event 900 carries the TextBox itself as its payload.
                Widget.dispatchEvent(new ObjectItem(this, 900, box));
            }
            Widget.dispatchEvent(new ObjectItem(this, 100, new Integer(mode)));
        }
        // Superclass focus handling runs only after all these events are posted.
        super.focusGained(parent);
    }
	public abstract void setText(final String text);
	/**
	 * Posts detach event 201 and hides the popup before detaching.
	 */
	public boolean releaseFocus(final FocusTarget parent) {
        this.postDetach();
        CaretManager.getInstance().hide();
        return super.releaseFocus(parent);
    }
	public String getTypeName() {
        return null;
    }
	public final void typingModeChanged(final Keyboard component) {
        // typingMode follows the mode reported by the keyboard's model.
        this.typingMode = component.model.getTypingMode();
	}
static{
	TextInputWidget.deleteLabel= "Xóa";
}
}

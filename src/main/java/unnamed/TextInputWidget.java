package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public abstract class TextInputWidget  extends WidgetGroup implements TypingModeListener{
	public ItemVisitor changeListener;
	public static String deleteLabel;
	public Command2 label;
	public int pendingAction;
	public byte modeFlags;
	public KeyListener constraints;
	public boolean focused;
	public FocusableElement editor;
	public int maxSize;
	public TextBuffer buffer;
	
	/**
	 * The editor is active exactly when the widget is not focused.
	 */
	public void setFocused(boolean foc){
		focused= foc;
		if(editor!=null)
		{
			if(focused)
				editor.active = false;
			else 
				editor.active = true;
		}
	}
	
	public TextInputWidget(){
		this.pendingAction=0;
		this.buffer= new TextBuffer();
		priority=1;
		this.label = new Command2(TextInputWidget.deleteLabel);
        this.addOption(this.label);
		
        // The delete option runs onSelect, and all other commands go to changeListener.
        // setListener is overridden to store changeListener, so this dispatcher is never replaced.
        super.setListener(new ItemVisitor() {
            public void onItem(final Command2 command, final ComponentModel model) {
                if (command == label) {
                    onSelect();
                }
                else if (changeListener != null) {
                    changeListener.onItem(command, model);
                }
            }
        });
	    }
	public void setListener(final ItemVisitor listener) {
        this.changeListener = listener;
    }
	/**
	 * Flag 1 or 4 sets pendingAction to 3. Clearing those flags later does not reset it.
	 */
	public void setModeFlags(final byte flags) {
        this.modeFlags = flags;
        if ((this.modeFlags & 0x1) == 0x1 || (this.modeFlags & 0x4) == 0x4) {
            this.pendingAction = 3;
        }
    }
	public byte getModeFlags() {
        return this.modeFlags;
    }
	public abstract void onSelect();
	private void postOpenCommand() {
        final ObjectItem event = new ObjectItem(this, 200, this);
        Widget.dispatchEvent(event);
    }
	private void postCloseCommand() {
        final ObjectItem event = new ObjectItem(this, 201, this);
        Widget.dispatchEvent(event);
    }
	/**
	 * Posts open event 200 and shows the popup editor at the content's top-left.
	 */
	public void focusGained(final FocusTarget parent) {
        this.postOpenCommand();
        final Rect bounds = this.getContentRect();
        this.editor = CaretManager.getInstance().show(this, bounds.left, bounds.top);
        if (this.focused) {
            this.editor.active = false;
        }
        else {
            this.editor.active = true;
        }
        if (!this.focused) {
            // Captured before flag 4 sets pendingAction to 1, so event 100 carries the earlier
            // value.
            int action = this.pendingAction;
            if ((modeFlags & 0x4) == 0x4) {
            	this.pendingAction = 1;
            	final TextBox box;
                (box = new TextBox("Type your text here: ", this.buffer.text, maxSize, 3)).addCommand(new Command("OK", 4, 1));
                box.addCommand(new Command("Cancel", 3, 1));
                // OK and Cancel both post 901. Only OK copies the TextBox text in and calls
                // update.
                box.setCommandListener(new CommandListener() {
                    public void commandAction(final Command command, final Displayable displayable) {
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
                Widget.dispatchEvent(new ObjectItem(this, 900, box));
            }
            Widget.dispatchEvent(new ObjectItem(this, 100, new Integer(action)));
        }
        super.focusGained(parent);
    }
	public abstract void setText(final String text);
	/**
	 * Posts close event 201 and hides the popup before detaching.
	 */
	public boolean releaseFocus(final FocusTarget parent) {
        this.postCloseCommand();
        CaretManager.getInstance().hide();
        return super.releaseFocus(parent);
    }
	public String getTypeName() {
        return null;
    }
	public final void typingModeChanged(final Keyboard component) {
        this.pendingAction = component.model.getLength();
	}
static{
	TextInputWidget.deleteLabel= "Xóa";
}
}

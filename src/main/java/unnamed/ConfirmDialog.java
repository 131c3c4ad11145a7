package unnamed;

/** Message dialog with two buttons and a text field */
public final class ConfirmDialog extends Dialog {

	/** Text for main button */
	public String okText = "OK";

	/** Text for second button */
	public String cancelText = "Kh\u00f4ng";

	private ButtonUI firstButton;

	/** An action to call when either button is pressed */
	public Action callback = null;

	/** Index of the button that was pressed */
	public int selectedIndex = 0;

	private ButtonUI okButton;

	public TextField content2;

	private Command2 blankOption;

	private Command2 okOption;

	private FontRenderer font;

	/** Show a dialog over the parent window */
	public ConfirmDialog(FocusTarget p, String t, String m) {
		super(p);
		font = SpriteCache.getInstance().getSprite("bitmapFont");
		blankOption = new Command2(" ");
		okOption = new Command2("OK");
		buildContent(m);
		title = t;
	}

	/** Set the keypad mode */
	public final void setKeyCode(byte keyCode) {
		content2.setModeFlags(keyCode);
	}

	/**
	 * Puts a two-cell button row at the bottom and the message above the text field, then sizes
	 * the dialog.
	 */
	private void buildContent(String mess) {
		int buttonHeight = (new ButtonUI()).getMinHeight();
		//Create content:

		content.setLayout(new BorderLayout(2, 2));
		content.insets = PlainPanel.padding;
		PlainPanel topPanel = new PlainPanel();
		Widget top = topPanel;
		topPanel.enabled2 = false;
		top.autoClip = false;
		top.setPreferredSize(new Dimension(0, buttonHeight + 2));
		firstButton = null;
		{
			GridLayout yButtonRow = new GridLayout(2);
			yButtonRow.vGap = 5;
			top.setLayout(yButtonRow);
		}
		{
			// We will add OK, cancel
			okButton = makeLabel();
			okButton.setText(okText);
			// Index 1 means OK and 2 means cancel. finish stores the index in selectedIndex before
			// calling the callback.
			okButton.action = makeAction(1);
			top.addChild(okButton, "F");
			if (firstButton == null) {
				firstButton = okButton;
			}
			ToggleField cancelButton;
			cancelButton = makeLabel();
			cancelButton.setText(cancelText);
			cancelButton.action = makeAction(2);
			top.addChild(cancelButton, "F");
			if (firstButton == null) {
				firstButton = okButton;
			}
		}
		LabelElement label = new LabelElement();
		label.setColor(content.color);
		label.setHeight(20);
		label.text = mess;
		label.autoClip = false;
		content2 = new TextField();
		// Focus moves right from the field to OK, and left from OK back to the field.
		content2.rightFocus = firstButton;
		((Widget) firstButton).leftFocus = content2;
		// Activating the field acts like pressing OK.
		content2.clickAction = makeAction(1);
		content2.addOption(okOption);
		((TextInputWidget) content2).changeListener = (new ItemVisitor() {

			private final ConfirmDialog dialog;

			{
				dialog = ConfirmDialog.this;
			}

			/** Activate the OK button when the OK option is chosen */
			public final void onItem(Command2 option, ComponentModel m) {
				// getCancelLabel returns okOption, so choosing the field's OK option activates the
				// OK button.
				Command2 clickedOption = option;
				if (clickedOption.equals(getCancelLabel(dialog))) {
					getOkLabel(dialog).toggleState();
					return;
				}
				return;
			}
		});
		((WidgetGroup) this.content2).focusable = false;
		PlainPanel buttonRow;
		{
			buttonRow = new PlainPanel();
			Widget yButtonRow2 = buttonRow;
			buttonRow.enabled2 = false;
			yButtonRow2.autoClip = false;
			yButtonRow2.setLayout(new BorderLayout(5, 5));
			yButtonRow2.addChild(content2, "S");
			yButtonRow2.addChild(label, "C");
		}
		content.addChild(top, "S");
		content.addChild(buttonRow, "C");
		ScreenManager screen = ScreenManager.getInstance();
		// Width is two thirds of the screen, but at least 120. A 240-wide screen gives 160; a
		// 176-wide screen gives 116, which is raised to 120.
		int m2 = screen.getWidth() / 3 * 2;
		if (m2 < 120) {
			m2 = 120;
		}
		// Height adds the wrapped message lines (wrapped at width minus 10), the button row, the
		// panel padding, 20 and the field. It is capped at the screen height.
		int s = TextWrapper.countLines(mess.toCharArray(), 0, m2 - 10, font);
		int contentHeight = s * font.getHeight();
		int dialogHeight = padding + contentHeight + buttonHeight + PlainPanel.padding.top + PlainPanel.padding.bottom + 20 + content2.getMinHeight();
		int maxHeight;
		if (dialogHeight > (maxHeight = screen.getHeight()))
		{
			dialogHeight = maxHeight;
		}
		setSize(m2, dialogHeight);
		content2.setWidth(m2);
	}

	public final void focusGained(FocusTarget ui) {
		super.focusGained(ui);
		// Focus moves to the field only after the base class has opened the dialog.
		FocusManager.getInstance().requestFocus(content2);
	}

	/** Pre-populate entry widget */
	public final void setText(String longString) {
		content2.setText(longString);
	}

	/** Return contents of text input widget */
	public final String getText() {
		return content2.getText();
	}

	private ButtonUI makeLabel() {
		ButtonUI l = new ButtonUI();
		l.addOption(blankOption);
		l.focusable = false;
		return l;
	}

	/** Returns the OK option */
	public static Command2 getCancelLabel(ConfirmDialog dialog) {
		return dialog.okOption;
	}

	/** Returns the OK button */
	public static ButtonUI getOkLabel(ConfirmDialog dialog) {
		return dialog.okButton;
	}

	/** Close with given callback value */
	public static void finishWith(ConfirmDialog dialog, int value) {
		dialog.finish(value);
	}

	/** Close and report the chosen index to the callback */
	private void finish(int value) {
		// The dialog closes before the callback runs. With no callback, selectedIndex keeps its
		// previous value.
		close(true);
		if (callback != null) {
			selectedIndex = value;
			callback.perform();
		}
	}

	/** Call with the index of this button, close the dialog */
	private Action makeAction(final int task) {
		return (new Action() {

			private final ConfirmDialog dialog;

			private final int index;

			{
				dialog = ConfirmDialog.this;
				index = task;
			}

			public final void perform() {
				finishWith(dialog, index);
			}
		});
	}
}

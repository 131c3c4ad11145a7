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

	public TextField input;

	private MenuCommand blankOption;

	private MenuCommand okOption;

	private FontRenderer font;

	/** Show a dialog over the parent window */
	public ConfirmDialog(FocusTarget owner, String title, String message) {
		super(owner);
		font = FontCache.getInstance().getFont("bitmapFont");
		blankOption = new MenuCommand(" ");
		okOption = new MenuCommand("OK");
		buildContent(message);
		this.title = title;
	}

	/** Set the keypad mode */
	public final void setModeFlags(byte flags) {
		input.setModeFlags(flags);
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
		PlainPanel buttonPanel = new PlainPanel();
		buttonPanel.focusEnabled = false;
		buttonPanel.autoClip = false;
		buttonPanel.setPreferredSize(new Dimension(0, buttonHeight + 2));
		firstButton = null;
		{
			GridLayout grid = new GridLayout(2);
			grid.hGap = 5;
			buttonPanel.setLayout(grid);
		}
		{
			// We will add OK, cancel
			okButton = makeButton();
			okButton.setText(okText);
			// Index 1 means OK and 2 means cancel. finish stores the index in selectedIndex before
			// calling the callback.
			okButton.action = makeAction(1);
			buttonPanel.addChild(okButton, "F");
			if (firstButton == null) {
				firstButton = okButton;
			}
			ToggleField cancelButton;
			cancelButton = makeButton();
			cancelButton.setText(cancelText);
			cancelButton.action = makeAction(2);
			buttonPanel.addChild(cancelButton, "F");
			if (firstButton == null) {
				firstButton = okButton;
			}
		}
		LabelElement label = new LabelElement();
		label.setColor(content.color);
		label.setHeight(20);
		label.text = mess;
		label.autoClip = false;
		input = new TextField();
		// Focus moves down from the field to OK, and up from OK back to the field.
		input.downFocus = firstButton;
		firstButton.upFocus = input;
		// Activating the field acts like pressing OK.
		input.clickAction = makeAction(1);
		input.addOption(okOption);
		input.optionListener = (new OptionListener() {

			private final ConfirmDialog dialog;

			{
				dialog = ConfirmDialog.this;
			}

			/** Activate the OK button when the OK option is chosen */
			public final void onItem(MenuCommand option, ComponentModel m) {
				// getOkOption returns okOption, so choosing the field's OK option activates the
				// OK button.
				MenuCommand clickedOption = option;
				if (clickedOption.equals(getOkOption(dialog))) {
					getOkButton(dialog).toggleState();
					return;
				}
				return;
			}
		});
		this.input.inheritOptions = false;
		PlainPanel messagePanel;
		{
			messagePanel = new PlainPanel();
			messagePanel.focusEnabled = false;
			messagePanel.autoClip = false;
			messagePanel.setLayout(new BorderLayout(5, 5));
			messagePanel.addChild(input, "S");
			messagePanel.addChild(label, "C");
		}
		content.addChild(buttonPanel, "S");
		content.addChild(messagePanel, "C");
		ScreenManager screen = ScreenManager.getInstance();
		// Width is two thirds of the screen, but at least 120. A 240-wide screen gives 160; a
		// 176-wide screen gives 116, which is raised to 120.
		int dialogWidth = screen.getWidth() / 3 * 2;
		if (dialogWidth < 120) {
			dialogWidth = 120;
		}
		// Height adds the wrapped message lines (wrapped at width minus 10), the button row, the
		// panel padding, 20 and the field. It is capped at the screen height.
		int lineCount = TextWrapper.countLines(mess.toCharArray(), 0, dialogWidth - 10, font);
		int contentHeight = lineCount * font.getHeight();
		int dialogHeight = titleHeight + contentHeight + buttonHeight + PlainPanel.padding.top + PlainPanel.padding.bottom + 20 + input.getMinHeight();
		int maxHeight;
		if (dialogHeight > (maxHeight = screen.getHeight()))
		{
			dialogHeight = maxHeight;
		}
		setSize(dialogWidth, dialogHeight);
		input.setWidth(dialogWidth);
	}

	public final void focusGained(FocusTarget ui) {
		super.focusGained(ui);
		// Focus moves to the field only after the base class has opened the dialog.
		FocusManager.getInstance().requestFocus(input);
	}

	/** Pre-populate entry widget */
	public final void setText(String longString) {
		input.setText(longString);
	}

	/** Return contents of text input widget */
	public final String getText() {
		return input.getText();
	}

	private ButtonUI makeButton() {
		ButtonUI l = new ButtonUI();
		l.addOption(blankOption);
		l.inheritOptions = false;
		return l;
	}

	/** Returns the OK option */
	public static MenuCommand getOkOption(ConfirmDialog dialog) {
		return dialog.okOption;
	}

	/** Returns the OK button */
	public static ButtonUI getOkButton(ConfirmDialog dialog) {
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

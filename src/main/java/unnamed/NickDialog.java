/*
 * Shows a dialog that asks for one group and offers two buttons. The constructor puts the button
 * row at the bottom and the label and chooser in the centre, then sizes the dialog from their
 * minimum heights. Each button's action closes the dialog, stores its choice in result and then
 * runs callback, so callback can read result and getSelectedGroup. addGroup fills the chooser,
 * which takes the focus whenever the dialog gains it.
 */
package unnamed;

/**
 * Asks for a group: a chooser of the groups and two buttons. OK sets result 1, the other button
 * result 2; the dialog closes and then runs callback.
 */
public final class NickDialog extends Dialog {

	public Action callback;

	/**
	 * Stays 0 until a button is pressed: 1 for OK, 2 for the other button.
	 */
	public int result;

	private ChoiceBox groupInput;

	private ButtonUI okButton;

	private MenuCommand blankOption = new MenuCommand(" ");

	public NickDialog(FocusTarget owner) {
		super(owner);
		title = "Chuyển nick";
		content.setLayout(new BorderLayout(0, 0));
		content.insets = PlainPanel.padding;
		PlainPanel buttonPanel = new PlainPanel();
		buttonPanel.autoClip = false;
		buttonPanel.focusEnabled = false;
		buttonPanel.setPreferredSize(new Dimension(0, new ButtonUI().getMinHeight() + 2));
		GridLayout grid = new GridLayout(2);
		grid.hGap = 5;
		buttonPanel.setLayout(grid);
		okButton = newButton("OK", 1);
		buttonPanel.addChild(okButton, "F");
		buttonPanel.addChild(newButton("Không", 2), "F");
		LabelElement label = new LabelElement();
		label.setColor(content.color);
		label.autoClip = false;
		label.setHeight(13);
		label.text = "Vào nhóm:";
		groupInput = new ChoiceBox();
		groupInput.setColor(0xFFFFFF);
		groupInput.setHeight(10);
		groupInput.inheritOptions = false;
		// These links let up and down navigation move between the chooser and the OK button.
		groupInput.downFocus = okButton;
		okButton.upFocus = groupInput;
		PlainPanel formPanel = new PlainPanel();
		formPanel.focusEnabled = false;
		formPanel.autoClip = false;
		formPanel.setLayout(new RowLayout(0));
		formPanel.addChild(label, "F");
		formPanel.addChild(groupInput, "F");
		content.addChild(buttonPanel, "S");
		content.addChild(formPanel, "C");
		// The width is fixed at 120. The height is the minimum heights of the label, chooser and
		// button row, plus the title bar and 20 pixels of padding.
		setSize(120, label.getMinHeight() + groupInput.getMinHeight() + okButton.getMinHeight() + titleHeight + 20);
	}

	private ButtonUI newButton(String text, final int choice) {
		ButtonUI button = new ButtonUI();
		button.addOption(blankOption);
		button.inheritOptions = false;
		button.setText(text);
		button.action = new Action() {
			public void perform() {
				close(true);
				// result is set after close but before callback, so callback sees the new value.
				result = choice;
				if (callback != null) {
					callback.perform();
				}
			}
		};
		return button;
	}

	public final void focusGained(FocusTarget owner) {
		super.focusGained(owner);
		FocusManager.getInstance().requestFocus(groupInput);
	}

	/** Adds a group; selected marks it as the chosen one. */
	public final void addGroup(String group, boolean selected) {
		groupInput.addItem(group, null);
		if (selected) {
			// The group just added is the last item, so its index is the item count minus 1.
			groupInput.itemModel.select(groupInput.getItemCount() - 1);
		}
	}

	public final String getSelectedGroup() {
		return groupInput.getSelected();
	}
}

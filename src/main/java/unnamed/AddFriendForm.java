/*
 * Dialog that collects a nick and a group name behind two buttons. The constructor sets the
 * labels, the shared menu options and the field listener before buildUi, because buildUi reads all
 * of them. Each button calls submit with its own choice: 1 for add, 2 for the other. Add is
 * refused while the nick is empty. Callers read getNick, getGroup and result from inside the
 * action callback.
 */
package unnamed;

public final class AddFriendForm extends Dialog {

        private TextField nickInput;
        private ButtonUI addButton;
        private MenuCommand okOption;
        private MenuCommand blankOption;
        private OptionListener fieldListener;
        private ChoiceBox groupInput;
        private ButtonUI firstButton;
        /**
         * Callback shared by both buttons; inside it, result tells which button was pressed.
         */
        public Action action;
        /**
         * Both labels are read only by buildUi during construction, so changing them later does
         * not change the button text.
         */
        public String addLabel;
        public String noLabel;
        public int result;
        
        
        public AddFriendForm(final FocusTarget parent) {
                super(parent);
                this.addLabel = "Thêm";
                this.noLabel = "Không";
                this.action = null;
                this.result = 0;
                this.blankOption = new MenuCommand(" ");
                this.okOption = new MenuCommand("OK");
                // Shared by the nick field and the group chooser. Choosing OK on either calls
                // toggleState on the add button, and other commands, such as the blank one, are
                // ignored.
                this.fieldListener = new OptionListener() {
                    public void onItem(final MenuCommand command, final ComponentModel model) {
                            if (command.equals(okOption)) {
                                addButton.toggleState();
                            }
                        }
                };
                this.buildUi();
        }
        private void buildUi() {
                this.title = "Thêm bạn";
                this.content.setLayout(new BorderLayout(0, 0));
                this.content.insets = PlainPanel.padding;
                final PlainPanel buttonPanel = new PlainPanel();
                buttonPanel.autoClip = false;
                buttonPanel.focusEnabled = false;
                buttonPanel.setPreferredSize(new Dimension(0, new ButtonUI().getMinHeight() + 2));
                this.firstButton = null;
                // The add button is added first and the other button second, with a horizontal gap
                // of 5.
                final GridLayout grid = new GridLayout(2);
                grid.hGap = 5;
                buttonPanel.setLayout(grid);
                (this.addButton = this.newButton()).setText(this.addLabel);
                this.addButton.action = this.makeAction(1);
                buttonPanel.addChild(this.addButton, "F");
                // Always true here because firstButton was just cleared, so the add button becomes
                // the target of the up/down focus links.
                if (this.firstButton == null) {
                    this.firstButton = this.addButton;
                }
                final ButtonUI noButton;
                (noButton = this.newButton()).setText(this.noLabel);
                noButton.action = this.makeAction(2);
                buttonPanel.addChild(noButton, "F");
                final LabelElement nickLabel;
                (nickLabel = new LabelElement()).setColor(this.content.color);
                nickLabel.autoClip = false;
                nickLabel.setHeight(13);
                nickLabel.text = "Ola ID:";
                (this.nickInput = new TextField()).setHeight(5);
                this.nickInput.addOption(this.okOption);
                // The nick field carries only OK, with no options inherited from its parents, and
                // reports it through fieldListener.
                this.nickInput.inheritOptions = false;
                this.nickInput.optionListener = this.fieldListener;
                final LabelElement groupLabel;
                (groupLabel = new LabelElement()).setColor(this.content.color);
                groupLabel.autoClip = false;
                groupLabel.setHeight(13);
                groupLabel.text = "Vào nhóm:";
                (this.groupInput = new ChoiceBox()).setColor(16777215);
                this.groupInput.setHeight(10);
                this.groupInput.addOption(this.okOption);
                // The chooser gets OK plus the blank option, and its listener is set through
                // setListener.
                this.groupInput.addOption(this.blankOption);
                this.groupInput.setListener(this.fieldListener);
                this.groupInput.inheritOptions = false;
                // Links the chooser and the add button for up/down navigation. Must run after
                // firstButton is set.
                this.groupInput.downFocus = this.firstButton;
                this.firstButton.upFocus = this.groupInput;
                final PlainPanel formPanel;
                (formPanel = new PlainPanel()).focusEnabled = false;
                formPanel.autoClip = false;
                formPanel.setLayout(new RowLayout(0));
                formPanel.addChild(nickLabel, "F");
                formPanel.addChild(this.nickInput, "F");
                formPanel.addChild(groupLabel, "F");
                formPanel.addChild(this.groupInput, "F");
                this.content.addChild(buttonPanel, "S");
                this.content.addChild(formPanel, "C");
                // Height adds three label heights, the chooser, the nick field and one button,
                // plus 7 and 20. For example, min heights of 13, 10, 5 and 20 give 39 + 10 + 5 +
                // 20 + 27 = 101, at a fixed width of 120.
                this.setSize(120, nickLabel.getMinHeight() * 3 + this.groupInput.getMinHeight() + this.nickInput.getMinHeight() + this.firstButton.getMinHeight() + 7 + 20);
        }
        /**
         * Each time the dialog gains focus, focus moves to the nick field.
         */
        public void focusGained(final FocusTarget parent) {
                super.focusGained(parent);
                FocusManager.getInstance().requestFocus(this.nickInput);
        }
        private Action makeAction(final int choice) {
                return new Action() {
                    public void perform() {
                            submit(choice);
                        }
                };
        }
        /**
         * Only choice 1 needs a nick; an empty one shows a notice, returns focus to the field and
         * leaves the dialog open. Choice 2 goes straight to closing.
         */
        private void submit(final int choice) {
                if (choice == 1 && this.nickInput.getText().equals("")) {
                    NotifyBox.getInstance().show("Vui lòng nhập nick!");
                    FocusManager.getInstance().requestFocus(this.nickInput);
                    return;
                }
                // Closes before the callback runs. result is only updated when action is set.
                this.close(true);
                if (this.action != null) {
                    this.result = choice;
                    this.action.perform();
                }
        }
        public String getNick() {
                return this.nickInput.getText();
        }
        public void setNick(final String nick) {
                this.nickInput.setText(nick);
        }
        public String getGroup() {
                return this.groupInput.getSelected();
        }
        /**
         * Appends the name without checking for duplicates. With select set, the last index, which
         * is the item just added, is chosen; with two items already present, the new one lands at
         * index 2 and index 2 is selected.
         */
        public void setGroup(final String group, final boolean select) {
                this.groupInput.addItem(group, null);
                if (select) {
                    this.groupInput.itemModel.select(this.groupInput.getItemCount() - 1);
                }
        }
        /**
         * Each button carries only the blank option and no inherited ones.
         */
        private ButtonUI newButton() {
                final ButtonUI button = new ButtonUI();
                button.addOption(this.blankOption);
                button.inheritOptions = false;
                return button;
        }
}

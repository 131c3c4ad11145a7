/*
 * Builds a single shared dialog with old, new and confirm password fields stacked in a scroll
 * panel above an OK/Close button row. Both buttons call submit, with code 1 for OK and 2 for
 * Close. Code 1 first checks that old and new are non-empty and that new equals confirm; on any
 * failure it shows a NotifyBox message and moves focus. When the checks pass, or on Close, the
 * dialog closes, and if onConfirm is set, result takes the code and onConfirm runs. The callback
 * can then read getOldPassword and getNewPassword. Choosing the fields' "OK" option toggles the OK
 * button's state through submitListener.
 */
package unnamed;

public final class PasswordChangeScreen extends Dialog {
    public String okText = "OK";
    public String closeText = "Đóng";
    public Action onConfirm = null;
    /**
     * Stays 0 until a submit runs with onConfirm set; after that it holds 1 for OK or 2 for Close.
     * This class never clears it.
     */
    public int result = 0;
    /**
     * Only its minimum height is used, when buildLayout sizes the dialog.
     */
    private ButtonUI firstButton;
    private ButtonUI okButton;
    private TextField oldPasswordField;
    private TextField newPasswordField;
    private TextField confirmPasswordField;
    /**
     * Given to both buttons, with inheritOptions off, so a focused button offers only this blank
     * entry.
     */
    private MenuCommand blankOption = new MenuCommand(" ");
    private MenuCommand submitOption = new MenuCommand("OK");
    /**
     * Shared by all three text fields. Picking submitOption toggles the OK button's state instead
     * of calling submit directly.
     */
    private OptionListener submitListener = new OptionListener() {
        private final PasswordChangeScreen owner = PasswordChangeScreen.this;

        public final void onItem(MenuCommand opt, ComponentModel context) {
            if (opt.equals(PasswordChangeScreen.getSubmitOption(this.owner))) {
                PasswordChangeScreen.getOkButton(this.owner).toggleState();
            }
        }
    };
    public static PasswordChangeScreen instance;

    /**
     * Creates the dialog lazily with no owner. Later calls return the same instance, so the same
     * field objects are reused.
     */
    public static PasswordChangeScreen getInstance() {
        if (instance == null) {
            instance = new PasswordChangeScreen(null);
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way in; buildLayout runs once per instance.
     */
    private PasswordChangeScreen(FocusTarget owner) {
        super(owner);
        this.buildLayout();
    }

    private void buildLayout() {
        this.title = "Đổi password";
        // Border layout: the button row is added as "S" and the field panel as "C".
        super.content.setLayout(new BorderLayout(0, 0));
        super.content.insets = PlainPanel.padding;
        PlainPanel buttonPanel = new PlainPanel();
        buttonPanel.autoClip = false;
        // The button row is one button's minimum height plus 2 px tall; its width is left at 0 for
        // the layout to decide.
        buttonPanel.setPreferredSize(new Dimension(0, new ButtonUI().getMinHeight() + 2));
        this.firstButton = null;
        GridLayout buttonLayout = new GridLayout(2);
        buttonLayout.hGap = 5;
        buttonPanel.setLayout(buttonLayout);
        buttonPanel.enabled = false;
        // firstButton is set to null just above, so it always ends up as the OK button. Its height
        // feeds the dialog size below.
        this.okButton = this.createButton();
        this.okButton.setText(this.okText);
        this.okButton.action = this.createSubmitAction(1);
        buttonPanel.addChild(this.okButton, "F");
        if (this.firstButton == null) {
            this.firstButton = this.okButton;
        }
        ToggleField closeButton = this.createButton();
        closeButton.setText(this.closeText);
        // Close and OK both lead to submit, each with its own code.
        closeButton.action = this.createSubmitAction(2);
        buttonPanel.addChild(closeButton, "F");
        LabelElement oldLabel = new LabelElement();
        oldLabel.setColor(((Widget) super.content).color);
        oldLabel.autoClip = false;
        oldLabel.setHeight(13);
        oldLabel.text = "Password cũ:";
        ScrollPanel fieldScroll = new ScrollPanel();
        // This anonymous subclass resets the field panel's scroll each time the old password field
        // gains focus, before the normal focus handling.
        this.oldPasswordField = new TextField() {
            private final ScrollPanel panel = fieldScroll;

            public final void focusGained(FocusTarget child) {
                this.panel.resetScroll();
                super.focusGained(child);
            }
        };
        this.oldPasswordField.setPreferredSize(new Dimension(100, 10));
        // Each field offers only submitOption (inheritOptions is false) and sends it to
        // submitListener. All three fields get the same mode flags.
        this.oldPasswordField.addOption(this.submitOption);
        this.oldPasswordField.inheritOptions = false;
        this.oldPasswordField.optionListener = this.submitListener;
        this.oldPasswordField.setModeFlags((byte) 2);
        LabelElement newLabel = new LabelElement();
        newLabel.setColor(((Widget) super.content).color);
        newLabel.autoClip = false;
        newLabel.setHeight(13);
        newLabel.text = "Password mới:";
        this.newPasswordField = new TextField();
        this.newPasswordField.setPreferredSize(new Dimension(100, 10));
        this.newPasswordField.addOption(this.submitOption);
        this.newPasswordField.inheritOptions = false;
        this.newPasswordField.optionListener = this.submitListener;
        this.newPasswordField.setModeFlags((byte) 2);
        LabelElement confirmLabel = new LabelElement();
        confirmLabel.setColor(((Widget) super.content).color);
        confirmLabel.autoClip = false;
        confirmLabel.setHeight(13);
        confirmLabel.text = "Xác nhận lại:";
        this.confirmPasswordField = new TextField();
        this.confirmPasswordField.setPreferredSize(new Dimension(100, 10));
        this.confirmPasswordField.addOption(this.submitOption);
        this.confirmPasswordField.inheritOptions = false;
        this.confirmPasswordField.optionListener = this.submitListener;
        this.confirmPasswordField.setModeFlags((byte) 2);
        // A row layout stacks each label ("F") above its field ("C"), in the order old, new,
        // confirm.
        fieldScroll.setLayout(new RowLayout(0));
        fieldScroll.enabled = false;
        fieldScroll.setColor(Theme.getInstance().palette.getFaceColor());
        fieldScroll.addChild(oldLabel, "F");
        fieldScroll.addChild(this.oldPasswordField, "C");
        fieldScroll.addChild(newLabel, "F");
        fieldScroll.addChild(this.newPasswordField, "C");
        fieldScroll.addChild(confirmLabel, "F");
        fieldScroll.addChild(this.confirmPasswordField, "C");
        // Moving down from the confirm field reaches OK, and moving up from OK returns to the
        // confirm field.
        this.confirmPasswordField.downFocus = this.okButton;
        ((Widget) this.okButton).upFocus = this.confirmPasswordField;
        super.content.addChild(buttonPanel, "S");
        super.content.addChild(fieldScroll, "C");
        // The height counts four label heights, three field heights and one button height. For
        // example, label 13, field 10 and button 20 give 52 + 30 + 20 = 102. setSize then adds 12
        // + 15, giving 129 at a fixed width of 120.
        int contentHeight = oldLabel.getMinHeight() * 4 + this.newPasswordField.getMinHeight() * 3 + this.firstButton.getMinHeight();
        this.setSize(120, contentHeight + 12 + 15);
    }

    /**
     * Focus is requested after super.focusGained, so the old password field gets it once the dialog
     * is in place.
     */
    public final void focusGained(FocusTarget widget) {
        super.focusGained(widget);
        FocusManager.getInstance().requestFocus(this.oldPasswordField);
    }

    /**
     * Returns an Action that calls submit on this dialog with a fixed code: 1 for OK, 2 for Close.
     */
    private Action createSubmitAction(final int choice) {
        return new Action() {
            private final int value = choice;
            private final PasswordChangeScreen owner = PasswordChangeScreen.this;

            public final void perform() {
                PasswordChangeScreen.submit(this.owner, this.value);
            }
        };
    }

    private void submit(int choice) {
        // Only the OK button (1) validates the fields; closing (2) skips the checks
        if (choice == 1) {
            // The checks run in order, and the first one that fails returns after notifying and
            // refocusing. Nothing is closed and result is untouched.
            if (this.oldPasswordField.getText().equals("")) {
                String errorMsg = "Nhập password cũ!";
                NotifyBox.getInstance().show(errorMsg);
                FocusManager.getInstance().requestFocus(this.oldPasswordField);
                return;
            }
            if (this.newPasswordField.getText().equals("")) {
                String errorMsg = "Nhập password mới!";
                NotifyBox.getInstance().show(errorMsg);
                FocusManager.getInstance().requestFocus(this.newPasswordField);
                return;
            }
            // Runs only when both fields are non-empty. For example, new "abc" and confirm "abd"
            // fail here; both fields are cleared and focus goes to the new field so both are
            // retyped.
            if (!this.newPasswordField.getText().equals(this.confirmPasswordField.getText())) {
                String errorMsg = "Nhập lại password mới!";
                NotifyBox.getInstance().show(errorMsg);
                this.newPasswordField.setText("");
                this.confirmPasswordField.setText("");
                FocusManager.getInstance().requestFocus(this.newPasswordField);
                return;
            }
        }
        // The dialog closes before onConfirm runs. result is written only when a callback is set.
        this.close(true);
        if (this.onConfirm != null) {
            this.result = choice;
            this.onConfirm.perform();
        }
    }

    /**
     * Returns the live field text. Submit does not clear the fields on success, so onConfirm can
     * read both passwords.
     */
    public final String getOldPassword() {
        return this.oldPasswordField.getText();
    }

    public final String getNewPassword() {
        return this.newPasswordField.getText();
    }

    /**
     * Each button carries only the blank option, so no options are inherited from the dialog.
     */
    private ButtonUI createButton() {
        ButtonUI button = new ButtonUI();
        button.addOption(this.blankOption);
        button.inheritOptions = false;
        return button;
    }

    /**
     * These static accessors let the anonymous listeners reach private members through their owner
     * reference.
     */
    public static MenuCommand getSubmitOption(PasswordChangeScreen screen) {
        return screen.submitOption;
    }

    public static ButtonUI getOkButton(PasswordChangeScreen screen) {
        return screen.okButton;
    }

    public static void submit(PasswordChangeScreen screen, int choice) {
        screen.submit(choice);
    }
}

package unnamed;

public final class RegistrationForm extends Dialog {

	private TextField nameInput;
	private TextField phoneInput;
	private ButtonUI nameField;
	private ButtonUI passwordField;
	private Command2 okLabel;
	private Command2 separatorText;
	private ItemVisitor fieldListener;
	public Action confirmListener;
	public Action cancelListener;
	private ButtonUI firstField;
	public int action;
	public static RegistrationForm instance;
	
	/**
	 * Lazily built on first call with no parent. Later calls return the same dialog, so typed text
	 * survives between openings.
	 */
	public static RegistrationForm getInstance(){
		if(instance==null)
			instance=new RegistrationForm(null);
		return instance;
	}
	private RegistrationForm(FocusTarget parent) {
		super(parent);
		this.separatorText = new Command2(" ");
		this.okLabel = new Command2("OK");
		// Choosing "OK" on either input activates the first button, so confirming a field runs
		// submit(1) with its validation.
		this.fieldListener = new ItemVisitor() {
			public void onItem(Command2 command, ComponentModel model) {
				if (command.equals(okLabel)) {
					nameField.toggleState();
				}
			}
		};
		this.confirmListener = null;
		this.action = 0;
		this.buildUi();
	}
	private void buildUi() {
		this.title = "Thông tin";
		this.content.setLayout(new BorderLayout(0, 0));
		this.content.insets = PlainPanel.padding;
		final PlainPanel widget = new PlainPanel();
		widget.focusEnabled = false;
		widget.autoClip = false;
		widget.setPreferredSize(new Dimension(0, 
        new ButtonUI().getMinHeight() + 2));
        this.firstField=null;
        final GridLayout grid = new GridLayout(2);
        grid.hGap = 5;
        widget.setLayout(grid);
        (this.nameField = this.newField()).setText("Đổi");
        this.nameField.action = this.makeAction(1);
        widget.addChild(this.nameField, "F");
        if (this.firstField == null) {
            this.firstField = this.nameField;
        }
        final ButtonUI noButton;
        (noButton = this.newField()).setText("Không");
        noButton.action = this.makeAction(2);
        widget.addChild(noButton, "F");
        final LabelElement nameLabel = new LabelElement();
        nameLabel.setColor(this.content.color);
        nameLabel.autoClip = false;
        nameLabel.setHeight(13);
        nameLabel.text = "Họ tên:";
        final ScrollPanel widget2 = new ScrollPanel();
        (this.nameInput = new TextField() {
            // Whenever the name field is attached, the form panel's scroll resets first, so the
            // form starts from the top.
            public void focusGained(final FocusTarget parent) {
                widget2.resetScroll();
                super.focusGained(parent);
            }
        }).setPreferredSize(new Dimension(100, 10));
        this.nameInput.addOption(this.okLabel);
        this.nameInput.inheritOptions = false;
        // Caps the name length. TextInputWidget also hands maxSize to the native TextBox when mode
        // flag 4 is set.
        this.nameInput.maxSize = 31;
        this.nameInput.changeListener = this.fieldListener;
        final LabelElement phoneLabel = new LabelElement();
        phoneLabel.setColor(this.content.color);
        phoneLabel.autoClip = false;
        phoneLabel.setHeight(13);
        phoneLabel.text = "Phone number:";
        (this.phoneInput = new TextField()).setPreferredSize(new Dimension(100, 10));
        this.phoneInput.addOption(this.okLabel);
        // Flag 1 makes setModeFlags set pendingAction to 3, which is posted with event 100 when
        // the editor opens.
        this.phoneInput.setModeFlags((byte) 1);
        this.phoneInput.inheritOptions = false;
        this.phoneInput.changeListener = this.fieldListener;
        (this.passwordField = this.newField()).setPreferredSize(new Dimension(100, 10));
        this.passwordField.setText("Password");
        // This button only forwards to cancelListener and does nothing while that is null.
        this.passwordField.action = new Action() {
            public void perform() {
                if (cancelListener != null) {
                    cancelListener.perform();
                }
            }
        };
        widget2.setLayout(new RowLayout(0));
        widget2.focusEnabled = false;
        widget2.setColor(Theme.getInstance().palette.getTopInset());
        widget2.addChild(nameLabel, "F");
        widget2.addChild(this.nameInput, "C");
        widget2.addChild(phoneLabel, "F");
        widget2.addChild(this.phoneInput, "C");
        widget2.addChild(new LabelElement(0, 6), "F");
        widget2.addChild(this.passwordField, "C");
        // Cross links let up/down navigation move between the form's last button and the button
        // row.
        this.passwordField.downFocus = this.nameField;  
        this.nameField.upFocus = this.passwordField;
        this.content.addChild(widget, "S"); 
        this.content.addChild(widget2, "C");
        // For example, labels of 13, inputs of 10 and buttons of 16 give 39 + 20 + 16 + 16 + 10 +
        // 20 = 121.
        this.setSize(120, nameLabel.getMinHeight() * 3 + this.nameInput.getMinHeight() * 2 + noButton.getMinHeight() + this.firstField.getMinHeight() + 10 + 20);
    
		
	}
	/**
	 * Focus is requested after attaching, so it lands on an input that is already in the dialog.
	 */
	public void focusGained(final FocusTarget parent) {
        super.focusGained(parent);
        FocusManager.getInstance().requestFocus(this.nameInput);
	}
	private Action makeAction(final int choice) {
        return new Action() {
            public void perform() {
                submit(choice);
            }
        };
    }
	/**
	 * Choice 1 needs a name, then a phone. The first empty one shows a notice, takes focus and
	 * keeps the dialog open. Other choices close without checks.
	 */
	private void submit(final int choice) {
        if (choice == 1) {
            if (this.nameInput.getText().equals("")) {
                NotifyBox.getInstance().show("Nhập họ tên!");
                FocusManager.getInstance().requestFocus(this.nameInput);
                return;
            }
            if (this.phoneInput.getText().equals("")) {
                NotifyBox.getInstance().show("Nhập số điện thoại!");
                FocusManager.getInstance().requestFocus(this.phoneInput);
                return;
            }
        }
        // The dialog closes before confirmListener runs. action is only updated when
        // confirmListener is set, so readers of action rely on that listener.
        this.close(true);
        if (this.confirmListener != null) {
            this.action = choice;
            this.confirmListener.perform();
        }
	}
	public String getEnteredName() {
        return this.nameInput.getText();
	}
	public void setName(final String name) {
        this.nameInput.setText(name);
	}
	public String getPhone() {
        return this.phoneInput.getText();
	}
	public void setPhone(final String phone) {
        this.phoneInput.setText(phone);
	}
	/**
	 * Every button gets the blank option and starts unfocusable.
	 */
	private ButtonUI newField() {
        final ButtonUI button = new ButtonUI();
        button.addOption(this.separatorText);
        button.inheritOptions = false;
        return button;
    }
}

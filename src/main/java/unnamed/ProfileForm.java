/*
 * Single shared dialog for editing a name and a phone number. The change button validates both
 * fields, closes the dialog and hands choice 1 to confirmListener, while the other button closes
 * with choice 2. The password button only calls passwordListener and leaves the dialog open.
 * Because getInstance always returns one object, its public listener fields hold whatever was
 * assigned last.
 */
package unnamed;

public final class ProfileForm extends Dialog {

	private TextField nameInput;
	private TextField phoneInput;
	private ButtonUI changeButton;
	private ButtonUI passwordButton;
	private MenuCommand okOption;
	private MenuCommand blankOption;
	private OptionListener fieldListener;
	public Action confirmListener;
	public Action passwordListener;
	private ButtonUI firstButton;
	public int result;
	/**
	 * Created lazily on the first getInstance call, with a null parent.
	 */
	public static ProfileForm instance;
	
	public static ProfileForm getInstance(){
		if(instance==null)
			instance=new ProfileForm(null);
		return instance;
	}
	/**
	 * Private, so getInstance is the only way to get the dialog. The options and the listener must
	 * exist before buildUi attaches them.
	 */
	private ProfileForm(FocusTarget parent) {
		super(parent);
		this.blankOption = new MenuCommand(" ");
		this.okOption = new MenuCommand("OK");
		// Shared by the name and phone fields: choosing OK on either calls toggleState on the
		// change button.
		this.fieldListener = new OptionListener() {
			public void onItem(MenuCommand command, ComponentModel model) {
				if (command.equals(okOption)) {
					changeButton.toggleState();
				}
			}
		};
		this.confirmListener = null;
		this.result = 0;
		this.buildUi();
	}
	private void buildUi() {
		this.title = "Thông tin";
		this.content.setLayout(new BorderLayout(0, 0));
		this.content.insets = PlainPanel.padding;
		final PlainPanel buttonPanel = new PlainPanel();
		buttonPanel.focusEnabled = false;
		buttonPanel.autoClip = false;
		buttonPanel.setPreferredSize(new Dimension(0, 
        new ButtonUI().getMinHeight() + 2));
        this.firstButton=null;
        final GridLayout grid = new GridLayout(2);
        grid.hGap = 5;
        buttonPanel.setLayout(grid);
        (this.changeButton = this.newButton()).setText("Đổi");
        this.changeButton.action = this.makeAction(1);
        buttonPanel.addChild(this.changeButton, "F");
        if (this.firstButton == null) {
            this.firstButton = this.changeButton;
        }
        final ButtonUI noButton;
        (noButton = this.newButton()).setText("Không");
        noButton.action = this.makeAction(2);
        buttonPanel.addChild(noButton, "F");
        final LabelElement nameLabel = new LabelElement();
        nameLabel.setColor(this.content.color);
        nameLabel.autoClip = false;
        nameLabel.setHeight(13);
        nameLabel.text = "Họ tên:";
        // Created before the name field because that field's subclass captures it. Gaining focus
        // there resets this panel's scroll before normal focus handling runs.
        final ScrollPanel formPanel = new ScrollPanel();
        (this.nameInput = new TextField() {
            public void focusGained(final FocusTarget parent) {
                formPanel.resetScroll();
                super.focusGained(parent);
            }
        }).setPreferredSize(new Dimension(100, 10));
        this.nameInput.addOption(this.okOption);
        this.nameInput.inheritOptions = false;
        // maxSize is 31 here; TextInputWidget uses maxSize as the length limit of the TextBox it
        // opens when flag 4 is set.
        this.nameInput.maxSize = 31;
        this.nameInput.optionListener = this.fieldListener;
        final LabelElement phoneLabel = new LabelElement();
        phoneLabel.setColor(this.content.color);
        phoneLabel.autoClip = false;
        phoneLabel.setHeight(13);
        phoneLabel.text = "Phone number:";
        (this.phoneInput = new TextField()).setPreferredSize(new Dimension(100, 10));
        this.phoneInput.addOption(this.okOption);
        // Flag 1 makes setModeFlags set typingMode to 3, which is posted with event 100 when
        // the editor opens.
        this.phoneInput.setModeFlags((byte) 1);
        this.phoneInput.inheritOptions = false;
        this.phoneInput.optionListener = this.fieldListener;
        (this.passwordButton = this.newButton()).setPreferredSize(new Dimension(100, 10));
        this.passwordButton.setText("Password");
        // This button only forwards to passwordListener and does nothing while that is null.
        this.passwordButton.action = new Action() {
            public void perform() {
                if (passwordListener != null) {
                    passwordListener.perform();
                }
            }
        };
        formPanel.setLayout(new RowLayout(0));
        formPanel.focusEnabled = false;
        // The form area takes the theme's focus color.
        formPanel.setColor(Theme.getInstance().palette.getFocusColor());
        formPanel.addChild(nameLabel, "F");
        formPanel.addChild(this.nameInput, "C");
        formPanel.addChild(phoneLabel, "F");
        formPanel.addChild(this.phoneInput, "C");
        formPanel.addChild(new LabelElement(0, 6), "F");
        formPanel.addChild(this.passwordButton, "C");
        // Cross links let up/down navigation move between the form's last button and the button
        // row.
        this.passwordButton.downFocus = this.changeButton;  
        this.changeButton.upFocus = this.passwordButton;
        this.content.addChild(buttonPanel, "S"); 
        this.content.addChild(formPanel, "C");
        // Height adds three label heights, two name-field heights, both buttons, 10 and 20. With
        // min heights of 13, 10 and 20, that is 39 + 20 + 20 + 20 + 30 = 129, at a width of 120.
        this.setSize(120, nameLabel.getMinHeight() * 3 + this.nameInput.getMinHeight() * 2 + noButton.getMinHeight() + this.firstButton.getMinHeight() + 10 + 20);
    
		
	}
	/**
	 * Each focus gain sends focus to the name field first.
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
	 * Only choice 1 validates, checking the name first and then the phone. The first empty field
	 * gets the notice and the focus, and the dialog stays open.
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
        // The dialog closes before confirmListener runs. result is only updated when
        // confirmListener is set, so readers of result rely on that listener.
        this.close(true);
        if (this.confirmListener != null) {
            this.result = choice;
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
	 * Buttons carry only the blank option, not inherited ones.
	 */
	private ButtonUI newButton() {
        final ButtonUI button = new ButtonUI();
        button.addOption(this.blankOption);
        button.inheritOptions = false;
        return button;
    }
}

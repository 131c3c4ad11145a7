package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Registers a new account: the code image the server sent, then the id, full name, password, phone
 * and the code read from the image. Submitting sends them; the server's reply comes back through
 * OlaChatMidlet (success, or an error such as a wrong code).
 */
public final class RegisterPage extends BasePage {

	public static RegisterPage instance;

	/** The field for the code shown in the image. */
	public TextField codeField;

	private ImageElement codeImage;

	private ScrollPanel form;

	private TextField idField;

	private TextField nameField;

	private TextField passwordField;

	private TextField phoneField;

	private MenuCommand submitItem = new MenuCommand("Đăng ký");

	private MenuCommand backItem = new MenuCommand("Trở lại");

	public static RegisterPage getInstance() {
		if (instance == null) {
			instance = new RegisterPage(OlaChatMidlet.getInstance());
		}
		return instance;
	}

	private RegisterPage(GameHost host) {
		super(host);
		host.register(this);
		TitleBorder titleBorder = (TitleBorder) SceneManager.getInstance().getSkin("TitleBorder");
		titleBorder.title = "Đăng ký";
		skin = titleBorder;
		setLayout(new RowLayout(0));
		focusEnabled = false;
		form = new ScrollPanel();
		form.setLayout(new RowLayout(1));
		addChild(form, "F");
		codeImage = new ImageElement();
		codeImage.setPreferredSize(new Dimension(100, 24));
		codeImage.focusEnabled = false;
		form.addChild(codeImage, "C");
		idField = addField("Ola ID:", 30);
		nameField = addField("Họ tên:", 30);
		passwordField = addField("Password:", 30);
		passwordField.setModeFlags((byte) 2);
		phoneField = addField("Số điện thoại:", 15);
		phoneField.setModeFlags((byte) 1);
		codeField = addField("Mã xác thực:", 10);
		addOption(submitItem);
		addOption(backItem);
		setListener(new OptionListener() {
			public void onItem(MenuCommand option, ComponentModel source) {
				if (option == submitItem) {
					submit();
				} else {
					reset();
					OlaChatMidlet.getInstance().showLoginPage();
				}
			}
		});
	}

	private TextField addField(String caption, int maxSize) {
		LabelElement label = new LabelElement();
		label.setPreferredSize(new Dimension(100, 13));
		label.text = caption;
		form.addChild(label, "L");
		TextField field = new TextField();
		field.maxSize = maxSize;
		field.setPreferredSize(new Dimension(100, 15));
		field.clickAction = new Action() {
			public void perform() {
				submit();
			}
		};
		form.addChild(field, "F");
		return field;
	}

	/** Every field must be filled; the id must be valid. */
	private void submit() {
		if (!IdValidator.isValid(getUser())) {
			NotifyBox.getInstance().show("ID không hợp lệ");
			FocusManager.getInstance().requestFocus(idField);
			return;
		}
		if (nameField.getText().length() == 0 || getPassword().length() == 0
				|| phoneField.getText().length() == 0 || codeField.getText().length() == 0) {
			NotifyBox.getInstance().show("Không đủ thông tin");
			return;
		}
		LoadingPanel.getInstance().startLoading();
		ChatClient.getInstance().connectPending = true;
		ChatClient.setHandler(OlaChatMidlet.getInstance());
		ChatClient.submitRegistration(getUser(), nameField.getText(), getPassword(),
				phoneField.getText(), "", codeField.getText());
	}

	public final String getName() {
		return "RegisterPage";
	}

	public final void layout() {
		Rect r = getContentRect();
		form.setPreferredSize(new Dimension(r.right - r.left - 1, r.bottom - r.top - 1));
		super.layout();
	}

	/** Runs on show: focus goes to the id field. */
	public final void open() {
		FocusManager.getInstance().requestFocus(idField);
	}

	public final void onShow() {
		open();
	}

	/** Runs each time the server's code arrives, before the page is shown: the whole image, the form from its top. */
	public final void setImage(Image image) {
		codeImage.image = image;
		codeImage.setPreferredSize(new Dimension(image.getWidth(), image.getHeight()));
		form.resetScroll();
		codeImage.invalidate();
		codeField.setText("");
	}

	public final String getUser() {
		return idField.getText();
	}

	public final String getPassword() {
		return passwordField.getText();
	}

	public final void reset() {
		idField.setText("");
		nameField.setText("");
		passwordField.setText("");
		phoneField.setText("");
		codeField.setText("");
		codeImage.image = null;
	}
}

package unnamed;

import javax.microedition.midlet.MIDlet;

import com.zendator.tomahawk.main.Tomahawk;

/**
 * Shown at the first start: the terms of use. Accepting goes on to the login page; the other
 * option leaves the program.
 */
public final class TermsScreen extends BasePage {

	public static TermsScreen instance;

	private TextBox2 text;

	private Command2 acceptItem = new Command2("Đồng ý");

	private Command2 exitItem = new Command2("Thoát");

	public static TermsScreen getInstance() {
		if (instance == null) {
			instance = new TermsScreen(OlaChatMidlet.getInstance());
		}
		return instance;
	}

	private TermsScreen(GameHost host) {
		super(host);
		host.register(this);
		TitleBorder titleBorder = (TitleBorder) SceneManager.getInstance().getPainter("TitleBorder");
		titleBorder.title = "Điều khoản sử dụng";
		skin = titleBorder;
		setLayout(new RowLayout(0));
		text = new TextBox2();
		text.setFocused(true);
		text.removeOption(text.label);
		text.addOption(acceptItem);
		text.addOption(exitItem);
		text.setListener(new ItemVisitor() {
			public void onItem(Command2 option, ComponentModel source) {
				if (option == acceptItem) {
					OlaChatMidlet.getInstance().showMainScreen();
				} else if (option == exitItem) {
					OlaChatMidlet.getInstance().shutdown();
					((MIDlet) Tomahawk.instance).notifyDestroyed();
				}
			}
		});
		addChild(text, "F");
	}

	public final String getName() {
		return "TermsScreen";
	}

	public final void isContextEnabled() {
		FocusManager.getInstance().requestFocus(text);
		text.setText("Ola Chat là dịch vụ chat qua GPRS. Bạn tự chịu trách nhiệm về nội dung"
				+ " mình gởi đi và về cước GPRS của nhà mạng. Không dùng dịch vụ để gởi tin"
				+ " quấy rối, lừa đảo hay vi phạm pháp luật. Chọn \"Đồng ý\" để tiếp tục.");
		text.update();
	}

	public final void layout() {
		Rect r = getContentRect();
		text.setPreferredSize(new Dimension(r.right - r.left - 1, r.bottom - r.top - 1));
		super.layout();
	}
}

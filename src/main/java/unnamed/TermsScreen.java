/*
 * A single shared page, created on first use, that shows fixed terms text in a read-only TextArea
 * filling the content area under a titled TitleBorder skin. The TextArea's option menu carries the
 * two page choices, and its listener acts on them: accept opens the login page, exit shuts the
 * program down and then notifies the platform that the MIDlet is destroyed. Each onShow focuses
 * the text and refills it.
 */
package unnamed;

import com.zendator.tomahawk.main.Tomahawk;

/**
 * Shown at the first start: the terms of use. Accepting goes on to the login page; the other
 * option leaves the program.
 */
public final class TermsScreen extends BasePage {

	public static TermsScreen instance;

	private TextArea text;

	private MenuCommand acceptItem = new MenuCommand("Đồng ý");

	private MenuCommand exitItem = new MenuCommand("Thoát");

	public static TermsScreen getInstance() {
		if (instance == null) {
			instance = new TermsScreen(OlaChatMidlet.getInstance());
		}
		return instance;
	}

	private TermsScreen(GameHost host) {
		super(host);
		host.register(this);
		// The skin from SceneManager gets this page's title before it is assigned as the page
		// skin.
		TitleBorder titleBorder = (TitleBorder) SceneManager.getInstance().getSkin("TitleBorder");
		titleBorder.title = "Điều khoản sử dụng";
		skin = titleBorder;
		setLayout(new RowLayout(0));
		text = new TextArea();
		text.setReadOnly(true);
		text.removeOption(text.deleteOption);
		text.addOption(acceptItem);
		text.addOption(exitItem);
		text.setListener(new OptionListener() {
			public void onItem(MenuCommand option, ComponentModel source) {
				if (option == acceptItem) {
					OlaChatMidlet.getInstance().showLoginPage();
				} else if (option == exitItem) {
					OlaChatMidlet.getInstance().shutdown();
					// Shutdown runs first, so the program's own cleanup finishes before the
					// platform is told the MIDlet is ending.
					Tomahawk.instance.notifyDestroyed();
				}
			}
		});
		addChild(text, "F");
	}

	public final String getName() {
		return "TermsScreen";
	}

	public final void onShow() {
		FocusManager.getInstance().requestFocus(text);
		// setText is called on every show, so each visit restarts at the top: cursor, firstLine
		// and the scroll bar index all go back to 0.
		text.setText("Ola Chat là dịch vụ chat qua GPRS. Bạn tự chịu trách nhiệm về nội dung"
				+ " mình gởi đi và về cước GPRS của nhà mạng. Không dùng dịch vụ để gởi tin"
				+ " quấy rối, lừa đảo hay vi phạm pháp luật. Chọn \"Đồng ý\" để tiếp tục.");
		text.update();
	}

	public final void layout() {
		Rect r = getContentRect();
		// The text is sized one pixel short of the content rect in each direction; a content rect
		// from left 0 to right 176 gives a width of 175.
		text.setPreferredSize(new Dimension(r.right - r.left - 1, r.bottom - r.top - 1));
		super.layout();
	}
}

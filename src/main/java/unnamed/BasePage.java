package unnamed;

/**
 * A page of the application, shown one at a time by the host. Each page registers itself with the
 * host under its name.
 */
public abstract class BasePage extends PlainPanel implements TitledNode {

	public GameHost host;

	public BasePage(GameHost host) {
		this.host = host;
	}

	public abstract String getName();

	/** Runs each time the page is shown: focus goes to its owner. */
	public void onShow() {
		FocusTarget owner = getOwner();
		if (owner != null) {
			FocusManager.getInstance().requestFocus(owner);
		}
	}

	/** The widget that takes the focus on this page. */
	public FocusTarget getOwner() {
		return FocusHelper.findFocusable(this);
	}

	public TitledNode setTitle(String title) {
		if (skin instanceof TitleBorder) {
			((TitleBorder) skin).title = title;
		}
		return this;
	}

	public void show() {
		host.showPage(this);
	}

	public void hide() {
		setVisible(false);
	}
}

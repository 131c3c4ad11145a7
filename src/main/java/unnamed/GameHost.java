package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The main loop with its pages and command bar. One page is shown at a time above the command bar.
 * The bar offers the options of the focused widget and of its ancestors up to the first one that
 * keeps its options to itself (isFocused false); the main option is the first option of the one
 * with the highest priority, and a priority above 0 puts it on the right soft key.
 */
public abstract class GameHost extends GameScreen implements ComponentModel {

	private Hashtable pages = new Hashtable();

	public BasePage activePage;

	public CommandBar commandBar;

	/** What the command bar reads its options from: this host. */
	public ComponentModel model;

	public GameHost(boolean vertical) {
		super(vertical, 0, 0);
		model = this;
		timer = new PointerTracker();
	}

	public final void register(BasePage page) {
		pages.put(page.getName(), page);
	}

	public final void registerPage(BasePage page) {
		register(page);
	}

	public void setScreen(String name) {
		showPage((BasePage) pages.get(name));
	}

	/**
	 * Puts page in place of the shown one, above the command bar, and runs its on-show hook once it
	 * is painted, so the hook sees the page laid out.
	 */
	public final void showPage(BasePage page) {
		if (activePage != null && activePage != page) {
			rootPane.removeChild(activePage);
		}
		activePage = page;
		int barHeight = commandBar != null ? commandBar.height : 0;
		rootPane.addChild(page, null);
		page.setBounds(0, 0, width, height - barHeight);
		page.laidOut = false;
		renderFrame();
		page.onShow();
	}

	/** Places the bar at the bottom and puts it in the event path, ahead of the focus manager. */
	public final void setCommandBar(CommandBar bar) {
		commandBar = bar;
		bar.keyListener = focusManager;
		bar.touchListener = focusManager;
		focusManager.focusListener = bar;
		eventQueue.keyListener = bar;
		eventQueue.pointerListener = bar;
		bar.setBounds(0, height - bar.height, width, bar.height);
		rootPane.addChild(bar, null);
	}

	public void onReady() {
		renderFrame();
	}

	public void step() {
		handlePendingDialog();
		dispatchEvents();
	}

	/** The focused widget and the ancestors whose options the bar offers with it. */
	private Vector optionOwners() {
		Vector owners = new Vector();
		FocusTarget w = FocusManager.getInstance().focusedComponent;
		if (w == null) {
			w = activePage;
		}
		while (w != null) {
			owners.addElement(w);
			if (!w.inheritsOptions()) {
				break;
			}
			Widget parent = ((Widget) w).parent;
			while (parent != null && !(parent instanceof FocusTarget)) {
				parent = parent.parent;
			}
			w = (FocusTarget) parent;
		}
		return owners;
	}

	/** The owner of the main option: the first one with the highest priority that has options. */
	private FocusTarget mainOwner(Vector owners) {
		FocusTarget main = null;
		for (int i = 0; i < owners.size(); i++) {
			FocusTarget w = (FocusTarget) owners.elementAt(i);
			if (w.getDefaultOption() != null && (main == null || w.getPriority() > main.getPriority())) {
				main = w;
			}
		}
		return main;
	}

	public final MenuCommand[] getItems() {
		Vector owners = optionOwners();
		Vector options = new Vector();
		for (int i = 0; i < owners.size(); i++) {
			MenuCommand[] items = ((FocusTarget) owners.elementAt(i)).getItems();
			for (int j = 0; j < items.length; j++) {
				options.addElement(items[j]);
			}
		}
		MenuCommand[] result = new MenuCommand[options.size()];
		options.copyInto(result);
		return result;
	}

	public final MenuCommand[] getOptions() {
		return getItems();
	}

	public final MenuCommand getDefaultOption() {
		FocusTarget main = mainOwner(optionOwners());
		return main != null ? main.getDefaultOption() : null;
	}

	public final MenuCommand getCurrentOption() {
		return getDefaultOption();
	}

	/** The priority of the main option's owner. */
	public final int getPriority() {
		FocusTarget main = mainOwner(optionOwners());
		return main != null ? main.getPriority() : 0;
	}

	/** 1 when the main option is on the right soft key. */
	public final int getSelectedIndex() {
		return getPriority() > 0 ? 1 : 0;
	}

	/**
	 * Hands an option to the visitor of the widget that offers it. The owners are taken now, so a
	 * menu opened over them still reaches them.
	 */
	public final OptionListener getOptionVisitor() {
		final Vector owners = optionOwners();
		return new OptionListener() {
			public void onItem(MenuCommand option, ComponentModel source) {
				for (int i = 0; i < owners.size(); i++) {
					WidgetGroup owner = (WidgetGroup) owners.elementAt(i);
					if (owner.options.indexOf(option) >= 0 || owner.defaultOption == option) {
						if (owner.getOptionVisitor() != null) {
							owner.getOptionVisitor().onItem(option, owner);
						}
						return;
					}
				}
			}
		};
	}

	public final OptionListener getVisitor() {
		return getOptionVisitor();
	}
}

package unnamed;

/**
 * The list of new games from the server (reply 36): each row shows a game's name and stands for its
 * id. Choosing a row closes the list and runs onConfirm, which asks for the chosen game's info.
 */
public final class GameListDialog extends Dialog {

	public static GameListDialog instance;

	public Action onConfirm;

	private ListUI list;

	private String[] gameIds = new String[0];

	private MenuCommand selectButton = new MenuCommand("Chọn");

	private MenuCommand closeButton = new MenuCommand("Đóng");

	public static GameListDialog getInstance() {
		if (instance == null) {
			instance = new GameListDialog();
		}
		return instance;
	}

	private GameListDialog() {
		super((FocusTarget) null);
		width = 120;
		height = 120;
		title = "Game mới";
		list = new ListUI();
		list.selectionListener = new SelectionListener() {
			public void onSelect() {
			}

			public void onActivate() {
				confirm();
			}
		};
		addChild(list, "C");
		list.addOption(selectButton);
		list.addOption(closeButton);
		list.inheritOptions = false;
		list.setListener(new OptionListener() {
			public void onItem(MenuCommand option, ComponentModel source) {
				if (option == selectButton) {
					confirm();
				} else {
					close(true);
				}
			}
		});
	}

	private void confirm() {
		close(true);
		if (onConfirm != null && gameIds.length > 0) {
			onConfirm.perform();
		}
	}

	public final void layout() {
		super.layout();
		Rect rect = content.getContentRect();
		list.setBounds(rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top);
	}

	public final void focusGained(FocusTarget owner) {
		FocusManager.getInstance().requestFocus(list);
		super.focusGained(owner);
	}

	/** One row per name; gameIds holds the id of each row. */
	public final void setGames(String[] names, String[] gameIds) {
		this.gameIds = gameIds;
		list.itemModel.clear();
		for (int i = 0; i < names.length; i++) {
			list.addItem(names[i], null);
		}
		list.setSelectedIndex(0);
	}

	/** The id of the chosen game. */
	public final String getSelectedId() {
		return gameIds[list.getSelectedIndex()];
	}
}

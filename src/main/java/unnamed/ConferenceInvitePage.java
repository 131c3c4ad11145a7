package unnamed;

/**
 * The list of new games from the server (reply 36): each row shows a game's name and stands for its
 * id. Choosing a row closes the list and runs onConfirm, which asks for the chosen game's info.
 */
public final class ConferenceInvitePage extends Dialog {

	public static ConferenceInvitePage instance;

	public Action onConfirm;

	private ListUI list;

	private String[] values = new String[0];

	private Command2 selectButton = new Command2("Chọn");

	private Command2 closeButton = new Command2("Đóng");

	public static ConferenceInvitePage getInstance() {
		if (instance == null) {
			instance = new ConferenceInvitePage();
		}
		return instance;
	}

	private ConferenceInvitePage() {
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
		list.setListener(new ItemVisitor() {
			public void onItem(Command2 option, ComponentModel source) {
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
		if (onConfirm != null && values.length > 0) {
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

	/** One row per name; values holds the id of each row. */
	public final void setParticipants(String[] names, String[] values) {
		this.values = values;
		list.itemModel.clear();
		for (int i = 0; i < names.length; i++) {
			list.addItem(names[i], null);
		}
		list.setSelectedIndex(0);
	}

	/** The id of the chosen game. */
	public final String getSelectedName() {
		return values[list.getSelectedIndex()];
	}
}

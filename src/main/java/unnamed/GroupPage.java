package unnamed;

/**
 * The public chat rooms: first the room list with the member counts, then, once a room is joined,
 * its member list. Choosing a room joins it, choosing a member opens a private chat, and leaving
 * the member list quits the room.
 */
public final class GroupPage extends BasePage {

	public static GroupPage instance;

	/** The joined room's id, as the server names it. */
	public String title;

	/** Whether the room list has arrived, so the page can be shown without asking again. */
	public boolean connected;

	private RoomList roomList;

	private MembersList membersList;

	private Command2 selectItem = new Command2("Chọn");

	private Command2 backItem = new Command2("Trở lại");

	private Command2 chatItem = new Command2("Chat");

	private Command2 quitItem = new Command2("Thoát phòng");

	public static GroupPage getInstance() {
		if (instance == null) {
			instance = new GroupPage(OlaChatMidlet.getInstance());
		}
		return instance;
	}

	private GroupPage(GameHost host) {
		super(host);
		host.register(this);
		skin = SceneManager.getInstance().getPainter("TitleBorder");
		setLayout(new RowLayout(0));
		roomList = new RoomList();
		roomList.addOption(selectItem);
		roomList.addOption(backItem);
		roomList.selectionListener = new SelectionListener() {
			public void onSelect() {
			}

			public void onActivate() {
				joinSelectedRoom();
			}
		};
		roomList.setListener(new ItemVisitor() {
			public void onItem(Command2 option, ComponentModel source) {
				if (option == selectItem) {
					joinSelectedRoom();
				} else if (OlaChatMidlet.userChanged) {
					// A temporary nick came from the login page.
					OlaChatMidlet.getInstance().showMainScreen();
				} else {
					OlaChatMidlet.getInstance().showGroupScreen();
				}
			}
		});
		membersList = new MembersList();
		membersList.addOption(chatItem);
		membersList.addOption(quitItem);
		membersList.selectionListener = new SelectionListener() {
			public void onSelect() {
			}

			public void onActivate() {
				chatWithSelectedMember();
			}
		};
		membersList.setListener(new ItemVisitor() {
			public void onItem(Command2 option, ComponentModel source) {
				if (option == chatItem) {
					chatWithSelectedMember();
				} else {
					ChatClient.quitRoom(title);
					show();
					showList();
				}
			}
		});
		show();
	}

	public final String getName() {
		return "GroupPage";
	}

	private void joinSelectedRoom() {
		if (roomList.getItemCount() > 0) {
			LoadingPanel.getInstance().startLoading();
			ChatClient.joinRoom(roomList.getSelectedRoom().name);
		}
	}

	private void chatWithSelectedMember() {
		if (membersList.getItemCount() > 0) {
			ConversationPage.getInstance().openChat(membersList.getSelectedMember().key, false, null, false, true);
			OlaChatMidlet.getInstance().showPrivateChat();
		}
	}

	private void showView(ListUI view, String caption) {
		removeAll();
		addChild(view, "F");
		setTitle(caption);
		laidOut = false;
	}

	/** Shows the room list. */
	public final void show() {
		showView(roomList, "Phòng chat");
	}

	/** Shows the member list of the joined room. */
	public final void refresh() {
		showView(membersList, roomList.getRoomName(title));
	}

	/** Focuses the list on show. */
	public final void showList() {
		FocusManager.getInstance().requestFocus((FocusTarget) getChild(0));
		update();
	}

	public final void isContextEnabled() {
		showList();
	}

	public final void layout() {
		Rect r = getContentRect();
		getChild(0).setPreferredSize(new Dimension(r.right - r.left - 1, r.bottom - r.top - 1));
		super.layout();
	}

	public final void setList(ObjectList rooms) {
		connected = true;
		roomList.setRooms(rooms);
	}

	// The network thread calls these; each repaints the page, as no key press will.
	public final void setListItems(ObjectList members) {
		membersList.setMembers(members);
		update();
	}

	public final void setMember(String room, int count) {
		roomList.setRoomCount(room, count);
		update();
	}

	public final void updateStatus(String nick, String status) {
		membersList.setMemberStatus(nick, status);
		update();
	}

	public final void setStatus(String nick, String status) {
		membersList.addMember(nick, status);
		update();
	}

	public final void removeContact(String nick) {
		membersList.removeMember(nick);
		update();
	}

	/** Forgets the rooms at logout. */
	public final void disconnectAll() {
		connected = false;
		roomList.setRooms(new ObjectList());
		membersList.setMembers(new ObjectList());
		show();
	}
}

package unnamed;

/**
 * The public chat rooms: first the room list with the member counts, then, once a room is joined,
 * its member list. Choosing a room joins it, choosing a member opens a private chat, and leaving
 * the member list quits the room.
 */
public final class RoomPage extends BasePage {

	public static RoomPage instance;

	/** The joined room's id, as the server names it. */
	public String roomId;

	/** Whether the room list has arrived, so the page can be shown without asking again. */
	public boolean roomsLoaded;

	private RoomList roomList;

	private MembersList membersList;

	private MenuCommand selectItem = new MenuCommand("Chọn");

	private MenuCommand backItem = new MenuCommand("Trở lại");

	private MenuCommand chatItem = new MenuCommand("Chat");

	private MenuCommand quitItem = new MenuCommand("Thoát phòng");

	public static RoomPage getInstance() {
		if (instance == null) {
			instance = new RoomPage(OlaChatMidlet.getInstance());
		}
		return instance;
	}

	private RoomPage(GameHost host) {
		super(host);
		host.register(this);
		skin = SceneManager.getInstance().getSkin("TitleBorder");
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
		roomList.setListener(new OptionListener() {
			public void onItem(MenuCommand option, ComponentModel source) {
				if (option == selectItem) {
					joinSelectedRoom();
				} else if (OlaChatMidlet.temporaryNick) {
					// A temporary nick came from the login page.
					OlaChatMidlet.getInstance().showLoginPage();
				} else {
					OlaChatMidlet.getInstance().showBuddyPage();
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
		membersList.setListener(new OptionListener() {
			public void onItem(MenuCommand option, ComponentModel source) {
				if (option == chatItem) {
					chatWithSelectedMember();
				} else {
					ChatClient.quitRoom(roomId);
					showRooms();
					focusList();
				}
			}
		});
		showRooms();
	}

	public final String getName() {
		return "RoomPage";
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
			OlaChatMidlet.getInstance().showConversationPage();
		}
	}

	private void showView(ListUI view, String caption) {
		removeAll();
		addChild(view, "F");
		setTitle(caption);
		laidOut = false;
	}

	/** Shows the room list. */
	public final void showRooms() {
		showView(roomList, "Phòng chat");
	}

	/** Shows the member list of the joined room. */
	public final void showMembers() {
		showView(membersList, roomList.getRoomName(roomId));
	}

	/** Focuses the list on show. */
	public final void focusList() {
		FocusManager.getInstance().requestFocus((FocusTarget) getChild(0));
		update();
	}

	public final void onShow() {
		focusList();
	}

	public final void layout() {
		Rect r = getContentRect();
		getChild(0).setPreferredSize(new Dimension(r.right - r.left - 1, r.bottom - r.top - 1));
		super.layout();
	}

	public final void setRooms(ObjectList rooms) {
		roomsLoaded = true;
		roomList.setRooms(rooms);
	}

	// The network thread calls these; each repaints the page, as no key press will.
	public final void setMembers(ObjectList members) {
		membersList.setMembers(members);
		update();
	}

	public final void setRoomCount(String room, int count) {
		roomList.setRoomCount(room, count);
		update();
	}

	public final void setMemberStatus(String nick, String status) {
		membersList.setMemberStatus(nick, status);
		update();
	}

	public final void addMember(String nick, String status) {
		membersList.addMember(nick, status);
		update();
	}

	public final void removeMember(String nick) {
		membersList.removeMember(nick);
		update();
	}

	/** Forgets the rooms at logout. */
	public final void reset() {
		roomsLoaded = false;
		roomList.setRooms(new ObjectList());
		membersList.setMembers(new ObjectList());
		showRooms();
	}
}

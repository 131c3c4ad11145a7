package unnamed;

/**
 * Main buddy-list screen with two option menus, one for chat actions and one for list management.
 * Only one instance exists, built and returned by getInstance.
 */
public final class BuddyPage extends BasePage {

    public BuddyListScreen buddyList;

    public Command2 optionsTab = new Command2("T\u00f9y ch\u1ecdn");
    public Command2 toolsTab = new Command2("Ti\u1ec7n \u00edch");

    public PopupMenu chatMenu;
    public PopupMenu actionMenu;

    public static BuddyPage instance;

    private TextMenuItem sendSmsItem;
    private TextMenuItem chatItem;
    private TextMenuItem chatWithItem;
    private TextMenuItem roomChatItem;
    private TextMenuItem groupChatItem;
    private TextMenuItem logoutItem;
    private TextMenuItem chattingItem;
    public TextMenuItem offlineItem;
    private TextMenuItem addNickItem;
    private TextMenuItem addGroupItem;
    private TextMenuItem deleteItem;
    private TextMenuItem renameItem;
    private TextMenuItem editInfoItem;
    private TextMenuItem themeItem;

    /**
     * The page is created on the first call only, but System.gc runs on every call.
     */
    public static BuddyPage getInstance() {
        if (instance == null)
            instance = new BuddyPage(OlaChatMidlet.getInstance());

        System.gc();

        return instance;
    }

    /**
     * This is private so only getInstance builds the page. It registers with the host before any
     * child widget is added.
     */
    private BuddyPage(GameHost host) {
        super(host);
        host.register(this);
        setLayout(new RowLayout(0));
        // The list, not the page, takes the focus back after an error.
        focusEnabled = false;

        // Khoi tao noi dung
        buddyList = new BuddyListScreen();
        buddyList.emptyMessage = "Ch\u01b0a c\u00f3 b\u1ea1n";

        TitleBorder titleBorder = (TitleBorder) SceneManager.getInstance()
                .getPainter("TitleBorder");
        titleBorder.title = "Danh s\u00e1ch nick";
        skin = titleBorder;
        buddyList.scrollable = false;
        addChild(buddyList, "F");

        // Selecting a buddy opens a private chat using that buddy's name.
        buddyList.selectListener = new SelectItemListener() {

            public final void onSelect(Contact buddy) {
                startChatWith(buddy.name);
            }

        };

        chatItem = new TextMenuItem("Chat");
        chatItem.action = new BuddyChatAction(this);

        chatWithItem = new TextMenuItem("Chat v\u1edbi");
        chatWithItem.action = new ChatWithAction(this);

        sendSmsItem = new TextMenuItem("G\u1edfi SMS");
        sendSmsItem.action = new Action() {

            public final void perform() {
                // When a group is focused, no SMS dialog opens and focus just returns to the list.
                if (!BuddyPage.getNickList(page).isGroupFocused())
                    showSmsDialog();
                else
                    FocusManager.getInstance().requestFocus(BuddyPage.getNickList(page));
            }

            private final BuddyPage page;
            {
                page = BuddyPage.this;
            }
        };

        roomChatItem = new TextMenuItem("Ph\u00f2ng chat");
        roomChatItem.action = new Action() {

            public final void perform() {

                // Once the room list has arrived, this shows the room page again. Otherwise it
                // starts the loading indicator and requests the public room list.
                if (GroupPage.getInstance().connected)
                    OlaChatMidlet.getInstance().showFriendRequests();
                else {
                    LoadingPanel.getInstance().startLoading();
                    ChatClient.getPublicRooms();
                }
            }

        };

        groupChatItem = new TextMenuItem("Chat nh\u00f3m");
        groupChatItem.action = new SendMessageAction(this);

        logoutItem = new TextMenuItem("\u0110\u0103ng xu\u1ea5t");
        logoutItem.action = new Action() {
            private final BuddyPage page;
            {
                page = BuddyPage.this;
            }

            public final void perform() {
                // The steps run in order: disconnect the client, wait 500 ms, close all
                // connections, stop the loader, then show the main screen. The sleep blocks the
                // calling thread, and an interrupt only cuts it short.
                LoadingPanel.getInstance().startLoading();
                FocusManager.getInstance().requestFocus(BuddyPage.getNickList(page));
                ChatClient.disconnect();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
                OlaChatMidlet.getInstance();
                OlaChatMidlet.disconnectAll();
                LoadingPanel.getInstance().stopLoading();
                OlaChatMidlet.getInstance().showMainScreen();
            }
        };

        chattingItem = new TextMenuItem("\u0110ang chat");
        chattingItem.action = new ChattingAction(this);

        offlineItem = new TextMenuItem("Tin Offline");
        offlineItem.action = new Action() {
            private final BuddyPage page;
            {
                page = BuddyPage.this;
            }

            public final void perform() {
                // With no offline messages, focus returns to the list and a notice is shown.
                // Otherwise the group list screen opens.
                if (OfflineMessagePage.getInstance().isEmpty()) {
                    FocusManager.getInstance().requestFocus(BuddyPage.getNickList(page));
                    NotifyBox.getInstance().show(
                            "B\u1ea1n kh\u00f4ng c\u00f3 tin offline");
                    return;
                } else {
                    OlaChatMidlet.getInstance().showGroupList();
                    return;
                }
            }
        };

        addNickItem = new TextMenuItem("Th\u00eam nick");
        addNickItem.action = new AddNickAction(this);

        addGroupItem = new TextMenuItem("Th\u00eam nh\u00f3m");
        addGroupItem.action = new AddGroupAction(this);

        deleteItem = new TextMenuItem("X\u00f3a");
        deleteItem.action = new DeleteAction(this);

        renameItem = new TextMenuItem("\u0110\u1ed5i t\u00ean/Chuy\u1ec3n");
        renameItem.action = new RenameGroupAction(this);

        editInfoItem = new TextMenuItem("S\u1eeda th\u00f4ng tin");
        editInfoItem.action = new Action() {
            private final BuddyPage page;
            {
                page = BuddyPage.this;
            }

            public final void perform() {
                FocusManager.getInstance().requestFocus(BuddyPage.getNickList(page));
                // Loading is started here, and nothing in this action stops it.
                LoadingPanel.getInstance().startLoading();
                ChatClient.getUserProfile();
            }
        };

        themeItem = new TextMenuItem("Ch\u1ee7 \u0111\u1ec1");
        themeItem.action = new Action() {
            private final BuddyPage page;

            {
                page = BuddyPage.this;
            }

            public final void perform() {
                ((PopupWindow) ThemeSelectScreen
                        .getInstance()).opener = BuddyPage.getNickList(page);
                ThemeSelectScreen.getInstance().selectCurrentTheme();
                ThemeSelectScreen.getInstance().showCentered();
            }

        };

        // Khoi tao thuc don
        chatMenu = new PopupMenu(buddyList);
        chatMenu.addItem(chatItem);
        chatMenu.addItem(chatWithItem);
        chatMenu.addItem(sendSmsItem);
        chatMenu.addItem(new SeparatorMenuItemUI());
        chatMenu.addItem(groupChatItem);
        chatMenu.addItem(roomChatItem);
        chatMenu.addItem(new SeparatorMenuItemUI());
        chatMenu.addItem(logoutItem);

        actionMenu = new PopupMenu(buddyList);
        actionMenu.addItem(chattingItem);
        actionMenu.addItem(new SeparatorMenuItemUI());
        actionMenu.addItem(addNickItem);
        actionMenu.addItem(addGroupItem);
        actionMenu.addItem(deleteItem);
        actionMenu.addItem(renameItem);
        actionMenu.addItem(new SeparatorMenuItemUI());
        actionMenu.addItem(editInfoItem);
        actionMenu.addItem(themeItem);

        // Khoi tao cac option
        addOption(optionsTab);
        addOption(toolsTab);
        defaultOption = optionsTab;
        // Each menu is shown when its option is chosen. The chat menu sits at x = 1, and the
        // tools menu keeps a 4 px right margin. Both sit 2 px above the bottom. Example: a 240x320
        // page with a 100x80 tools menu places it at (136, 238).
        setListener(new ItemVisitor() {

            public final void onItem(Command2 option, ComponentModel model) {
                if (option.equals(page.optionsTab))
                    page.chatMenu.showAt(1, ((Widget) page).height
                            - page.chatMenu.height - 2);
                else if (option.equals(page.toolsTab))
                    page.actionMenu.showAt(((Widget) page).width
                            - page.actionMenu.width - 4,
                            ((Widget) page).height - page.actionMenu.height - 2);

            }

            private final BuddyPage page;
            {
                page = BuddyPage.this;
            }

        });

    }

    /**
     * The list fills the content rect, less 1 px of width and 2 px of height. Example: a rect from
     * (0,20) to (240,300) gives the list at (0,20), 239 wide and 278 high.
     */
    public final void layout() {
        super.layout();
        Rect contentRect = getContentRect();
        final int cx = contentRect.left;
        final int cy = contentRect.top;
        final int cw = contentRect.right - contentRect.left - 1;
        final int ch = contentRect.bottom - contentRect.top - 1;

        // Cap nhat noi dung
        buddyList.x = cx;
        buddyList.y = cy;
        buddyList.setWidth(cw);
        buddyList.setHeight(ch - 1);
    }

    public final void setBuddies(EntryList buddyGroups[]) {
        buddyList.setGroups(buddyGroups);
    }

    public final String getName() {
        return "BuddyPage";
    }

    /**
     * Despite the name, this only moves focus to the buddy list.
     */
    public final void isContextEnabled() {
        FocusManager.getInstance().requestFocus(buddyList);
    }

    /**
     * Shows a centered alert titled "Ola Chat" over parent.
     */
    private static void showMessage(String message, WidgetGroup parent) {
        AlertDialog ad = new AlertDialog(parent, 0, "Ola Chat", message, 1);
        ad.showCentered();
    }

    /**
     * Despite the name, this clears all groups from the list.
     */
    public final void disconnectAll() {
        buddyList.clearGroups();
    }

    public static BuddyListScreen getNickList(BuddyPage page) {
        return page.buddyList;
    }

    /**
     * Opens a conversation titled "Chat to " plus the name, then switches to the private chat
     * screen.
     */
    public static void startChatWith(String name) {
        ConversationPage conversation = ConversationPage.getInstance();
        getInstance().buddyList.setNewMessage(name, false);
        conversation.openChat(name, false, "Chat to " + name);
        OlaChatMidlet.getInstance().showPrivateChat();
    }

    /**
     * The page argument is unused, and the alert is placed over parent.
     */
    public static void showAlert(BuddyPage page, String message, WidgetGroup parent) {
        showMessage(message, parent);
    }

    /**
     * First step of the SMS flow, which asks for the message text. SendSmsAction then asks for the
     * number.
     */
    public final void showSmsDialog() {
        ConfirmDialog dialog = new ConfirmDialog(buddyList, "G\u1edfi SMS",
                "Nh\u1eadp n\u1ed9i dung: ");
        dialog.callback = new SendSmsAction(this, dialog);
        dialog.showCentered();
    }
}

/*
 * Builds the main contact-list page as a lazily created singleton. The constructor registers the
 * page with the host and adds a BuddyListScreen. It then creates the menu items with their
 * actions, groups them into two popup menus, and adds two options that show those menus. The
 * actions receive this page and reach the list through the static getNickList accessor. Static
 * helpers let other classes open a chat with a name and show an alert over a widget, and layout
 * fits the list to the content area.
 */
package unnamed;

public final class BuddyPage extends BasePage {

    public BuddyListScreen buddyList;

    public MenuCommand optionsTab = new MenuCommand("T\u00f9y ch\u1ecdn");
    public MenuCommand toolsTab = new MenuCommand("Ti\u1ec7n \u00edch");

    public PopupMenu optionsMenu;
    public PopupMenu toolsMenu;

    /**
     * Holds the page that getInstance creates. It is public and static, so other code can also
     * read or replace it.
     */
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

    public static BuddyPage getInstance() {
        // The page is created only on the first call, but System.gc runs on every call.
        if (instance == null)
            instance = new BuddyPage(OlaChatMidlet.getInstance());

        System.gc();

        return instance;
    }

    private BuddyPage(GameHost host) {
        super(host);
        host.register(this);
        setLayout(new RowLayout(0));
        // The list, not the page, takes the focus back after an error.
        focusEnabled = false;

        // Khoi tao noi dung
        buddyList = new BuddyListScreen();
        // Text the list shows when it has no entries.
        buddyList.emptyMessage = "Ch\u01b0a c\u00f3 b\u1ea1n";

        // Sets the title on the skin returned for the name TitleBorder and uses that skin for this
        // page.
        TitleBorder titleBorder = (TitleBorder) SceneManager.getInstance()
                .getSkin("TitleBorder");
        titleBorder.title = "Danh s\u00e1ch nick";
        skin = titleBorder;
        buddyList.showMarks = false;
        addChild(buddyList, "F");

        // Choosing a contact in the list opens a chat with that contact's name.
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
                // SMS is offered only for a buddy row. When a group is focused, focus just returns
                // to the list and nothing is sent.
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
                if (RoomPage.getInstance().roomsLoaded)
                    OlaChatMidlet.getInstance().showRoomPage();
                else {
                    LoadingPanel.getInstance().startLoading();
                    ChatClient.getPublicRooms();
                }
            }

        };

        groupChatItem = new TextMenuItem("Chat nh\u00f3m");
        groupChatItem.action = new GroupChatAction(this);

        logoutItem = new TextMenuItem("\u0110\u0103ng xu\u1ea5t");
        logoutItem.action = new Action() {
            private final BuddyPage page;
            {
                page = BuddyPage.this;
            }

            public final void perform() {
                // The steps run in order: disconnect the client, wait 500 ms, reset the
                // pages, stop the loader, then show the login page. The sleep blocks the
                // calling thread, and an interrupt only cuts it short.
                LoadingPanel.getInstance().startLoading();
                FocusManager.getInstance().requestFocus(BuddyPage.getNickList(page));
                ChatClient.disconnect();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
                OlaChatMidlet.resetPages();
                LoadingPanel.getInstance().stopLoading();
                OlaChatMidlet.getInstance().showLoginPage();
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
                // Otherwise the offline message page opens.
                if (OfflineMessagePage.getInstance().isEmpty()) {
                    FocusManager.getInstance().requestFocus(BuddyPage.getNickList(page));
                    NotifyBox.getInstance().show(
                            "B\u1ea1n kh\u00f4ng c\u00f3 tin offline");
                    return;
                } else {
                    OlaChatMidlet.getInstance().showOfflineMessagePage();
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
                // Requests the user's profile and leaves the loading indicator running, since
                // nothing here stops it.
                FocusManager.getInstance().requestFocus(BuddyPage.getNickList(page));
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
        optionsMenu = new PopupMenu(buddyList);
        // Items appear in the order added, and the separators split single chats, multi-user chats
        // and logout into sections.
        optionsMenu.addItem(chatItem);
        optionsMenu.addItem(chatWithItem);
        optionsMenu.addItem(sendSmsItem);
        optionsMenu.addItem(new SeparatorMenuItemUI());
        optionsMenu.addItem(groupChatItem);
        optionsMenu.addItem(roomChatItem);
        optionsMenu.addItem(new SeparatorMenuItemUI());
        optionsMenu.addItem(logoutItem);

        toolsMenu = new PopupMenu(buddyList);
        toolsMenu.addItem(chattingItem);
        toolsMenu.addItem(new SeparatorMenuItemUI());
        toolsMenu.addItem(addNickItem);
        toolsMenu.addItem(addGroupItem);
        toolsMenu.addItem(deleteItem);
        toolsMenu.addItem(renameItem);
        toolsMenu.addItem(new SeparatorMenuItemUI());
        toolsMenu.addItem(editInfoItem);
        toolsMenu.addItem(themeItem);

        // Khoi tao cac option
        addOption(optionsTab);
        addOption(toolsTab);
        // optionsTab is the option used by default.
        defaultOption = optionsTab;
        // Each menu is shown when its option is chosen. The options menu sits at x = 1, and the
        // tools menu keeps a 4 px right margin. Both sit 2 px above the bottom. Example: a 240x320
        // page with a 100x80 tools menu places it at (136, 238).
        setListener(new OptionListener() {

            public final void onItem(MenuCommand option, ComponentModel model) {
                if (option.equals(page.optionsTab))
                    page.optionsMenu.showAt(1, page.height
                            - page.optionsMenu.height - 2);
                else if (option.equals(page.toolsTab))
                    page.toolsMenu.showAt(page.width
                            - page.toolsMenu.width - 4,
                            page.height - page.toolsMenu.height - 2);

            }

            private final BuddyPage page;
            {
                page = BuddyPage.this;
            }

        });

    }

    public final void layout() {
        super.layout();
        // The list is placed at the content rect's top-left, one pixel narrower and two pixels
        // shorter than the rect. Example: a rect from (0,20) to (240,300) gives cw 239 and ch 279,
        // so the list is 239 wide and 278 high at (0,20).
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
        // Replaces the list's groups with the given array.
        buddyList.setGroups(buddyGroups);
    }

    public final String getName() {
        return "BuddyPage";
    }

    /**
     * On show, focus goes to the buddy list.
     */
    public final void onShow() {
        FocusManager.getInstance().requestFocus(buddyList);
    }

    private static void showMessage(String message, WidgetGroup parent) {
        // Each call builds a new alert over parent and centers it.
        AlertDialog ad = new AlertDialog(parent, 0, "Ola Chat", message, 1);
        ad.showCentered();
    }

    /**
     * Clears all groups from the list.
     */
    public final void reset() {
        buddyList.clearGroups();
    }

    /**
     * Static accessor to the page's list, used by each action class shown here to reach buddyList.
     */
    public static BuddyListScreen getNickList(BuddyPage page) {
        return page.buddyList;
    }

    /**
     * Opens a conversation titled "Chat to " plus the name, then switches to the
     * conversation page.
     */
    public static void startChatWith(String name) {
        ConversationPage conversation = ConversationPage.getInstance();
        // Goes through getInstance, so it uses the singleton's list and may create the page. The
        // new-message mark is cleared before the chat opens and the page switches.
        getInstance().buddyList.setNewMessage(name, false);
        conversation.openChat(name, false, "Chat to " + name);
        OlaChatMidlet.getInstance().showConversationPage();
    }

    public static void showAlert(BuddyPage page, String message, WidgetGroup parent) {
        showMessage(message, parent);
    }

    public final void showSmsDialog() {
        ConfirmDialog dialog = new ConfirmDialog(buddyList, "G\u1edfi SMS",
                "Nh\u1eadp n\u1ed9i dung: ");
        // The text dialog's callback is a SendSmsAction, which asks for the phone number as the
        // next step.
        dialog.callback = new SendSmsAction(this, dialog);
        dialog.showCentered();
    }
}

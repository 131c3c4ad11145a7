package unnamed;

import com.zendator.newola.main.OlaMIDlet;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

/**
 * Receives callbacks and updates ChatCanvas state. It is also the command listener for the form
 * built in showForm.
 */
public final class ChatController implements CommandListener, ChatListener {

    /**
     * Skips the user's own name (currentUser). Otherwise it adds the whisper to the room list,
     * replacing any entry with the same name. Exceptions are printed and swallowed.
     */
    public void onWhisper(String room, String user, int timestamp) {
        if (room.equalsIgnoreCase(ChatCanvas.currentUser))
            return;
        try {
            Contact entry = new Contact(room);
            entry.group = ChatCanvas.listScreen.bookmarkList.getCurrentArchive().name;
            if (entry.group == null) {
                return;
            }
            // The last visible group in array order overrides the current group. If none is
            // visible, the current group's name stays.
            for (int i = 0; i < ChatCanvas.listScreen.bookmarkList.groups.length; i++) {
                if (ChatCanvas.listScreen.bookmarkList.groups[i].visible) entry.group =
                    ChatCanvas.listScreen.bookmarkList.groups[i].name;
            }
            entry.sender = user;
            entry.kind = 2;
            entry.timestamp = timestamp;
            entry.displayText = user;
            // Removed first so the room list never holds two entries with this name.
            if (ChatCanvas.listScreen.bookmarkList.hasContact(entry.name)) {
                ChatCanvas.listScreen.bookmarkList.removeEntry(entry.name);
            }
            ChatCanvas.listScreen.bookmarkList.addContact(entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only mode 1 with a Yahoo list does anything. Matching ignores case and updates every copy of
     * a contact across all groups, then refreshes once.
     */
    public void onContactsUpdated(Contact[] entries, int mode) {
        if ((mode == 1) && (ChatCanvas.listScreen.historyList != null)) {
            for (int x = 0; x < entries.length; x++) {
                // Yahoo entries carry the pound-sign prefix, e.g. "Bob" is compared as "£bob".
                String uname = "\u00a3" + entries[x].name.toLowerCase();
                for (int i = 0; i < ChatCanvas.listScreen.historyList.groups.length; i++) {
                    for (int j = 0;
                              j < ChatCanvas.listScreen.historyList.groups[i].entries.length;
                              j++) {
                        if (uname.equals(ChatCanvas.listScreen.historyList.groups[i].entries[j].name.toLowerCase())) {
                            ChatCanvas.listScreen.historyList.groups[i].entries[j].displayText =
                                entries[x].displayText;
                        }
                    }
                }
            }
            ChatCanvas.listScreen.historyList.refresh();
        }

    }

    public ChatController() {
    }

    /**
     * Type 0 removes from the friend list and type 1 from the Yahoo list, using the lowercased
     * name. Other types and missing lists are ignored.
     */
    public void onSearch(String name, int type) {
        if (type == 0) {
            if (ChatCanvas.listScreen.fileList != null)
                ChatCanvas.listScreen.fileList.removeEntry(name.toLowerCase());
        } else if (type == 1) {
            if (ChatCanvas.listScreen.historyList != null)
                ChatCanvas.listScreen.historyList.removeEntry(name.toLowerCase());
        }
    }

    public void onHistory(String user, HistoryEntry[] history) {
        if (history != null) {
            for (int i = 0; i < history.length; i++) {
                // The url is user, currentUser, room and date joined with URL-encoded spaces. Size
                // becomes whole KB by integer division, e.g. 3000 gives 2. Entries are changed in
                // place.
                history[i].url = user + ChatCanvas.currentUser + "%20" +
                                      history[i].room + "%20" + history[i].date;
                history[i].size /= 1024;
            }
        }
        // A null history still reaches setHistory. The list is reset first when no history log
        // exists.
        if (ChatCanvas.listScreen.dirListing == null)
            ChatCanvas.listScreen.showViewer();
        ChatCanvas.listScreen.showEntries(history);
        ChatCanvas.closeAllDialogs();
    }

    public void showUserProfile(String room, String message) {
        ChatCanvas.listScreen.promptLogin(room, message);
    }

    private SelectionMenu popup;

    /**
     * The menu's back action returns to the list screen. The join and link items read nick, room
     * and url when clicked, so these must be set first, as onFileOffer does.
     */
    private void createPopup(int x, int y, int w) {
        SelectionMenu menu = new SelectionMenu(x, y, w, new Command2() {
                                                   public void run() {
                                                       ChatCanvas.setScreen(ChatCanvas.listScreen, false);
                                                   }
                                               }
        );
        popup = menu;
        menu.addItem(joinButton);
        menu.addItem(linkButton);
        ChatCanvas.setScreen(menu, false);
    }

    /**
     * Reads the nick and room fields at click time, not when the item is built.
     */
    private MenuItem joinButton = new MenuItem(Resources.instance().joinLabel, new Command2() {
        public void run() {
            ChatCanvas.showWaiting(Resources.instance().waitText);
            AccountService.join(nick, room);
        }
    });

    private MenuItem linkButton = new MenuItem(Resources.instance().linkLabel, new Command2() {
        public void run() {
            String[] items = new String[] {
                Resources.instance().yesLabel,
                Resources.instance().noLabel};

            Command2[] actions = new Command2[] {
                new Command2() { // OK
                    public void run() {
                        try {
                            // A true result means the MIDlet must exit before the request can be
                            // handled, so it exits only then. The lines below still run after
                            // notifyDestroyed.
                            if (OlaMIDlet.instance.platformRequest(url))
                                OlaMIDlet.instance.notifyDestroyed();
                            ChatCanvas.closeAllDialogs();
                            if (ChatCanvas.currentScreen
                                    .equals(ChatCanvas.listScreen))
                                return;
                            ChatCanvas.resetKeys();
                            ChatCanvas.currentScreen = ChatCanvas.listScreen;
                        }
                        catch (Exception e) {
                            // Any failure, including a url that cannot be handled, shows the link
                            // error text.
                            ChatCanvas.showMessage(Resources.instance().openLinkError);
                            e.printStackTrace();
                        }
                    }
                },
                new Command2() { // Cancel
                    public void run() {
                        ChatCanvas.closeAllDialogs();
                    }
                }
            };

            // The confirm action opens url. The cancel action only closes the dialogs.
            ChatCanvas.showDialog(Resources.instance().openLinkTitle, items, actions, 1);
        }
    });

    private String url;

    private String nick;

    private String room;

    public void showSharingAnswer(String[] inputs, int option) {
        // Option 0 sends the stored image data.
        if (option == 0) {
            AccountService
                .sendFiles(inputs, ChatCanvas.imageData, 0);
        } else {
            // Any other option abandons the send. The image buffers are dropped and garbage
            // collection is requested to free memory.
            ChatCanvas.closeAllDialogs();
            ChatCanvas.currentScreen = ChatCanvas.listScreen;
            ChatCanvas.showMessage(Resources.instance().unknownErrorText);
            ChatCanvas.imageData = null;
            ChatCanvas.cachedImage = null;
            System.gc();

        }
    }

    public void hideWaiting() {
        ChatCanvas.closeAllDialogs();
    }

    public void showGroupDeleted() {
        ChatCanvas.closeAllDialogs();
    }

    /**
     * Only an IOException returns to the home screen with a network message. Other exceptions just
     * close the dialogs.
     */
    public void showException(Exception e) {
        ChatCanvas.closeAllDialogs();
        if (e instanceof IOException) {
            ChatCanvas.showHomeScreen();
            ChatCanvas.showMessage(Resources.instance().networkErrorText);
        }
    }

    public void showRoomMembers(String type, ObjectList e) {
        Contact[] updates = new Contact[e.size];
        // Every item in e must be a StringPair. Each becomes a kind 2 contact whose displayText and
        // sender both come from the pair's value.
        for (int i = 0; i < updates.length; i++) {
            updates[i] = new Contact();
            updates[i].name = ((StringPair) e.get(i)).key;
            updates[i].displayText = ((StringPair) e.get(i)).value;
            updates[i].kind = 2;
            updates[i].sender = ((StringPair) e.get(i)).value;
            updates[i].group = type;
        }
        // Each group whose title equals type receives the same array and is made visible. The list
        // is refreshed once at the end.
        for (int i = 0; i < ChatCanvas.listScreen.bookmarkList.groups.length;
                  i++) {
            if (ChatCanvas.listScreen.bookmarkList.groups[i].title
                    .equals(type)) {
                ChatCanvas.listScreen.bookmarkList.groups[i].setEntries(updates);
                ChatCanvas.listScreen.bookmarkList.groups[i].visible = true;
            }
        }
        ChatCanvas.listScreen.bookmarkList.refresh();
        ChatCanvas.closeAllDialogs();
    }

    /**
     * Alerts, makes sure the sender has a chat tab, logs the message, then picks which tab the tab
     * bar shows.
     */
    public void showMessage(String sender, String message) {
        // The check ignores case, so "OLA!" also triggers the alarm. The message is still logged
        // below like any other.
        if (message.toLowerCase().equals("ola!")) {
            if (ChatCanvas.layoutToggle)
                AlertType.ALARM.playSound(OlaMIDlet.display);
            ChatCanvas.vibrate(300);
        } else if ((ChatCanvas.listScreen.currentUrl == null)
                    || !ChatCanvas.listScreen.currentUrl.equals(sender)
                    || !ChatCanvas.listScreen.tabBar.names[ChatCanvas.
                    listScreen.tabBar.selected].equals(ChatCanvas.listScreen
                .currentUrl)) {
            // Other messages alert only when the sender's tab is not both the active tab and the
            // one shown in the tab bar.
            if (ChatCanvas.layoutToggle)
                AlertType.INFO.playSound(OlaMIDlet.display);
            ChatCanvas.vibrate(300);
        }
        if (!ChatCanvas.listScreen.searchList.contains(sender)) {
            // Pound-prefixed senders get the Yahoo new-message icon.
            if (sender.startsWith("\u00a3"))
                ChatCanvas.listScreen.searchList.addEntry(sender, ChatCanvas.yahooNewMsgIcon,
                    false);
            else ChatCanvas.listScreen.searchList.addEntry(sender, ChatCanvas.newMsgIcon,
                    false);
            ChatCanvas.listScreen.searchList
            .selectIndex(ChatCanvas.listScreen.searchList.tabNames().length - 1);

            // The first conversation opened while no tab is active becomes the active tab.
            // contentView's log is pointed at its chat tab log.
            if ((ChatCanvas.listScreen.currentUrl == null)
                    || (ChatCanvas.listScreen.currentUrl.length() == 0)) {
                ChatCanvas.listScreen.tabBar.addTab(sender, ChatCanvas.listScreen.contentView);
                ChatCanvas.listScreen.currentUrl = sender;
                ChatCanvas.listScreen.contentView.content = ChatCanvas.listScreen.searchList
                                             .getContent(sender);
            }
        } else if (!ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]
                   .equals(sender)) {
            // An existing tab that is not shown is selected by name and its icon set to new
            // message.
            for (int i = 0; i < ChatCanvas.listScreen.searchList.tabNames().length;
                      i++) {
                if (ChatCanvas.listScreen.searchList.tabNames()[i].equals(sender)) {
                    ChatCanvas.listScreen.searchList.selectIndex(i);
                    break;
                }
            }
            if (sender.startsWith("\u00a3"))
                ChatCanvas.listScreen.searchList.tabIcons()[ChatCanvas.listScreen.searchList
            .selectedIndex()] = ChatCanvas.yahooNewMsgIcon;
            else ChatCanvas.listScreen.searchList.tabIcons()[ChatCanvas.listScreen.searchList
            .selectedIndex()] = ChatCanvas.newMsgIcon;
        }

        ChatCanvas.listScreen.searchList.getContent(sender)
        .append('b', sender, message);
        // After logging, the tab bar shows the sender's tab if it is the active one. Otherwise it
        // shows the system tab.
        if (sender.equals(ChatCanvas.listScreen.currentUrl)) {
            if (!ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]
                    .equals(sender)) ChatCanvas.listScreen.tabBar.selectTab(sender);
        } else if (!ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]
                   .equals(Resources.instance().searchTab)) {
            ChatCanvas.listScreen.tabBar
            .selectTab(Resources.instance().searchTab);
        }
    }

    /**
     * Mode 0 uses the friend list and its icons. Any other mode uses the Yahoo list and does
     * nothing without one. Each buddy goes through the same tab, log and selection steps as
     * onIncoming.
     */
    public void onUpdateList(FileEntry[] buddies, int mode) {
        if (mode == 0) {
            for (int b = 0; b < buddies.length; b++) {
                if (!ChatCanvas.listScreen.searchList.contains(buddies[b].name)) {
                    // Kind 2 gets the new-message icon, any other kind the offline icon.
                    if (ChatCanvas.listScreen.fileList.getKind(buddies[b].name) == 2)
                        ChatCanvas.listScreen.searchList.addEntry(buddies[b].name,
                            ChatCanvas.newMsgIcon, true);
                    else ChatCanvas.listScreen.searchList.addEntry(buddies[b].name, ChatCanvas.offlineMsgIcon,
                            true);
                    ChatCanvas.listScreen.searchList.selectIndex(ChatCanvas.listScreen.searchList
                            .tabNames().length - 1);

                    if ((ChatCanvas.listScreen.currentUrl == null)
                            || (ChatCanvas.listScreen.currentUrl.length() == 0)) {
                        ChatCanvas.listScreen.tabBar.addTab(buddies[b].name,
                                            ChatCanvas.listScreen.contentView);
                        ChatCanvas.listScreen.currentUrl = buddies[b].name;
                        ChatCanvas.listScreen.contentView.content = ChatCanvas.listScreen.
                                                     searchList.getContent(buddies[b].name);
                    }
                } else if (!ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]
                           .equals(buddies[b].name)) {
                    for (int i = 0;
                              i < ChatCanvas.listScreen.searchList.tabNames().length;
                              i++) {
                        if (ChatCanvas.listScreen.searchList.tabNames()[i].equals(buddies[b].name)) {
                            ChatCanvas.listScreen.searchList.selectIndex(i);
                            break;
                        }
                    }
                    if (ChatCanvas.listScreen.fileList.getKind(buddies[b].name) == 2)
                        ChatCanvas.listScreen.searchList.tabIcons()[ChatCanvas.listScreen.
                                           searchList.selectedIndex()] = ChatCanvas.newMsgIcon;
                    else ChatCanvas.listScreen.searchList.tabIcons()[ChatCanvas.listScreen.
                                           searchList.selectedIndex()] = ChatCanvas.offlineMsgIcon;
                }

                // The logged line is the formatted timestamp in parentheses followed by the text.
                ChatCanvas.listScreen.searchList.getContent(buddies[b].name)
                .append('b', buddies[b].name, "(" + ChatCanvas.formatDate(buddies[b].timestamp) + ") " + buddies[b].path);
                if (buddies[b].name.equals(ChatCanvas.listScreen.currentUrl)) {
                    if (!ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]
                            .equals(buddies[b].name))
                        ChatCanvas.listScreen.tabBar.selectTab(buddies[b].name);
                } else if (!ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]
                           .equals(Resources.instance().searchTab)) {
                    ChatCanvas.listScreen.tabBar.selectTab(Resources.instance().searchTab);
                }
            }
        } else {
            if (ChatCanvas.listScreen.historyList == null)
                return;
            for (int b = 0; b < buddies.length; b++) {
                if (!ChatCanvas.listScreen.searchList.contains(buddies[b].name)) {
                    if (ChatCanvas.listScreen.historyList.getKind(buddies[b].name) == 2)
                        ChatCanvas.listScreen.searchList.addEntry(buddies[b].name,
                            ChatCanvas.yahooNewMsgIcon, true);
                    else ChatCanvas.listScreen.searchList.addEntry(buddies[b].name, ChatCanvas.yahooOfflineMsgIcon,
                            true);
                    ChatCanvas.listScreen.searchList.selectIndex(ChatCanvas.listScreen.searchList
                            .tabNames().length - 1);

                    if ((ChatCanvas.listScreen.currentUrl == null)
                            || (ChatCanvas.listScreen.currentUrl.length() == 0)) {
                        ChatCanvas.listScreen.tabBar.addTab(buddies[b].name,
                                            ChatCanvas.listScreen.contentView);
                        ChatCanvas.listScreen.currentUrl = buddies[b].name;
                        ChatCanvas.listScreen.contentView.content = ChatCanvas.listScreen.
                                                     searchList.getContent(buddies[b].name);
                    }
                } else if (!ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]
                           .equals(buddies[b].name)) {
                    for (int i = 0;
                              i < ChatCanvas.listScreen.searchList.tabNames().length;
                              i++) {
                        if (ChatCanvas.listScreen.searchList.tabNames()[i].equals(buddies[b].name)) {
                            ChatCanvas.listScreen.searchList.selectIndex(i);
                            break;
                        }
                    }
                    if (ChatCanvas.listScreen.historyList.getKind(buddies[b].name) == 2)
                        ChatCanvas.listScreen.searchList.tabIcons()[ChatCanvas.listScreen.
                                           searchList.selectedIndex()] = ChatCanvas.yahooNewMsgIcon;
                    else ChatCanvas.listScreen.searchList.tabIcons()[ChatCanvas.listScreen.
                                           searchList.selectedIndex()] = ChatCanvas.yahooOfflineMsgIcon;
                }

                ChatCanvas.listScreen.searchList.getContent(buddies[b].name)
                .append('b', buddies[b].name, "(" + ChatCanvas.formatDate(buddies[b].timestamp) + ") " + buddies[b].path);
                if (buddies[b].name.equals(ChatCanvas.listScreen.currentUrl)) {
                    if (!ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]
                            .equals(buddies[b].name))
                        ChatCanvas.listScreen.tabBar.selectTab(buddies[b].name);
                } else if (!ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]
                           .equals(Resources.instance().searchTab)) {
                    ChatCanvas.listScreen.tabBar.selectTab(Resources.instance().searchTab);
                }
            }
        }
    }

    public void onStatusCode(int code, String str) {
        if (code == 7) {
            // Goes back once now and again when the dialog is confirmed.
            ChatCanvas.goBack();
            ChatCanvas.showDialog(Resources.instance().serverDownTitle,
                                  Resources.instance().okLabel, new Command2() {
                                      public void run() {
                                          ChatCanvas.goBack();
                                      }
                                  }, 1);

        } else if (code == 10) {
            ChatCanvas.goBack();
            ChatCanvas.showDialog(Resources.instance().serverDownText,
                                  Resources.instance().okLabel, new Command2() {
                                      public void run() {
                                          ChatCanvas.goBack();
                                      }
                                  }, 1);

        } else if ((code == 8) || (code == 11)) {
            // Codes 8 and 11 show the same text.
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.instance().kickedText);
        } else if (code == 2) {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.instance().loginFailedText);
        } else if (code == 3) {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.instance().nickTakenText);
        } else if (code == 4) {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.instance().roomFullText);
        } else if (code == 17) {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.instance().bannedText);
        } else if (code == 9) {
            // nothing to do for this code
        } else if (code == 1) {
            // Among these codes only this one also returns to the home screen.
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showHomeScreen();
            ChatCanvas.showMessage(Resources.instance().connectionLostText);
        } else if (code == 14) {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.instance().sessionEndedText);

        } else if (code == 29) {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showDialog(Resources.instance().resetAccountPrompt, Resources.instance().okLabel, new Command2() {
                public void run() {
                    // Teardown errors are ignored so the dialogs are still closed afterwards.
                    // historyList is set to null only after its widget has been removed from the
                    // screen.
                    try {
                        ChatCanvas.listScreen.searchList.reset();
                        ChatCanvas.listScreen.tabBar.selectTab(Resources.instance().fileTab);
                        ChatCanvas.listScreen.tabBar.removeTab(Resources.instance().historyTab);
                        ChatCanvas.listScreen.historyList.close();
                        ChatCanvas.listScreen.removeScreen(ChatCanvas.listScreen.historyList.getBackup());
                        ChatCanvas.listScreen.historyList = null;
                    }
                    catch (Exception e) {
                    }
                    ChatCanvas.closeAllDialogs();
                }
            }, 1);

        } else if (code == 30) {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.instance().serverBusyText);

        } else if (code == 15) {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.instance().serviceUnavailableText);

        } else if (code == 18) {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.addNotice(Resources.instance().retryText, 5);
            if (ChatCanvas.listScreen.dirListing != null)
                ChatCanvas.listScreen.dirListing.flush();

        } else if ((str != null) && (str.length() > 0)) {
            // Unlisted codes show the server-supplied text when there is any, else a generic
            // error.
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(str);
        } else {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.instance().genericErrorText);
        }
    }

    public void showAsaoInfo(String mode, String user, String nick, Image img,
                         String link) {

        // These modes only record nick in the overlay list. Other modes open a form with the image
        // and an Open command for link.
        if (mode.equals("") || mode.equals("3")) {

            if (ChatCanvas.overlay == null)
                ChatCanvas.overlay = new ObjectList();
            ChatCanvas.overlay.add(nick);
            // Picks an index into overlay from the clock. Size is at least 1 after the add, so
            // there is no division by zero. For example, time 1000123 with size 4 gives 3.
            ChatCanvas.counter = (int) (System.currentTimeMillis() % ChatCanvas.overlay.size);
            // A negative clock value would give a negative remainder. This keeps the index
            // non-negative.
            if (ChatCanvas.counter < 0)
                ChatCanvas.counter = -ChatCanvas.counter;

        } else {
            this.link = link;
            // link is kept for commandAction. The form is titled with user and this controller
            // handles its commands.
            form = new Form(user);
            form.addCommand(new Command(TextUtil.localize(Resources.
                    instance().openLabel), Command.OK, 1));
            form.addCommand(new Command(TextUtil.localize(Resources.
                    instance().backLabel), Command.BACK, 1));
            ImageItem streamImage = new ImageItem("", img, ImageItem.LAYOUT_CENTER, user);
            form.append(streamImage);
            form.append(nick);
            form.setCommandListener(this);

            ChatCanvas.closeAllDialogs();
            OlaMIDlet.display.setCurrent(form);
        }
    }

    private Form form = null;

    private String link = null;

    /**
     * Any command other than Open, including Back, returns to the canvas and drops the form.
     */
    public void commandAction(Command c, Displayable d) {
        if (c.getLabel().equals(TextUtil.localize(Resources.instance().openLabel))) {
            try {
                OlaMIDlet.instance.platformRequest(link);
            }
            catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }
            // Exits even when platformRequest threw ConnectionNotFoundException.
            OlaMIDlet.instance.notifyDestroyed();

        } else {

            OlaMIDlet.display.setCurrent(ChatCanvas.instance);
            form = null;
        }
    }

    public void showGroupAdded(String user) {
        ChatCanvas.listScreen.fileList.addGroup(new EntryList(user));
        ChatCanvas.closeAllDialogs();
    }

    public void showBuddyAdded(Contact user) {
        ChatCanvas.listScreen.fileList.addContact(user);
        ChatCanvas.closeAllDialogs();
    }

    public void showUpdateDone() {
        ChatCanvas.closeAllDialogs();
        ChatCanvas.showMessage(Resources.instance().logoutDoneText);
    }

    public void showSharingList(String[] playlistNames, String[] playlistIds) {
        ChatCanvas.menuItems = playlistNames;
        ChatCanvas.menuCommands = playlistIds;
        // The names and ids are stored before the GameListScreen is created and made current.
        ChatCanvas.pendingPrompt = new GameListScreen();
        ChatCanvas.currentScreen = ChatCanvas.pendingPrompt;
        ChatCanvas.closeAllDialogs();
    }

    public void showRegisterSuccess() {
        // Captured before the screen change, then written into the home screen fields and applied.
        String b = ChatCanvas.imageScreen.usernameField.text;
        String t = ChatCanvas.imageScreen.passwordField.text;
        ChatCanvas.closeAllDialogs();
        ChatCanvas.showHomeScreen();
        ChatCanvas.homeScreen.nickField.setText(b);
        ChatCanvas.homeScreen.nickField.refresh();
        ChatCanvas.homeScreen.roomField.setText(t);
        ChatCanvas.homeScreen.roomField.refresh();

    }

    public void showImage(Image image) {
        ChatCanvas.closeAllDialogs();
        ChatCanvas.showImageScreen(image);
    }

    public static void showPopup(ChatController source, int left, int top, int width) {
        source.createPopup(left, top, width);
    }


    /**
     * Maps the room fields to groups as named here: title to name, and the room id (name) to
     * title and path. All groups start hidden.
     */
    public void showPublicRooms(ObjectList e) {
        EntryList[] items = new EntryList[e.size];
        for (int i = 0; i < items.length; i++) {
            items[i] = new EntryList();
            items[i].name = ((RoomInfo) e.get(i)).title;
            items[i].title = ((RoomInfo) e.get(i)).name;
            items[i].path = ((RoomInfo) e.get(i)).name;
            items[i].visible = false;
        }
        ChatCanvas.listScreen.showBookmarks(items);
        ChatCanvas.closeAllDialogs();
    }

    public void showSharingInvite(final String room, final String nick,
            final int size, final String link) {

        // pendingNick is set when the offer arrives and again on accept.
        ChatCanvas.listScreen.path = nick;
        String[] labels = new String[] { Resources.instance().yesLabel,
                Resources.instance().noLabel };
        Command2[] actions = new Command2[] {
                new Command2() {
                    public void run() {

                        // On accept, records a history entry, stores nick, room and link for the
                        // popup items, then opens the popup.
                        HistoryEntry entry = new HistoryEntry(nick, room, ChatCanvas.formatDate(System.currentTimeMillis()), link, size / 1024);
                        if (ChatCanvas.listScreen.dirListing != null)
                            ChatCanvas.listScreen.dirListing.append(entry, 1);
                        ChatCanvas.closeAllDialogs();
                        ChatCanvas.listScreen.path = nick;
                        setNick(ChatController.this, nick);
                        setRoom(ChatController.this, room);
                        setUrl(ChatController.this, link);
                        // Centres a 120-wide popup. On a 240x320 screen, left is 240/2-60 = 60 and
                        // top is (320-57)/2 = 131.
                        showPopup(ChatController.this, ChatCanvas.getScreenWidth() / 2 - 60,
                                (ChatCanvas.getScreenHeight() - 57) / 2, 120);
                    }
                },
                ChatCanvas.backAction };
        // Size is shown in whole KB, e.g. 204800 bytes gives 200Kb. Anything under 1024 bytes
        // shows 0Kb.
        ChatCanvas.showDialog(room + " " + Resources.instance().fileOfferText + " " + Resources.instance().fileSizeLabel + " " + (size / 1024) + "Kb. " + Resources.instance().fileOfferQuestion, labels, actions, 1);
        if (ChatCanvas.layoutToggle)
            AlertType.WARNING.playSound(OlaMIDlet.display);
        ChatCanvas.vibrate(1000);

    }

    public void showDownloadedImage(byte[] data) {
        if ((ChatCanvas.resourceCache != null) && ChatCanvas.resourceCache.awaitingImage) {
            // createImage throws on undecodable data. The flag is cleared only after a successful
            // decode.
            ChatCanvas.cachedImage = Image.createImage(data, 0, data.length);
            ChatCanvas.resourceCache.awaitingImage = false;
            ChatCanvas.closeAllDialogs();
        } else ChatCanvas.listScreen.showImage(data);

    }

    /**
     * Skipped when no history log exists.
     */
    public void logEntry(HistoryEntry entry) {
        if (ChatCanvas.listScreen.dirListing != null)
            ChatCanvas.listScreen.dirListing.append(entry, 2);

    }

    public void onPrompt(final int mode) {
        if (mode == 0) {
            ChatCanvas.showDialog(Resources.instance().logoutPrompt,
                    Resources.instance().okLabel, new Command2() {
                        public void run() {
                            ChatCanvas.showWaiting(Resources.instance().waitText);
                            AccountService.disconnect();
                            try {
                                // Half-second pause between disconnect and the home screen. An
                                // interrupt only cuts it short.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                            }
                            ChatCanvas.closeAllDialogs();
                            ChatCanvas.showHomeScreen();
                        }
                    }, 1);
        } else {
            ChatCanvas.showDialog(Resources.instance().reconnectPrompt,
                    Resources.instance().okLabel, new Command2() {
                        public void run() {
                            // Without a Yahoo list this only closes the dialog. Otherwise it does
                            // the same teardown as status code 29, then goes back.
                            if (ChatCanvas.listScreen.historyList == null) {
                                ChatCanvas.closeAllDialogs();
                                return;
                            }
                            ChatCanvas.listScreen.searchList.reset();
                            ChatCanvas.listScreen.tabBar.selectTab(Resources.instance().fileTab);
                            ChatCanvas.listScreen.tabBar.removeTab(Resources.instance().historyTab);
                            ChatCanvas.listScreen.historyList.close();
                            ChatCanvas.listScreen.removeScreen(ChatCanvas.listScreen.historyList.getBackup());
                            ChatCanvas.listScreen.historyList = null;
                            ChatCanvas.goBack();
                        }
                    }, 1);
        }
    }

    public void updateBuddyStatus(String room, int kind, String msg, int mode) {
        // Pound-prefixed names use the Yahoo list, others the friend list.
        ChatList list = ChatCanvas.listScreen.fileList;

        // names starting with the pound sign belong to the Yahoo list
        if (room.startsWith("\u00a3")) {
            list = ChatCanvas.listScreen.historyList;
        }

        // With no matching list, the room list and chat tab below are left untouched too.
        if (list == null) {
            return;
        }

        if (list.hasContact(room)) {
            // No notices for the user's own name (currentUser), compared ignoring case. These checks
            // run before receive() below, so getKind still returns the contact's previous kind.
            if (!room.toLowerCase().equals(ChatCanvas.currentUser.toLowerCase())) {
                // Changing to kind 2 adds notice 6 for pound-prefixed names, else 0, plus a 'd'
                // line in an open tab. Leaving kind 2 adds notice 7, else 2, plus a 'c' line.
                if (kind == 2) {
                    if (list.getKind(room) != 2) {
                        if (room.startsWith("\u00a3"))
                            ChatCanvas.addNotice(new StringBuffer(String.valueOf(list.unreadCount(room))).append(" ").append(Resources.instance().newMessagesSuffix).toString(), 6);
                        else ChatCanvas.addNotice(new StringBuffer(String.valueOf(list.unreadCount(room))).append(" ").append(Resources.instance().newMessagesSuffix).toString(), 0);
                        if (ChatCanvas.listScreen.searchList.contains(room))
                            ChatCanvas.listScreen.searchList.getContent(room)
                            .append('d', room + " " + Resources.instance().wentOfflineSuffix);
                    }
                } else {
                    if (list.getKind(room) == 2) {
                        if (room.startsWith("\u00a3"))
                            ChatCanvas.addNotice(new StringBuffer(String.valueOf(list.unreadCount(room))).append(" ").append(Resources.instance().joinedSuffix).toString(), 7);
                        else ChatCanvas.addNotice(new StringBuffer(String.valueOf(list.unreadCount(room))).append(" ").append(Resources.instance().joinedSuffix).toString(), 2);

                        if (ChatCanvas.listScreen.searchList.contains(room))
                            ChatCanvas.listScreen.searchList.getContent(room)
                            .append('c', room + " " + Resources.instance().joinedLogSuffix);
                    }
                }
            }

            // After receive, the contact is removed and re-added to every group whose name equals
            // its group. The list is then redrawn once.
            list.receive(room, kind, msg, mode);
            Contact item;
            if ((item = list.findContact(room)) != null) {
                list.removeEntry(item.name);
                for (int i = 0; i < list.groups.length; i++) {
                    if (item.group.equals(list.groups[i].name))
                        list.groups[i].addEntry(item);
                }
                list.refresh();
            }
        }

        // Only kind 2 updates the message shown for the room.
        if ((ChatCanvas.listScreen.bookmarkList != null) && ChatCanvas.listScreen.bookmarkList.hasContact(room)) {
            if (kind == 2) {
                ChatCanvas.listScreen.bookmarkList.updateMessage(room, msg);
            }
        }
        if (ChatCanvas.listScreen.searchList.contains(room))
            ChatCanvas.listScreen.searchList.clearUnread(room);
    }

    /**
     * Drops the name from the room list. If a chat tab is open, it posts a notice and logs the
     * departure there.
     */
    public void removeContact(String name) {
        if ((ChatCanvas.listScreen.bookmarkList != null) && ChatCanvas.listScreen.bookmarkList.hasContact(name)) {
            ChatCanvas.listScreen.bookmarkList.removeEntry(name);
        }
        if (ChatCanvas.listScreen.searchList.contains(name)) {
            ChatCanvas.addNotice(name + " " + Resources.instance().leftSuffix, 2);
            ChatCanvas.listScreen.searchList.getContent(name).append('c', name + " " + Resources.instance().leftSuffix);
        }
    }

    public void onResponse(final String link, EntryList[] list, int offset) {
        System.out.println("URL: " + link);
        ChatCanvas.goBack();
        int count = 0;

        for (int i = 0; i < list.length; i++)
            count += list[i].entries.length;

        // Collapses groups whose first entry name is longer than 3 characters once entries exceed
        // one per 20 pixels of height. A height of 320 allows 16, so 17 or more collapse.
        if (count > ChatCanvas.getScreenHeight() / 20) {
            for (int i = 0; i < list.length; i++) {
                if ((list[i].entries != null)
                        && (list[i].entries.length > 0)
                        && (list[i].entries[0].name.length() > 3))
                    list[i].visible = false;
            }
        }

        // Offset 0 shows a new list screen and may offer to open link. Offset 1 replaces the
        // groups and asks for a list refresh. Other offsets only go back.
        if (offset == 0) {
            ChatCanvas.showListScreen(list);
            AccountService.setMode(0);

            if ((link != null) && (link.length() > 0)) {
                String[] items = new String[] {
                        Resources.instance().yesLabel,
                        Resources.instance().noLabel };
                Command2[] actions = new Command2[] {
                        new Command2() { // OK
                            public void run() {
                                try {
                                    // Exits after the request whatever platformRequest returns. A
                                    // ConnectionNotFoundException skips the exit.
                                    OlaMIDlet.instance.platformRequest(link);
                                    OlaMIDlet.instance.notifyDestroyed();
                                }
                                catch (ConnectionNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, ChatCanvas.backAction};
                ChatCanvas.showDialog(Resources.instance().openLinkPrompt, items, actions, 1);
            }
        }

        else if (offset == 1) {
            ChatCanvas.listScreen.showHistory(list);
            AccountService.setMode(0);
            ChatCanvas.closeAllDialogs();
            AccountService.refreshList();
        }

    }

    public void showUploadComplete() {
        // resourceCache must not be null here. The image buffers are dropped and garbage
        // collection is requested as in onOption.
        ChatCanvas.resourceCache.clear();
        ChatCanvas.closeAllDialogs();
        ChatCanvas.currentScreen = ChatCanvas.listScreen;
        ChatCanvas.showMessage(Resources.instance().logoutDoneText);
        ChatCanvas.imageData = null;
        ChatCanvas.cachedImage = null;
        System.gc();

    }

    public void onRoomJoined(final String room) {
        ChatCanvas.resourceCache.requested = true;
        ChatCanvas.listScreen.path = room;
        // Joins with currentUser only while an image is awaited. Otherwise reports that a password is
        // needed.
        if (ChatCanvas.resourceCache.awaitingImage)
            AccountService.join(room, ChatCanvas.currentUser);
        else {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.instance().needPasswordText);
        }

    }

    public void onRoomRequest(final String room) {
        if (ChatCanvas.resourceCache != null) {
            ChatCanvas.resourceCache.requested = true;
        }
        ChatCanvas.listScreen.path = room;
        // The request combines enteredText, currentUser and room. Success reports enteredText back to
        // the user.
        DialogManager.show("olam 39 4 " + ChatCanvas.enteredText + " 7 " + ChatCanvas.currentUser + " 24 " + room,
                "8031", new Command2() {
                    public void run() {
                        ChatCanvas.closeAllDialogs();
                        ChatCanvas
                                .showMessage(Resources.instance().registerOkText
                                        + " " + ChatCanvas.enteredText);
                    }
                }, new Command2() {
                    public void run() {
                        ChatCanvas.closeAllDialogs();
                        ChatCanvas.showMessage(Resources.instance().registerFailText);
                    }
                });
    }

    /**
     * Static accessors for the nick, room and url fields the popup items read.
     */
    /**
     * The receiver's callbacks that only hand on to the ones above, or that this version has no
     * use for.
     */
    public void showError(int code) {
        onStatusCode(code, null);
    }

    public void showLoginInfo(String link, EntryList[] groups) {
        onResponse(link, groups, 0);
    }

    public void showOfflineMessages(FileEntry[] messages) {
        onUpdateList(messages, 0);
    }

    public void showPasswordChanged() {
        showUpdateDone();
    }

    public void showNickDeleted() {
        showGroupDeleted();
    }

    public void showNickChanged() {
        showGroupDeleted();
    }

    public void showGroupRenamed() {
        showGroupDeleted();
    }

    public void reconnect() {
        onPrompt(0);
    }

    public void showNickTaken() {
        onPrompt(0);
    }

    public void updateContactStatus(String nick, String message) {
        onWhisper(nick, message, 0);
    }

    public void setUserName(String nick) {
        ChatCanvas.currentUser = nick;
    }

    public void showRoomStatus(String room, int count) {
    }

    public void showConferenceInvite(String nick, String conferenceId) {
    }

    public void showConferenceJoined(String conferenceId, String nick) {
    }

    public void showConferenceAccepted(String conferenceId, String nick) {
    }

    public void showConferenceLeft(String conferenceId, String nick) {
    }

    public void showConferenceMessage(String conferenceId, String nick, String message) {
    }

    public void showConferenceClosed(String conferenceId) {
    }

    public static String getNick(ChatController source) {
        return source.nick;
    }
    public static String getRoom(ChatController source) {
        return source.room;
    }

    public static String getUrl(ChatController source) {
        return source.url;
    }

    public static void setNick(ChatController source, String nick) {
        source.nick = nick;
    }
    public static void setRoom(ChatController source, String room) {
        source.room = room;
    }

    public static void setUrl(ChatController source, String url) {
        source.url = url;
    }

}

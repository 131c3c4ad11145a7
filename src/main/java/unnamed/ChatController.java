/*
 * Turns network callbacks into changes on the shared static ChatCanvas state: contactList,
 * roomList and the pound-prefixed yahooList entries, conversation tabs and their logs, dialogs and
 * notices. Incoming messages go through conversationList, which adds or selects the sender's tab
 * and marks its icon. The text is then appended to that tab's log, and the tabBar moves either to
 * the current chat or to the chatting tab. Photo offers run in steps: showSharingInvite asks the
 * user, stores imageId, sender and url in instance fields, and opens a popup whose items read
 * those fields when clicked. As a CommandListener it also handles the Open and Back commands of
 * the info form built by showAsaoInfo, using the link saved there.
 */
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
 * Apart from popup, form and the imageId, sender, url and link strings, all state lives in
 * ChatCanvas statics. Most callbacks dereference ChatCanvas.listScreen without a null check, so
 * listScreen must already be set when they arrive.
 */
public final class ChatController implements CommandListener, ChatListener {

    /**
     * Skips the user's own name (currentUser). Otherwise it adds the member to the room list,
     * replacing any entry with the same name. Exceptions are printed and swallowed.
     */
    public void updateMemberStatus(String nick, String status, int timestamp) {
        if (nick.equalsIgnoreCase(ChatCanvas.currentUser))
            return;
        try {
            Contact entry = new Contact(nick);
            // getCurrentGroup() must return a group here. A null name on that group ends the
            // method before anything is added, and the catch below does not apply to that return.
            entry.group = ChatCanvas.listScreen.roomList.getCurrentGroup().name;
            if (entry.group == null) {
                return;
            }
            // The loop overwrites group with the name of each visible group in turn, so the last
            // visible one wins. With none visible, the current group's name stays. Example: A
            // hidden, B visible, C visible gives C.
            for (int i = 0; i < ChatCanvas.listScreen.roomList.groups.length; i++) {
                if (ChatCanvas.listScreen.roomList.groups[i].visible) entry.group =
                    ChatCanvas.listScreen.roomList.groups[i].name;
            }
            // statusMessage and displayText both take status, and the constructor has already set
            // kind to 2.
            entry.statusMessage = status;
            entry.kind = 2;
            entry.timestamp = timestamp;
            entry.displayText = status;
            if (ChatCanvas.listScreen.roomList.hasContact(entry.name)) {
                ChatCanvas.listScreen.roomList.removeContact(entry.name);
            }
            ChatCanvas.listScreen.roomList.addContact(entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only mode 1 with an existing yahooList does anything; other modes, or a missing list, leave
     * all lists untouched. Incoming entries must have non-null names.
     */
    public void onContactsUpdated(Contact[] entries, int mode) {
        if ((mode == 1) && (ChatCanvas.listScreen.yahooList != null)) {
            for (int x = 0; x < entries.length; x++) {
                // yahooList entry names carry a leading pound sign and incoming names do not, so
                // one is added before comparing lower-cased forms. Example: incoming "Bob" becomes
                // "£bob" and matches a stored "£Bob".
                String uname = "\u00a3" + entries[x].name.toLowerCase();
                for (int i = 0; i < ChatCanvas.listScreen.yahooList.groups.length; i++) {
                    for (int j = 0;
                              j < ChatCanvas.listScreen.yahooList.groups[i].entries.length;
                              j++) {
                        // The search does not stop at the first hit. A name that appears in
                        // several groups has every copy's displayText replaced.
                        if (uname.equals(ChatCanvas.listScreen.yahooList.groups[i].entries[j].name.toLowerCase())) {
                            ChatCanvas.listScreen.yahooList.groups[i].entries[j].displayText =
                                entries[x].displayText;
                        }
                    }
                }
            }
            // A single refresh after all the loops, and it runs even when nothing matched.
            ChatCanvas.listScreen.yahooList.refresh();
        }

    }

    public ChatController() {
    }

    /**
     * Type 0 targets contactList and type 1 targets yahooList. Any other type, or a list that is
     * null, does nothing. The name is passed lower-cased in both cases.
     */
    public void showBuddyRemoved(String name, int type) {
        if (type == 0) {
            if (ChatCanvas.listScreen.contactList != null)
                ChatCanvas.listScreen.contactList.removeContact(name.toLowerCase());
        } else if (type == 1) {
            if (ChatCanvas.listScreen.yahooList != null)
                ChatCanvas.listScreen.yahooList.removeContact(name.toLowerCase());
        }
    }

    public void showPhotoHistory(String urlPrefix, HistoryEntry[] history) {
        if (history != null) {
            for (int i = 0; i < history.length; i++) {
                // The url is urlPrefix, currentUser, room and date joined with URL-encoded spaces. Size
                // becomes whole KB by integer division, e.g. 3000 gives 2. Entries are changed in
                // place.
                history[i].url = urlPrefix + ChatCanvas.currentUser + "%20" +
                                      history[i].room + "%20" + history[i].date;
                // This division changes the entry itself. Passing the same array through here
                // again would divide a second time, e.g. 3000 becomes 2 and then 0.
                history[i].size /= 1024;
            }
        }
        // A null history still reaches showEntries. The viewer is opened first when no listing
        // exists.
        if (ChatCanvas.listScreen.sharedPhotos == null)
            ChatCanvas.listScreen.showSharedPhotos();
        // showPhotos receives the same array, now holding the rewritten urls and KB sizes.
        ChatCanvas.listScreen.showPhotos(history);
        ChatCanvas.closeAllDialogs();
    }

    public void showUserProfile(String name, String phone) {
        ChatCanvas.listScreen.editProfile(name, phone);
    }

    /**
     * The SelectionMenu most recently built by createPopup.
     */
    private SelectionMenu popup;

    /**
     * The menu's back action returns to the list screen. The join and link items read imageId, sender
     * and url when clicked, so these must be set first, as showSharingInvite does.
     */
    private void createPopup(int x, int y, int w) {
        SelectionMenu menu = new SelectionMenu(x, y, w, new MenuCommand() {
                                                   public void run() {
                                                       ChatCanvas.setScreen(ChatCanvas.listScreen, false);
                                                   }
                                               }
        );
        popup = menu;
        // joinButton and linkButton are single instance fields, so every popup built by this
        // controller adds the same two item objects.
        menu.addItem(joinButton);
        menu.addItem(linkButton);
        // The menu becomes the current screen at once, and its items act only when picked.
        ChatCanvas.setScreen(menu, false);
    }

    /**
     * Reads the imageId and sender fields at click time, not when the item is built.
     */
    private MenuItem joinButton = new MenuItem(Resources.getInstance().downloadPhotoLabel, new MenuCommand() {
        public void run() {
            // The wait text appears before AccountService starts the download. It stays open until
            // a later callback closes the dialogs.
            ChatCanvas.showWaiting(Resources.getInstance().waitText);
            AccountService.downloadImage(imageId, sender);
        }
    });

    /**
     * Asks for confirmation before leaving the app to open url. items and actions line up by
     * index: yesLabel runs the first command and noLabel the second.
     */
    private MenuItem linkButton = new MenuItem(Resources.getInstance().linkLabel, new MenuCommand() {
        public void run() {
            String[] items = new String[] {
                Resources.getInstance().yesLabel,
                Resources.getInstance().noLabel};

            MenuCommand[] actions = new MenuCommand[] {
                new MenuCommand() { // OK
                    public void run() {
                        try {
                            // Per MIDP, a true return means the MIDlet must exit before the
                            // request can be served, so it destroys itself. A false return keeps
                            // the app running and goes on to close dialogs and return to the list.
                            if (OlaMIDlet.instance.platformRequest(url))
                                OlaMIDlet.instance.notifyDestroyed();
                            ChatCanvas.closeAllDialogs();
                            // Nothing more is needed if the list screen is already current.
                            // Otherwise keys are reset before currentScreen is switched to
                            // listScreen.
                            if (ChatCanvas.currentScreen
                                    .equals(ChatCanvas.listScreen))
                                return;
                            ChatCanvas.resetKeys();
                            ChatCanvas.currentScreen = ChatCanvas.listScreen;
                        }
                        catch (Exception e) {
                            ChatCanvas.showMessage(Resources.getInstance().openLinkError);
                            e.printStackTrace();
                        }
                    }
                },
                new MenuCommand() { // Cancel
                    public void run() {
                        ChatCanvas.closeAllDialogs();
                    }
                }
            };

            ChatCanvas.showDialog(Resources.getInstance().openLinkTitle, items, actions, 1);
        }
    });

    /**
     * Link target for linkButton, set through setUrl when an invite is accepted.
     */
    private String url;

    /**
     * Image id that joinButton downloads, set through setImageId.
     */
    private String imageId;

    /**
     * Sender name passed with imageId to AccountService.downloadImage.
     */
    private String sender;

    /**
     * Result 0 starts uploading ChatCanvas.imageData to recipients. The buffers are kept until a
     * later callback, such as showUploadComplete, clears them.
     */
    public void showSharingAnswer(String[] recipients, int result) {
        if (result == 0) {
            AccountService
                .uploadImage(recipients, ChatCanvas.imageData, 0);
        } else {
            // Any other result abandons the send. The image buffers are dropped and garbage
            // collection is requested to free memory.
            ChatCanvas.closeAllDialogs();
            ChatCanvas.currentScreen = ChatCanvas.listScreen;
            ChatCanvas.showMessage(Resources.getInstance().photoNotSentText);
            ChatCanvas.imageData = null;
            ChatCanvas.cachedImage = null;
            System.gc();

        }
    }

    public void hideWaiting() {
        ChatCanvas.closeAllDialogs();
    }

    /**
     * Also the shared handler for showNickDeleted, showBuddyMoved and showGroupRenamed, which only
     * need the dialogs closed.
     */
    public void showGroupDeleted() {
        ChatCanvas.closeAllDialogs();
    }

    /**
     * Only an IOException sends the user home with networkErrorText. Any other exception just
     * closes the dialogs and is otherwise dropped.
     */
    public void showException(Exception e) {
        ChatCanvas.closeAllDialogs();
        if (e instanceof IOException) {
            ChatCanvas.showHomeScreen();
            ChatCanvas.showMessage(Resources.getInstance().networkErrorText);
        }
    }

    public void showRoomMembers(String room, ObjectList members) {
        // An empty members list gives a zero-length array, so matching groups are cleared rather
        // than left as they were.
        Contact[] updates = new Contact[members.size];
        // Every item in e must be a StringPair. Each becomes a kind 2 contact whose displayText and
        // sender both come from the pair's value.
        for (int i = 0; i < updates.length; i++) {
            updates[i] = new Contact();
            updates[i].name = ((StringPair) members.get(i)).key;
            updates[i].displayText = ((StringPair) members.get(i)).value;
            updates[i].kind = 2;
            updates[i].statusMessage = ((StringPair) members.get(i)).value;
            updates[i].group = room;
        }
        // Each group whose title equals type receives the same array and is made visible. The list
        // is refreshed once at the end.
        // With no room list (the rooms tab closed or not yet opened) this is skipped.
        if (ChatCanvas.listScreen.roomList != null) {
        // The match is on title, which showPublicRooms fills from RoomInfo.name, the room id. So
        // room must carry that id and not the display name.
        for (int i = 0; i < ChatCanvas.listScreen.roomList.groups.length;
                  i++) {
            if (ChatCanvas.listScreen.roomList.groups[i].title
                    .equals(room)) {
                ChatCanvas.listScreen.roomList.groups[i].setEntries(updates);
                ChatCanvas.listScreen.roomList.groups[i].visible = true;
            }
        }
        ChatCanvas.listScreen.roomList.refresh();
        }
        // Dialogs close whether or not a room list was present.
        ChatCanvas.closeAllDialogs();
    }

    /**
     * A message equal to "ola!" in any case plays the alarm. Any other message alerts only when
     * the sender's chat is not both currentChat and the selected tab. In every case the sender's
     * tab is then created or marked, the text is logged with tag 'b', and the tab bar is moved.
     */
    public void showMessage(String sender, String message) {
        if (message.toLowerCase().equals("ola!")) {
            // Sound depends on soundOn, but vibrate(300) runs either way, in this branch and the
            // next.
            if (ChatCanvas.soundOn)
                AlertType.ALARM.playSound(OlaMIDlet.display);
            ChatCanvas.vibrate(300);
        } else if ((ChatCanvas.listScreen.currentChat == null)
                    || !ChatCanvas.listScreen.currentChat.equals(sender)
                    || !ChatCanvas.listScreen.tabBar.names[ChatCanvas.
                    listScreen.tabBar.selected].equals(ChatCanvas.listScreen
                .currentChat)) {
            if (ChatCanvas.soundOn)
                AlertType.INFO.playSound(OlaMIDlet.display);
            ChatCanvas.vibrate(300);
        }
        // A new sender gets a tab icon chosen by the pound prefix. A known sender whose tab is not
        // selected gets its tab selected and its icon swapped to the new-message icon.
        if (!ChatCanvas.listScreen.conversationList.contains(sender)) {
            if (sender.startsWith("\u00a3"))
                ChatCanvas.listScreen.conversationList.addEntry(sender, ChatCanvas.yahooNewMsgIcon,
                    false);
            else ChatCanvas.listScreen.conversationList.addEntry(sender, ChatCanvas.newMsgIcon,
                    false);
            // The new entry is expected to be last, so selecting index tabNames().length - 1
            // selects it.
            ChatCanvas.listScreen.conversationList
            .selectIndex(ChatCanvas.listScreen.conversationList.tabNames().length - 1);

            // The first conversation opened while no tab is active becomes the active tab.
            // chatView's log is pointed at its chat tab log.
            if ((ChatCanvas.listScreen.currentChat == null)
                    || (ChatCanvas.listScreen.currentChat.length() == 0)) {
                // Only when no chat is active does the sender get a tab in tabBar and become
                // currentChat. Later senders wait in conversationList.
                ChatCanvas.listScreen.tabBar.addTab(sender, ChatCanvas.listScreen.chatView);
                ChatCanvas.listScreen.currentChat = sender;
                ChatCanvas.listScreen.chatView.content = ChatCanvas.listScreen.conversationList
                                             .getLog(sender);
            }
        } else if (!ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]
                   .equals(sender)) {
            // Selects the first tab whose name equals sender, so that selectedIndex() below points
            // at it when the icon is replaced.
            for (int i = 0; i < ChatCanvas.listScreen.conversationList.tabNames().length;
                      i++) {
                if (ChatCanvas.listScreen.conversationList.tabNames()[i].equals(sender)) {
                    ChatCanvas.listScreen.conversationList.selectIndex(i);
                    break;
                }
            }
            if (sender.startsWith("\u00a3"))
                ChatCanvas.listScreen.conversationList.tabIcons()[ChatCanvas.listScreen.conversationList
            .selectedIndex()] = ChatCanvas.yahooNewMsgIcon;
            else ChatCanvas.listScreen.conversationList.tabIcons()[ChatCanvas.listScreen.conversationList
            .selectedIndex()] = ChatCanvas.newMsgIcon;
        }

        // Every message is logged, "ola!" included. getLog depends on the sender having an entry,
        // which the branch above adds when it is missing.
        ChatCanvas.listScreen.conversationList.getLog(sender)
        .append('b', sender, message);
        // If the sender is the open chat, its tab is selected when it is not already. Otherwise
        // the bar moves to the chatting tab. Example: a message from B while chatting with A
        // switches to the chatting tab, not to B.
        if (sender.equals(ChatCanvas.listScreen.currentChat)) {
            if (!ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]
                    .equals(sender)) ChatCanvas.listScreen.tabBar.selectTab(sender);
        } else if (!ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]
                   .equals(Resources.getInstance().chattingTab)) {
            ChatCanvas.listScreen.tabBar
            .selectTab(Resources.getInstance().chattingTab);
        }
    }

    /**
     * Service 0 uses the friend list and its icons. Any other service uses the Yahoo list and does
     * nothing without one. Each message goes through the same tab, log and selection steps as
     * showMessage.
     */
    public void showOfflineMessages(OfflineMessage[] messages, int service) {
        // Unlike showMessage, no sound or vibration is made, and entries are added with true as
        // the third argument. The icon follows the contact's kind in the list: kind 2 gets the
        // new-message icon and any other kind the offline-message icon.
        if (service == 0) {
            for (int b = 0; b < messages.length; b++) {
                if (!ChatCanvas.listScreen.conversationList.contains(messages[b].name)) {
                    // contactList is dereferenced without a check, so service 0 needs it to exist.
                    if (ChatCanvas.listScreen.contactList.getKind(messages[b].name) == 2)
                        ChatCanvas.listScreen.conversationList.addEntry(messages[b].name,
                            ChatCanvas.newMsgIcon, true);
                    else ChatCanvas.listScreen.conversationList.addEntry(messages[b].name, ChatCanvas.offlineMsgIcon,
                            true);
                    ChatCanvas.listScreen.conversationList.selectIndex(ChatCanvas.listScreen.conversationList
                            .tabNames().length - 1);

                    // The first sender seen while no chat is active opens the chat tab and becomes
                    // currentChat. Later senders in the same batch only get conversation entries.
                    if ((ChatCanvas.listScreen.currentChat == null)
                            || (ChatCanvas.listScreen.currentChat.length() == 0)) {
                        ChatCanvas.listScreen.tabBar.addTab(messages[b].name,
                                            ChatCanvas.listScreen.chatView);
                        ChatCanvas.listScreen.currentChat = messages[b].name;
                        ChatCanvas.listScreen.chatView.content = ChatCanvas.listScreen.
                                                     conversationList.getLog(messages[b].name);
                    }
                } else if (!ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]
                           .equals(messages[b].name)) {
                    // Same tab search as in showMessage, so that the icon below is set on this
                    // sender's tab.
                    for (int i = 0;
                              i < ChatCanvas.listScreen.conversationList.tabNames().length;
                              i++) {
                        if (ChatCanvas.listScreen.conversationList.tabNames()[i].equals(messages[b].name)) {
                            ChatCanvas.listScreen.conversationList.selectIndex(i);
                            break;
                        }
                    }
                    if (ChatCanvas.listScreen.contactList.getKind(messages[b].name) == 2)
                        ChatCanvas.listScreen.conversationList.tabIcons()[ChatCanvas.listScreen.
                                           conversationList.selectedIndex()] = ChatCanvas.newMsgIcon;
                    else ChatCanvas.listScreen.conversationList.tabIcons()[ChatCanvas.listScreen.
                                           conversationList.selectedIndex()] = ChatCanvas.offlineMsgIcon;
                }

                // Each logged line is prefixed with the formatted timestamp in parentheses, e.g.
                // "(<date>) hi".
                ChatCanvas.listScreen.conversationList.getLog(messages[b].name)
                .append('b', messages[b].name, "(" + ChatCanvas.formatDate(messages[b].timestamp) + ") " + messages[b].text);
                // The tab bar may switch once per message, so the last message in the array
                // decides which tab ends up selected.
                if (messages[b].name.equals(ChatCanvas.listScreen.currentChat)) {
                    if (!ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]
                            .equals(messages[b].name))
                        ChatCanvas.listScreen.tabBar.selectTab(messages[b].name);
                } else if (!ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]
                           .equals(Resources.getInstance().chattingTab)) {
                    ChatCanvas.listScreen.tabBar.selectTab(Resources.getInstance().chattingTab);
                }
            }
        } else {
            if (ChatCanvas.listScreen.yahooList == null)
                return;
            for (int b = 0; b < messages.length; b++) {
                if (!ChatCanvas.listScreen.conversationList.contains(messages[b].name)) {
                    // The same kind test as the service 0 branch, made against yahooList with the
                    // yahooList icons.
                    if (ChatCanvas.listScreen.yahooList.getKind(messages[b].name) == 2)
                        ChatCanvas.listScreen.conversationList.addEntry(messages[b].name,
                            ChatCanvas.yahooNewMsgIcon, true);
                    else ChatCanvas.listScreen.conversationList.addEntry(messages[b].name, ChatCanvas.yahooOfflineMsgIcon,
                            true);
                    ChatCanvas.listScreen.conversationList.selectIndex(ChatCanvas.listScreen.conversationList
                            .tabNames().length - 1);

                    if ((ChatCanvas.listScreen.currentChat == null)
                            || (ChatCanvas.listScreen.currentChat.length() == 0)) {
                        ChatCanvas.listScreen.tabBar.addTab(messages[b].name,
                                            ChatCanvas.listScreen.chatView);
                        ChatCanvas.listScreen.currentChat = messages[b].name;
                        ChatCanvas.listScreen.chatView.content = ChatCanvas.listScreen.
                                                     conversationList.getLog(messages[b].name);
                    }
                } else if (!ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]
                           .equals(messages[b].name)) {
                    for (int i = 0;
                              i < ChatCanvas.listScreen.conversationList.tabNames().length;
                              i++) {
                        if (ChatCanvas.listScreen.conversationList.tabNames()[i].equals(messages[b].name)) {
                            ChatCanvas.listScreen.conversationList.selectIndex(i);
                            break;
                        }
                    }
                    if (ChatCanvas.listScreen.yahooList.getKind(messages[b].name) == 2)
                        ChatCanvas.listScreen.conversationList.tabIcons()[ChatCanvas.listScreen.
                                           conversationList.selectedIndex()] = ChatCanvas.yahooNewMsgIcon;
                    else ChatCanvas.listScreen.conversationList.tabIcons()[ChatCanvas.listScreen.
                                           conversationList.selectedIndex()] = ChatCanvas.yahooOfflineMsgIcon;
                }

                // Logged with the same timestamp prefix and 'b' tag as the service 0 branch.
                ChatCanvas.listScreen.conversationList.getLog(messages[b].name)
                .append('b', messages[b].name, "(" + ChatCanvas.formatDate(messages[b].timestamp) + ") " + messages[b].text);
                if (messages[b].name.equals(ChatCanvas.listScreen.currentChat)) {
                    if (!ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]
                            .equals(messages[b].name))
                        ChatCanvas.listScreen.tabBar.selectTab(messages[b].name);
                } else if (!ChatCanvas.listScreen.tabBar.names[ChatCanvas.listScreen.tabBar.selected]
                           .equals(Resources.getInstance().chattingTab)) {
                    ChatCanvas.listScreen.tabBar.selectTab(Resources.getInstance().chattingTab);
                }
            }
        }
    }

    /**
     * Codes 7 and 10 go back and show a one-button dialog whose OK goes back again. Codes with
     * fixed texts close dialogs and show that text, 9 does nothing, and 1 also returns home. 29
     * asks before tearing down yahooList, and 18 adds a notice. Any other code shows text when it
     * is non-empty, else genericErrorText.
     */
    public void showError(int code, String text) {
        if (code == 7) {
            // goBack is called here and again when OK is chosen, so two goBack calls happen in
            // all.
            ChatCanvas.goBack();
            ChatCanvas.showDialog(Resources.getInstance().wrongLoginText,
                                  Resources.getInstance().okLabel, new MenuCommand() {
                                      public void run() {
                                          ChatCanvas.goBack();
                                      }
                                  }, 1);

        } else if (code == 10) {
            ChatCanvas.goBack();
            ChatCanvas.showDialog(Resources.getInstance().serverDownText,
                                  Resources.getInstance().okLabel, new MenuCommand() {
                                      public void run() {
                                          ChatCanvas.goBack();
                                      }
                                  }, 1);

        } else if ((code == 8) || (code == 11)) {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.getInstance().unknownNickText);
        } else if (code == 2) {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.getInstance().wrongCodeText);
        } else if (code == 3) {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.getInstance().nickTakenText);
        } else if (code == 4) {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.getInstance().wrongPhoneText);
        } else if (code == 17) {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.getInstance().bannedText);
        } else if (code == 9) {
            // nothing to do for this code
        } else if (code == 1) {
            ChatCanvas.closeAllDialogs();
            // Home is shown first, then connectionLostText over it.
            ChatCanvas.showHomeScreen();
            ChatCanvas.showMessage(Resources.getInstance().connectionLostText);
        } else if (code == 14) {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.getInstance().roomFullText);

        } else if (code == 29) {
            ChatCanvas.closeAllDialogs();
            // Unlike the other codes, the teardown waits for the user to press OK.
            ChatCanvas.showDialog(Resources.getInstance().yahooLoggedOutText, Resources.getInstance().okLabel, new MenuCommand() {
                public void run() {
                    // Teardown errors are ignored so the dialogs are still closed afterwards.
                    // yahooList is set to null only after its widget has been removed from the
                    // screen.
                    try {
                        ChatCanvas.listScreen.conversationList.reset();
                        ChatCanvas.listScreen.tabBar.selectTab(Resources.getInstance().friendsTab);
                        ChatCanvas.listScreen.tabBar.removeTab(Resources.getInstance().yahooTab);
                        ChatCanvas.listScreen.yahooList.close();
                        ChatCanvas.listScreen.removeWidget(ChatCanvas.listScreen.yahooList.getWidget());
                        ChatCanvas.listScreen.yahooList = null;
                    }
                    catch (Exception e) {
                    }
                    ChatCanvas.closeAllDialogs();
                }
            }, 1);

        } else if (code == 30) {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.getInstance().serverBusyText);

        } else if (code == 15) {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.getInstance().photoGoneText);

        } else if (code == 18) {
            ChatCanvas.closeAllDialogs();
            // Only a notice of type 5 appears, with no message box. The shared-photos viewer, if
            // open, has its requested category cleared.
            ChatCanvas.addNotice(Resources.getInstance().retryText, 5);
            if (ChatCanvas.listScreen.sharedPhotos != null)
                ChatCanvas.listScreen.sharedPhotos.clearRequestedCategory();

        } else if ((text != null) && (text.length() > 0)) {
            // Server-supplied text is used for any code not handled above.
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(text);
        } else {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.getInstance().genericErrorText);
        }
    }

    public void showAsaoInfo(String mode, String title, String text, Image image,
                         String link) {

        // These modes only record text in the overlay list. Other modes open a form with the image
        // and an Open command for link.
        if (mode.equals("") || mode.equals("3")) {

            if (ChatCanvas.overlay == null)
                ChatCanvas.overlay = new ObjectList();
            ChatCanvas.overlay.add(text);
            // After the add, size is at least 1, so the modulo cannot divide by zero. The result
            // picks an index in 0..size-1; e.g. a time ending in 1003 with 4 entries gives 3. The
            // negation covers a negative millisecond value, since % keeps the dividend's sign.
            ChatCanvas.counter = (int) (System.currentTimeMillis() % ChatCanvas.overlay.size);
            if (ChatCanvas.counter < 0)
                ChatCanvas.counter = -ChatCanvas.counter;

        } else {
            this.link = link;
            // link is kept for commandAction. The form is titled with title and this controller
            // handles its commands.
            form = new Form(title);
            // Labels are localized the same way commandAction localizes them when comparing, which
            // is how the Open command is recognised.
            form.addCommand(new Command(TextUtil.localize(Resources.
                    getInstance().openLabel), Command.OK, 1));
            form.addCommand(new Command(TextUtil.localize(Resources.
                    getInstance().backLabel), Command.BACK, 1));
            // title also serves as the image item's alternative text.
            ImageItem imageItem = new ImageItem("", image, ImageItem.LAYOUT_CENTER, title);
            form.append(imageItem);
            form.append(text);
            form.setCommandListener(this);

            // Dialogs are closed before the form replaces the canvas on the display.
            ChatCanvas.closeAllDialogs();
            OlaMIDlet.display.setCurrent(form);
        }
    }

    /**
     * The info form now shown, cleared when Back returns to the canvas.
     */
    private Form form = null;

    /**
     * Target that the form's Open command passes to platformRequest.
     */
    private String link = null;

    /**
     * Commands are told apart by label, not by identity. A label equal to the localized openLabel
     * requests link and then exits the MIDlet, even when the request threw. Any other command
     * returns to ChatCanvas.instance.
     */
    public void commandAction(Command c, Displayable d) {
        if (c.getLabel().equals(TextUtil.localize(Resources.getInstance().openLabel))) {
            try {
                OlaMIDlet.instance.platformRequest(link);
            }
            catch (ConnectionNotFoundException e) {
                e.printStackTrace();
            }
            OlaMIDlet.instance.notifyDestroyed();

        } else {

            OlaMIDlet.display.setCurrent(ChatCanvas.instance);
            form = null;
        }
    }

    public void showGroupAdded(String user) {
        // contactList is dereferenced without a check.
        ChatCanvas.listScreen.contactList.addGroup(new EntryList(user));
        ChatCanvas.closeAllDialogs();
    }

    public void showBuddyAdded(Contact user) {
        ChatCanvas.listScreen.contactList.addContact(user);
        ChatCanvas.closeAllDialogs();
    }

    /**
     * Also serves showPasswordChanged.
     */
    public void showUpdateDone() {
        ChatCanvas.closeAllDialogs();
        ChatCanvas.showMessage(Resources.getInstance().doneText);
    }

    public void showHotGames(String[] names, String[] ids) {
        ChatCanvas.gameNames = names;
        ChatCanvas.gameIds = ids;
        // The names and ids are stored before the GameListScreen is created and made current.
        ChatCanvas.gameListScreen = new GameListScreen();
        // currentScreen is assigned directly here rather than through setScreen.
        ChatCanvas.currentScreen = ChatCanvas.gameListScreen;
        ChatCanvas.closeAllDialogs();
    }

    /**
     * The credentials are read from registerScreen before the screen changes. They are then copied
     * into the home screen fields, each refreshed after setText.
     */
    public void showRegisterSuccess() {
        String user = ChatCanvas.registerScreen.usernameField.text;
        String password = ChatCanvas.registerScreen.passwordField.text;
        ChatCanvas.closeAllDialogs();
        ChatCanvas.showHomeScreen();
        ChatCanvas.homeScreen.nickField.setText(user);
        ChatCanvas.homeScreen.nickField.refresh();
        ChatCanvas.homeScreen.passwordField.setText(password);
        ChatCanvas.homeScreen.passwordField.refresh();

    }

    public void showImage(Image image) {
        ChatCanvas.closeAllDialogs();
        ChatCanvas.showRegisterScreen(image);
    }

    /**
     * Static entry point that the invite's accept command uses to open the popup on this
     * controller.
     */
    public static void showPopup(ChatController source, int left, int top, int width) {
        source.createPopup(left, top, width);
    }


    /**
     * Maps the room fields to groups as named here: title to name, and the room id (name) to
     * title and roomId. All groups start hidden.
     */
    public void showPublicRooms(ObjectList rooms) {
        EntryList[] items = new EntryList[rooms.size];
        for (int i = 0; i < items.length; i++) {
            items[i] = new EntryList();
            items[i].name = ((RoomInfo) rooms.get(i)).title;
            items[i].title = ((RoomInfo) rooms.get(i)).name;
            items[i].roomId = ((RoomInfo) rooms.get(i)).name;
            // Groups start hidden. showRoomMembers later makes a group visible when its members
            // arrive.
            items[i].visible = false;
        }
        ChatCanvas.listScreen.showRoom(items);
        ChatCanvas.closeAllDialogs();
    }

    /**
     * Accepting stores the offer and opens the popup. Declining uses ChatCanvas.backAction. The
     * WARNING sound plays only with soundOn, while vibrate(1000) runs either way.
     */
    public void showSharingInvite(final String sender, final String imageId,
            final int size, final String link) {

        // listScreen.path is set to the image id when the offer arrives and again on accept.
        ChatCanvas.listScreen.photoName = imageId;
        String[] labels = new String[] { Resources.getInstance().yesLabel,
                Resources.getInstance().noLabel };
        MenuCommand[] actions = new MenuCommand[] {
                new MenuCommand() {
                    public void run() {

                        // On accept, records a history entry, stores imageId, sender and link for the
                        // popup items, then opens the popup.
                        HistoryEntry entry = new HistoryEntry(imageId, sender, ChatCanvas.formatDate(System.currentTimeMillis()), link, size / 1024);
                        // Added with tag 1 only when a shared-photos viewer exists;
                        // addHistoryEntry uses tag 2.
                        if (ChatCanvas.listScreen.sharedPhotos != null)
                            ChatCanvas.listScreen.sharedPhotos.append(entry, 1);
                        ChatCanvas.closeAllDialogs();
                        ChatCanvas.listScreen.photoName = imageId;
                        // These setters must run before showPopup, because the popup items read
                        // the fields when picked.
                        setImageId(ChatController.this, imageId);
                        setSender(ChatController.this, sender);
                        setUrl(ChatController.this, link);
                        // Centres a 120-wide popup with x = width / 2 - 60 and y = (height - 57) /
                        // 2. Example: a 176x208 screen gives x 28 and y 75.
                        showPopup(ChatController.this, ChatCanvas.getScreenWidth() / 2 - 60,
                                (ChatCanvas.getScreenHeight() - 57) / 2, 120);
                    }
                },
                ChatCanvas.backAction };
        // Size is shown in whole KB by integer division, e.g. 5000 bytes shows 4Kb.
        ChatCanvas.showDialog(sender + " " + Resources.getInstance().fileOfferText + " " + Resources.getInstance().fileSizeLabel + " " + (size / 1024) + "Kb. " + Resources.getInstance().fileOfferQuestion, labels, actions, 1);
        if (ChatCanvas.soundOn)
            AlertType.WARNING.playSound(OlaMIDlet.display);
        ChatCanvas.vibrate(1000);

    }

    /**
     * When a phone image is awaited, the bytes become cachedImage and the flag is cleared.
     * Otherwise the list screen shows the data. Image.createImage throws IllegalArgumentException
     * on data it cannot decode.
     */
    public void showDownloadedImage(byte[] data) {
        if ((ChatCanvas.phoneImageState != null) && ChatCanvas.phoneImageState.awaitingImage) {
            ChatCanvas.cachedImage = Image.createImage(data, 0, data.length);
            ChatCanvas.phoneImageState.awaitingImage = false;
            ChatCanvas.closeAllDialogs();
        } else ChatCanvas.listScreen.showImage(data);

    }

    /**
     * Tag 2 marks entries received this way, as against tag 1 for accepted invites. With no viewer
     * open, the entry is dropped.
     */
    public void addHistoryEntry(HistoryEntry entry) {
        if (ChatCanvas.listScreen.sharedPhotos != null)
            ChatCanvas.listScreen.sharedPhotos.append(entry, 2);

    }

    /**
     * Service 0 prompts, then disconnects and returns home. Other services tear down the yahooList
     * tab. That branch returns early when the list is already gone, e.g. after showError code 29.
     */
    public void showLoggedOut(final int service) {
        if (service == 0) {
            ChatCanvas.showDialog(Resources.getInstance().logoutPrompt,
                    Resources.getInstance().okLabel, new MenuCommand() {
                        public void run() {
                            ChatCanvas.showWaiting(Resources.getInstance().waitText);
                            AccountService.disconnect();
                            try {
                                // Waits 500 ms on the thread running the command before closing
                                // dialogs. An interrupt simply ends the wait early.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                            }
                            ChatCanvas.closeAllDialogs();
                            ChatCanvas.showHomeScreen();
                        }
                    }, 1);
        } else {
            ChatCanvas.showDialog(Resources.getInstance().yahooLostText,
                    Resources.getInstance().okLabel, new MenuCommand() {
                        public void run() {
                            if (ChatCanvas.listScreen.yahooList == null) {
                                ChatCanvas.closeAllDialogs();
                                return;
                            }
                            // The same teardown as showError code 29, but with no exception
                            // handling, and it ends with goBack instead of closing dialogs.
                            ChatCanvas.listScreen.conversationList.reset();
                            ChatCanvas.listScreen.tabBar.selectTab(Resources.getInstance().friendsTab);
                            ChatCanvas.listScreen.tabBar.removeTab(Resources.getInstance().yahooTab);
                            ChatCanvas.listScreen.yahooList.close();
                            ChatCanvas.listScreen.removeWidget(ChatCanvas.listScreen.yahooList.getWidget());
                            ChatCanvas.listScreen.yahooList = null;
                            ChatCanvas.goBack();
                        }
                    }, 1);
        }
    }

    /**
     * Picks contactList or yahooList by the pound prefix and posts online or offline notices when
     * the kind crosses 2. It then updates the contact and files it again. Room messages are
     * updated and unread state is cleared even when neither list holds nick.
     */
    public void updateBuddyStatus(String nick, int status, String message, int loginType) {
        ChatList list = ChatCanvas.listScreen.contactList;

        // names starting with the pound sign belong to the Yahoo list
        if (nick.startsWith("\u00a3")) {
            list = ChatCanvas.listScreen.yahooList;
        }

        if (list == null) {
            return;
        }

        if (list.hasContact(nick)) {
            // No notices for the user's own name (currentUser), compared ignoring case. These checks
            // run before updateStatus() below, so getKind still returns the contact's previous kind.
            if (!nick.toLowerCase().equals(ChatCanvas.currentUser.toLowerCase())) {
                // A notice appears only on a change: status 2 when the old kind was not 2, or any
                // other status when it was 2. Pound-prefixed names use notice types 6 and 7, other
                // names 0 and 2.
                if (status == 2) {
                    if (list.getKind(nick) != 2) {
                        if (nick.startsWith("\u00a3"))
                            ChatCanvas.addNotice(new StringBuffer(String.valueOf(list.getDisplayName(nick))).append(" ").append(Resources.getInstance().onlineSuffix).toString(), 6);
                        else ChatCanvas.addNotice(new StringBuffer(String.valueOf(list.getDisplayName(nick))).append(" ").append(Resources.getInstance().onlineSuffix).toString(), 0);
                        // Conversation logs get a 'd' line for online and a 'c' line for offline,
                        // only when a conversation exists.
                        if (ChatCanvas.listScreen.conversationList.contains(nick))
                            ChatCanvas.listScreen.conversationList.getLog(nick)
                            .append('d', nick + " " + Resources.getInstance().onlineLogSuffix);
                    }
                } else {
                    if (list.getKind(nick) == 2) {
                        if (nick.startsWith("\u00a3"))
                            ChatCanvas.addNotice(new StringBuffer(String.valueOf(list.getDisplayName(nick))).append(" ").append(Resources.getInstance().offlineSuffix).toString(), 7);
                        else ChatCanvas.addNotice(new StringBuffer(String.valueOf(list.getDisplayName(nick))).append(" ").append(Resources.getInstance().offlineSuffix).toString(), 2);

                        if (ChatCanvas.listScreen.conversationList.contains(nick))
                            ChatCanvas.listScreen.conversationList.getLog(nick)
                            .append('c', nick + " " + Resources.getInstance().offlineLogSuffix);
                    }
                }
            }

            // After updateStatus, the contact is removed and re-added to every group whose name equals
            // its group. The list is then redrawn once.
            list.updateStatus(nick, status, message, loginType);
            Contact item;
            // item.group must be non-null. Re-adding places the contact in every group with that
            // name and redraws the list once.
            if ((item = list.findContact(nick)) != null) {
                list.removeContact(item.name);
                for (int i = 0; i < list.groups.length; i++) {
                    if (item.group.equals(list.groups[i].name))
                        list.groups[i].addEntry(item);
                }
                list.refresh();
            }
        }

        // Room members get only their message updated, and only for status 2.
        if ((ChatCanvas.listScreen.roomList != null) && ChatCanvas.listScreen.roomList.hasContact(nick)) {
            if (status == 2) {
                ChatCanvas.listScreen.roomList.updateMessage(nick, message);
            }
        }
        if (ChatCanvas.listScreen.conversationList.contains(nick))
            ChatCanvas.listScreen.conversationList.clearUnread(nick);
    }

    /**
     * The conversation is kept. Only a type 2 notice and a 'c' log line mark the departure.
     */
    public void removeContact(String name) {
        if ((ChatCanvas.listScreen.roomList != null) && ChatCanvas.listScreen.roomList.hasContact(name)) {
            ChatCanvas.listScreen.roomList.removeContact(name);
        }
        if (ChatCanvas.listScreen.conversationList.contains(name)) {
            ChatCanvas.addNotice(name + " " + Resources.getInstance().leftSuffix, 2);
            ChatCanvas.listScreen.conversationList.getLog(name).append('c', name + " " + Resources.getInstance().leftSuffix);
        }
    }

    /**
     * groups[i].entries must be non-null in the counting loop, although the collapsing loop below
     * checks for null.
     */
    public void showLoginInfo(final String link, EntryList[] groups, int service) {
        System.out.println("URL: " + link);
        ChatCanvas.goBack();
        int count = 0;

        for (int i = 0; i < groups.length; i++)
            count += groups[i].entries.length;

        // If the entries exceed one per 20 pixels of screen height, groups are collapsed. Example:
        // a 320-pixel screen allows 16 entries, so 17 triggers it.
        if (count > ChatCanvas.getScreenHeight() / 20) {
            for (int i = 0; i < groups.length; i++) {
                // Groups whose first entry's name has 3 characters or fewer stay open, and empty
                // groups keep their flag.
                if ((groups[i].entries != null)
                        && (groups[i].entries.length > 0)
                        && (groups[i].entries[0].name.length() > 3))
                    groups[i].visible = false;
            }
        }

        // Service 0 shows a new list screen and may offer to open link. Service 1 replaces the
        // groups and asks for a list refresh. Other services only go back.
        if (service == 0) {
            // Offline messages are requested right after the new list is shown.
            ChatCanvas.showListScreen(groups);
            AccountService.getOfflineMessages(0);

            if ((link != null) && (link.length() > 0)) {
                String[] items = new String[] {
                        Resources.getInstance().yesLabel,
                        Resources.getInstance().noLabel };
                MenuCommand[] actions = new MenuCommand[] {
                        new MenuCommand() { // OK
                            public void run() {
                                try {
                                    // The app exits after the request whether or not
                                    // platformRequest returned true.
                                    OlaMIDlet.instance.platformRequest(link);
                                    OlaMIDlet.instance.notifyDestroyed();
                                }
                                catch (ConnectionNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, ChatCanvas.backAction};
                ChatCanvas.showDialog(Resources.getInstance().openLinkPrompt, items, actions, 1);
            }
        }

        else if (service == 1) {
            ChatCanvas.listScreen.showYahooList(groups);
            // Service 1 also asks for offline messages with argument 0, closes the dialogs, then
            // calls getYahooNames.
            AccountService.getOfflineMessages(0);
            ChatCanvas.closeAllDialogs();
            AccountService.getYahooNames();
        }

    }

    public void showUploadComplete() {
        // phoneImageState must not be null here. The image buffers are dropped and garbage
        // collection is requested as in showSharingAnswer.
        ChatCanvas.phoneImageState.clear();
        ChatCanvas.closeAllDialogs();
        ChatCanvas.currentScreen = ChatCanvas.listScreen;
        ChatCanvas.showMessage(Resources.getInstance().doneText);
        ChatCanvas.imageData = null;
        ChatCanvas.cachedImage = null;
        System.gc();

    }

    /**
     * Sets requested and photoName before the check. phoneImageState must be non-null here,
     * whereas sendPhotoBySms tests for null.
     */
    public void downloadPhoneImage(final String imageId) {
        ChatCanvas.phoneImageState.requested = true;
        ChatCanvas.listScreen.photoName = imageId;
        // Joins with currentUser only while an image is awaited. Otherwise reports that a password is
        // needed.
        if (ChatCanvas.phoneImageState.awaitingImage)
            AccountService.downloadImage(imageId, ChatCanvas.currentUser);
        else {
            ChatCanvas.closeAllDialogs();
            ChatCanvas.showMessage(Resources.getInstance().needPasswordText);
        }

    }

    public void sendPhotoBySms(final String imageId) {
        if (ChatCanvas.phoneImageState != null) {
            ChatCanvas.phoneImageState.requested = true;
        }
        // photoName is set before sending, whether or not phoneImageState exists.
        ChatCanvas.listScreen.photoName = imageId;
        // The request combines phoneNumber, currentUser and imageId. Success reports phoneNumber back to
        // the user.
        SmsService.send("olam 39 4 " + ChatCanvas.phoneNumber + " 7 " + ChatCanvas.currentUser + " 24 " + imageId,
                "8031", new MenuCommand() {
                    public void run() {
                        ChatCanvas.closeAllDialogs();
                        ChatCanvas
                                .showMessage(Resources.getInstance().photoSentText
                                        + " " + ChatCanvas.phoneNumber);
                    }
                }, new MenuCommand() {
                    public void run() {
                        ChatCanvas.closeAllDialogs();
                        ChatCanvas.showMessage(Resources.getInstance().smsFailedText);
                    }
                });
    }

    /**
     * Static accessors for the imageId, sender and url fields the popup items read.
     */
    /**
     * The receiver's callbacks that only hand on to the ones above, or that this version has no
     * use for.
     */
    public void showError(int code) {
        // A null text makes unhandled codes fall through to genericErrorText.
        showError(code, null);
    }

    public void showLoginInfo(String link, EntryList[] groups) {
        showLoginInfo(link, groups, 0);
    }

    public void showOfflineMessages(OfflineMessage[] messages) {
        showOfflineMessages(messages, 0);
    }

    public void showPasswordChanged() {
        showUpdateDone();
    }

    public void showNickDeleted() {
        showGroupDeleted();
    }

    public void showBuddyMoved() {
        showGroupDeleted();
    }

    public void showGroupRenamed() {
        showGroupDeleted();
    }

    public void showLoggedOut() {
        showLoggedOut(0);
    }

    public void showNickTaken() {
        // A taken nick leads to the same service 0 logout prompt as showLoggedOut.
        showLoggedOut(0);
    }

    public void updateContactStatus(String nick, String message) {
        // Room updates arriving this way carry timestamp 0.
        updateMemberStatus(nick, message, 0);
    }

    public void setUserName(String nick) {
        // Sets the name that updateMemberStatus and updateBuddyStatus skip and that the photo
        // requests send.
        ChatCanvas.currentUser = nick;
    }

    public void showRoomStatus(String room, int count) {
    }

    public void showConferenceInvite(String nick, String conferenceId) {
    }

    public void showConferenceJoined(String conferenceId, String nick) {
    }

    public void showConferenceDeclined(String conferenceId, String nick) {
    }

    public void showConferenceLeft(String conferenceId, String nick) {
    }

    public void showConferenceMessage(String conferenceId, String nick, String message) {
    }

    public void showConferenceStarted(String conferenceId) {
    }

    /**
     * Plain getters. The popup items read the fields directly rather than through these.
     */
    public static String getImageId(ChatController source) {
        return source.imageId;
    }
    public static String getSender(ChatController source) {
        return source.sender;
    }

    public static String getUrl(ChatController source) {
        return source.url;
    }

    /**
     * Setters used by the invite's accept command before it opens the popup.
     */
    public static void setImageId(ChatController source, String imageId) {
        source.imageId = imageId;
    }
    public static void setSender(ChatController source, String sender) {
        source.sender = sender;
    }

    public static void setUrl(ChatController source, String url) {
        source.url = url;
    }

}

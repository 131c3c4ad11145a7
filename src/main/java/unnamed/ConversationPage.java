/*
 * Runs the chat screen as one shared page that keeps every open conversation as a ChatEntry in
 * conversationList. openChat picks or creates an entry, rebuilds the children around its input and
 * message list, and adjusts the options menu. menuListener turns menu choices into sending, the
 * smiley box, closing, inviting, adding a friend, the camera and navigation to other pages. Most
 * methods read currentChat, so openChat has to run first. The camera path goes from openCamera to
 * a CameraCanvas, then to SendPhotoPage and cameraCallback, with events 900 and 901 switching the
 * display.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public final class ConversationPage extends BasePage {

    public VideoControl videoControl = null;
    public final MenuCommand sendItem = new MenuCommand("Gởi");
    public final MenuCommand iconItem = new MenuCommand("Biểu tượng");
    public final MenuCommand nickListItem = new MenuCommand("Danh sách nick");
    public final MenuCommand chattingItem = new MenuCommand("Đang chat");
    public final MenuCommand inviteItem = new MenuCommand("Mời bạn bè");
    public final MenuCommand sendImageItem = new MenuCommand("Gởi ảnh");
    public final MenuCommand chatRoomItem = new MenuCommand("Phòng chat");
    public final MenuCommand addNickItem = new MenuCommand("Thêm nick");
    public final MenuCommand closeItem = new MenuCommand("Đóng");
    public OptionListener menuListener;
    public ObjectList conversationList;
    public ButtonUI sendButton;
    private Action cameraCallback;
    private Player player = null;
    private Action notImplementedAction;
    public ChatEntry currentChat;
    public SmileyBox smileyBox;
    public static ConversationPage instance;

    /**
     * Creates the page lazily with the midlet as host. System.gc runs on every call, not only on
     * creation.
     */
    public static ConversationPage getInstance() {
        if (instance == null) {
            instance = new ConversationPage(OlaChatMidlet.getInstance());
        }
        System.gc();
        return instance;
    }

    private ConversationPage(GameHost game) {
        super(game);
        // The page registers with the host before any of its widgets exist.
        game.register(this);
        this.sendButton = new ButtonUI();
        this.sendButton.setText("Gởi");
        this.sendButton.setPreferredSize(new Dimension(40, 20));
        this.sendButton.focusEnabled = false;
        // Same effect as the send option: both end in sendMessage.
        this.sendButton.action = new Action() {

            public final void perform() {
                sendMessage();
            }
        };
        // The title border comes from the painter registry. Its title stays blank until
        // openChat sets it.
        TitleBorder titleBorder = (TitleBorder) SceneManager.getInstance().getSkin("TitleBorder");
        titleBorder.title = "";
        this.skin = titleBorder;
        this.setLayout(new BorderLayout(2, 2));
        this.conversationList = new ObjectList();
        // Picked smileys and sound phrases are typed into currentChat.input, so a chat must be
        // open before the selector is shown.
        this.smileyBox = new SmileyBox(null, new SmileyCallback() {

            // id indexes soundPhrases when isSound is true and emoticonFaces otherwise, and the
            // text is inserted at the current chat's input.
            public final void onSmileySelect(boolean isSound, int id) {
                if (isSound) {
                    currentChat.input.insertText(EmoticonText.soundPhrases[id]);
                    return;
                }
                currentChat.input.insertText(EmoticonText.emoticonFaces[id]);
            }
        });
        // Each item is tested with its own if rather than else-if, and most branches need
        // currentChat to be set.
        this.menuListener = new OptionListener() {

            public final void onItem(MenuCommand item, ComponentModel source) {
                if (item.equals(sendItem)) {
                    sendMessage();
                }
                if (item.equals(iconItem)) {
                    // The box is placed at the bottom edge: y is the page height minus the box
                    // height.
                    smileyBox.showAt(1, height - smileyBox.height);
                }
                // Group chats leave the conference on the server first. After the removal,
                // currentChat still refers to the closed entry, so its online flag picks the page
                // shown when no chats remain: the room page if online, the buddy page otherwise.
                // If chats remain, the first one is opened.
                if (item.equals(closeItem)) {
                    if (currentChat.isGroup) {
                        ChatClient.quitConference(currentChat.nick);
                    }
                    int chatIndex = indexOfChat(currentChat.nick);
                    conversationList.removeAt(chatIndex);
                    if (getChatCount() > 0) {
                        openChat(((ChatEntry) conversationList.get(0)).nick, false, null);
                        OlaChatMidlet.getInstance().showConversationPage();
                    } else if (currentChat.online) {
                        OlaChatMidlet.getInstance().showRoomPage();
                    } else {
                        OlaChatMidlet.getInstance().showBuddyPage();
                    }
                }
                if (item.equals(nickListItem)) {
                    OlaChatMidlet.getInstance().showBuddyPage();
                }
                if (item.equals(chattingItem)) {
                    showConversationList();
                }
                if (item.equals(inviteItem)) {
                    openInviteScreen(ConversationPage.this);
                }
                if (item.equals(addNickItem)) {
                    showAddFriendForm();
                }
                if (item.equals(sendImageItem)) {
                    // Focus returns to the input after openCamera has dispatched its canvas
                    // events.
                    openCamera();
                    FocusManager.getInstance().requestFocus(currentChat.input);
                }
                if (item.equals(chatRoomItem)) {
                    OlaChatMidlet.getInstance().showRoomPage();
                }
            }
        };
        // The base options are added in this order: send, icon, chatting, nick list, then image if
        // available, then close. Later inserts use getOptionCount() - 2, which is 3 with the five
        // base options.
        this.addOption(sendItem);
        this.addOption(iconItem);
        this.addOption(chattingItem);
        this.addOption(nickListItem);
        // Probe for a camera; the image option is only offered when one can be realized
        boolean hasCamera = true;
        try {
            // The capture locator depends on DeviceInfo.vendor. openCamera makes the
            // same choice.
            if (DeviceInfo.vendor.equals("Nokia")) {
                player = Manager.createPlayer("capture://image");
            } else {
                player = Manager.createPlayer("capture://video");
            }
            player.realize();
            player.close();
            player = null;
        } catch (Exception ex) {
            // A player created before realize failed is closed too, so the camera is not held.
            if (player != null) {
                player.close();
                player = null;
            }
            hasCamera = false;
        }
        // The image option needs both canSnapshot and a working camera.
        if (DeviceInfo.canSnapshot && hasCamera) {
            this.addOption(sendImageItem);
        }
        this.addOption(closeItem);
        this.setListener(menuListener);
        // Installed as SendPhotoPage.onSend. A single chat requests image sharing with a one-name
        // array and shows a checking notice, while a group chat uses the conference call with no
        // notice.
        this.cameraCallback = new Action() {

            public final void perform() {
                if (!currentChat.isGroup) {
                    ChatClient.requestSharingImage(new String[]{currentChat.nick});
                    NotifyBox.getInstance().show("Kiểm tra ảnh...");
                } else {
                    ChatClient.requestSharingImageInConf(currentChat.nick);
                }
            }
        };
        this.notImplementedAction = new Action() {

            public final void perform() {
                NotifyBox.getInstance().show("This function not implemented yet!");
            }
        };
        // currentChat is still null at this point, so layout only runs the base layout.
        this.layout();
    }

    /**
     * With no buddy groups, a notice is shown and focus goes back to the input. Otherwise every
     * group is listed, the buddy list's current group is preselected, and the nick is prefilled
     * from the current chat.
     */
    public final void showAddFriendForm() {
        if (BuddyPage.getInstance().buddyList.getGroupCount() == 0) {
            NotifyBox.getInstance().show("Thêm nhóm trước");
            FocusManager.getInstance().requestFocus(currentChat.input);
            return;
        }
        final AddFriendForm form = new AddFriendForm(currentChat.input);
        String currentGroup = BuddyPage.getInstance().buddyList.getBuddyGroupName();
        for (int i = 0; i < BuddyPage.getInstance().buddyList.getGroupCount(); i++) {
            final String groupName = BuddyPage.getInstance().buddyList.getGroupName(i);
            if (groupName.equals(currentGroup)) {
                form.setGroup(groupName, true);
                continue;
            }
            form.setGroup(groupName, false);
        }
        form.setNick(currentChat.nick);
        form.action = new Action() {

            public final void perform() {
                // Only result 1 submits. An empty nick does nothing.
                if (form.result == 1) {
                    String nick = form.getNick();
                    String group = form.getGroup();
                    if (nick.length() == 0) {
                        return;
                    }
                    // Skip nicks failing validation or already in a group
                    if (!IdValidator.isValid(nick)) {
                        return;
                    }
                    // The match ignores case, so "Bob" against an existing "bob" returns without
                    // sending anything.
                    for (int i = 0; i < BuddyPage.getInstance().buddyList.getGroupCount(); i++) {
                        EntryList entryList = BuddyPage.getInstance().buddyList.getGroup(i);
                        for (int j = 0; j < entryList.entries.length; j++) {
                            if (entryList.entries[j].name.toLowerCase().equals(nick.toLowerCase())) {
                                return;
                            }
                        }
                    }
                    // The option is removed before the request goes out so it is not offered
                    // twice. openChat adds it back for any nick not in the buddy list.
                    if (containsOption(addNickItem)) {
                        removeOption(addNickItem);
                    }
                    // Loading starts here, but nothing in this page stops it.
                    LoadingPanel.getInstance().startLoading();
                    ChatClient.addBuddy(nick, group);
                }
            }
        };
        form.showCentered();
    }

    /**
     * Opens the camera preview. It realizes a player, wraps its VideoControl in a CameraCanvas,
     * switches to that canvas with event 900, then starts the player. A failed open or start
     * closes the player, dispatches event 901 and stops there.
     */
    public final void openCamera() {
        try {
            // The same vendor check as the constructor probe, so both pick the same locator.
            if (DeviceInfo.vendor.equals("Nokia")) {
                player = Manager.createPlayer("capture://image");
            } else {
                player = Manager.createPlayer("capture://video");
            }
            player.realize();
        } catch (Exception ex) {
            if (player != null) {
                player.close();
                player = null;
            }
            Widget.dispatchEvent(new ObjectItem(null, 901, null));
            return;
        }
        // The control is looked up by its fully qualified interface name and kept in a field for
        // the command listener.
        videoControl = (VideoControl) ((Controllable) player).getControl("javax.microedition.media.control.VideoControl");
        CameraCanvas camera = new CameraCanvas(this, videoControl);
        camera.addCommand(new Command("Chup", Command.OK, 1));
        camera.addCommand(new Command("Tro lai", Command.BACK, 1));
        camera.setCommandListener(new CommandListener() {

            public final void commandAction(Command command, Displayable display) {
                // The commands are told apart by label text, so this string must match the label
                // given at creation. Both commands end by closing the player and dispatching 901.
                if (command.getLabel().equals("Chup")) {
                    try {
                        // A null encoding asks the control for its default snapshot format.
                        byte[] imageBytes = videoControl.getSnapshot(null);
                        // The send callback and opener are set before the image and the popup are
                        // shown.
                        SendPhotoPage.getInstance().onSend = getCameraCallback(ConversationPage.this);
                        ((PopupWindow) SendPhotoPage.getInstance()).opener = currentChat.input;
                        SendPhotoPage.getInstance().setImage(imageBytes);
                        SendPhotoPage.getInstance().showCentered();
                    } catch (Exception ex) {
                        Log.write("Take picture exception");
                        Log.write(ex);
                    }
                }
                // Closing goes through the static accessors. A failure is only logged, and 901 is
                // still dispatched.
                try {
                    ConversationPage.getPlayer(ConversationPage.this).close();
                    setPlayer(ConversationPage.this, null);
                    videoControl = null;
                    System.gc();
                } catch (Exception ex) {
                    Log.write("Kill player exception");
                }
                Widget.dispatchEvent(new ObjectItem(null, 901, null));
            }
        });
        Log.write("Send event change canvas...");
        // The switch to the canvas is dispatched before the player starts, so the preview is on
        // screen when the video begins.
        Widget.dispatchEvent(new ObjectItem(this, 900, camera));
        Log.write("Start player..");
        try {
            player.start();
        } catch (Exception ex) {
            Log.write(new StringBuffer().append("Exception in start player: ").append(ex.toString()).toString());
            // The canvas and its commands are left, so the player is closed and cleared here.
            player.close();
            player = null;
            videoControl = null;
            Widget.dispatchEvent(new ObjectItem(null, 901, null));
        }
        System.gc();
    }

    /**
     * Builds the invite popup. Its opener is the chat input, and it lists the buddy list's items
     * and groups. The listener acts only in group chats.
     */
    private void buildInviteScreen() {
        ((PopupWindow) ChatPanel.getInstance()).opener = currentChat.input;
        ChatPanel.getInstance().inviteListener = new Action() {

            public final void perform() {
                if (currentChat.isGroup) {
                    String[] selection = ChatPanel.getInstance().friendList.getCheckedNames();
                    // The checks are cleared before the empty test. An empty selection therefore
                    // shows the notice with the popup left open and nothing checked.
                    ChatPanel.getInstance().friendList.uncheckAll();
                    if (selection.length <= 0) {
                        NotifyBox.getInstance().show("Hãy mời 1 người bạn!");
                        return;
                    }
                    ChatClient.inviteToConference(currentChat.nick, selection);
                    ChatPanel.getInstance().close(true);
                }
            }
        };
        ChatPanel.getInstance().open(BuddyPage.getInstance().buddyList.itemModel, BuddyPage.getInstance().buddyList.groups);
    }

    /**
     * Rebuilds the chat list from conversationList on every call, with each chat's unread flag,
     * and highlights the current chat. Picking an entry opens it and closes the list.
     */
    public final void showConversationList() {
        ChatScreen.getInstance().clearChats();
        ((PopupWindow) ChatScreen.getInstance()).opener = currentChat.input;
        for (int i = 0; i < conversationList.size; i++) {
            ChatScreen.getInstance().addChat(getChatName(i), isChatUnread(i));
        }
        // The current chat's position preselects the matching row, since rows were added in the
        // same order as conversationList.
        int chatIndex = indexOfChat(currentChat.nick);
        ChatScreen.getInstance().setChatIndex(chatIndex);
        ChatScreen.getInstance().onChoose = new Action() {

            public final void perform() {
                // The entry already exists, so openChat ignores the unread and message arguments
                // here.
                openChat(ChatScreen.getInstance().getSelectedChat(), false, null);
                ChatScreen.getInstance().close(false);
                OlaChatMidlet.getInstance().showConversationPage();
                update();
            }
        };
        // Bottom-aligned: with a page height of 320 and a popup height of 100, it is shown at y
        // 220.
        ChatScreen.getInstance().showAt(1, height - ChatScreen.getInstance().height);
    }

    public final void layout() {
        if (this.currentChat != null) {
            // The message list takes the full width and the height minus 50 for the input row. For
            // example, a page height of 300 gives 250.
            this.currentChat.messageList.setPreferredSize(new Dimension(this.width, this.height - 50));
        }
        super.layout();
    }

    public final String getName() {
        return "ConversationPage";
    }

    /**
     * Requires an open chat. It focuses the input and marks the chat as read.
     */
    public final void enterChat() {
        FocusManager.getInstance().requestFocus(this.currentChat.input);
        this.currentChat.unread = false;
    }

    /**
     * A linear scan with a case-sensitive exact match. It returns the first match, or -1 when the
     * nick is not open.
     */
    public final int indexOfChat(String nick) {
        for (int i = 0; i < conversationList.size; i++) {
            if (((ChatEntry) conversationList.get(i)).nick.equals(nick)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shorthand for a single, offline chat.
     */
    public final void openChat(String nick, boolean unread, String message) {
        openChat(nick, unread, message, false, false);
    }

    public final void openChat(String nick, boolean unread, String message, boolean group) {
        openChat(nick, unread, message, group, false);
    }

    /**
     * An existing entry keeps its own group flag, and the group argument is overwritten. unread,
     * message and online only apply to a newly created entry.
     */
    public final void openChat(String nick, boolean unread, String message, boolean group, boolean online) {
        ChatEntry chatEntry;
        int chatIndex;
        if ((chatIndex = indexOfChat(nick)) != -1) {
            chatEntry = (ChatEntry) this.conversationList.get(chatIndex);
            group = chatEntry.isGroup;
        } else {
            // A new entry is appended at the end, so the chat list keeps the order in which chats
            // were opened.
            chatEntry = new ChatEntry(this, nick, message, group, online);
            chatEntry.unread = unread;
            this.conversationList.add(chatEntry);
        }
        if (group) {
            ((TitleBorder) this.skin).title = new StringBuffer().append("Nhóm ").append(nick).toString();
        } else {
            ((TitleBorder) this.skin).title = new StringBuffer().append("Chat với ").append(nick).toString();
        }
        // Children are rebuilt for the chosen chat: input at the south, with the send button
        // beside it when hasPointer, and messages in the centre.
        this.removeAll();
        this.currentChat = chatEntry;
        if (DeviceInfo.hasPointer) {
            PlainPanel panel = new PlainPanel();
            panel.setLayout(new BorderLayout(2, 0));
            panel.addChild(chatEntry.input, "C");
            panel.addChild(this.sendButton, "E");
            panel.enabled = false;
            panel.setColor(Theme.getInstance().palette.getBackgroundColor());
            this.addChild(panel, "S");
        } else {
            this.addChild(chatEntry.input, "S");
        }
        this.addChild(chatEntry.messageList, "C");
        ((PopupWindow) this.smileyBox).opener = chatEntry.input;
        // The invite option exists only for group chats.
        if (this.currentChat.isGroup) {
            if (!this.containsOption(this.inviteItem)) {
                this.insertOption(this.inviteItem, this.getOptionCount() - 2);
            }
        } else if (this.containsOption(this.inviteItem)) {
            this.removeOption(this.inviteItem);
        }
        // With a temporary nick, the nick list is swapped for the chat-room option. The online check
        // below can still remove the chat-room option.
        if (OlaChatMidlet.temporaryNick) {
            if (this.containsOption(this.nickListItem)) {
                this.removeOption(this.nickListItem);
            }
            if (!this.containsOption(this.chatRoomItem)) {
                this.insertOption(this.chatRoomItem, this.getOptionCount() - 2);
            }
        }
        // The chat-room option follows the chat's online flag.
        if (this.currentChat.online) {
            if (!this.containsOption(this.chatRoomItem)) {
                this.insertOption(this.chatRoomItem, this.getOptionCount() - 2);
            }
        } else if (this.containsOption(this.chatRoomItem)) {
            this.removeOption(this.chatRoomItem);
        }
        // The add-nick option appears only for nicks not yet in the buddy list.
        if (BuddyPage.getInstance().buddyList.hasBuddy(nick)) {
            if (this.containsOption(this.addNickItem)) {
                this.removeOption(this.addNickItem);
                return;
            }
        } else if (!this.containsOption(this.addNickItem)) {
            this.insertOption(this.addNickItem, this.getOptionCount() - 2);
        }
    }

    /**
     * Shorthand for getOrCreateMessageList with online false.
     */
    public final ChatTextBox getMessageList(String nick, boolean unread, String message, boolean group) {
        return getOrCreateMessageList(nick, unread, message, group, false);
    }

    /**
     * Unlike openChat, this does not switch the shown chat, and it always overwrites unread.
     */
    public final ChatTextBox getOrCreateMessageList(String nick, boolean unread, String message, boolean group, boolean online) {
        ChatEntry chatEntry;
        int chatIndex;
        if ((chatIndex = indexOfChat(nick)) != -1) {
            chatEntry = (ChatEntry) this.conversationList.get(chatIndex);
        } else {
            chatEntry = new ChatEntry(this, nick, message, group, online);
            this.conversationList.add(chatEntry);
        }
        // Existing entries get the given unread value too.
        chatEntry.unread = unread;
        return chatEntry.messageList;
    }

    public final void onPress(KeyEventInfo keyEventInfo) {
    }

    public final int getChatCount() {
        return this.conversationList.size;
    }

    public final String getChatName(int entryIndex) {
        return ((ChatEntry) this.conversationList.get(entryIndex)).nick;
    }

    public final boolean isChatUnread(int chatIndex) {
        return ((ChatEntry) this.conversationList.get(chatIndex)).unread;
    }

    /**
     * Empty text only refocuses the input. A group chat sends to the conference named by the nick,
     * and a single chat sends to a one-name array.
     */
    public final void sendMessage() {
        String text = this.currentChat.input.getText();
        String[] names = {this.currentChat.nick};
        if (text.length() == 0) {
            FocusManager.getInstance().requestFocus(this.currentChat.input);
            return;
        }
        if (this.currentChat.isGroup) {
            ChatClient.sendConferenceMessage(names[0], text);
        } else {
            ChatClient.sendTextMessage(names, text);
        }
        // The message is echoed locally under the current user right after the send call, then the
        // list scrolls, the input is cleared and both widgets refresh.
        this.currentChat.messageList.addMessage(OlaChatMidlet.currentUser, text);
        this.currentChat.messageList.scrollToBottom();
        this.currentChat.input.setText("");
        this.currentChat.input.update();
        this.currentChat.messageList.update();
        FocusManager.getInstance().requestFocus(this.currentChat.input);
    }

    /**
     * What the input's fire does when it is empty: opens the emoticon box, as the icon option does.
     */
    public final void showSmileyBox() {
        smileyBox.showAt(1, height - smileyBox.height);
    }

    public final ChatTextBox getCurrentMessageList() {
        return this.currentChat.messageList;
    }

    public final TextField getCurrentChatInput() {
        return this.currentChat.input;
    }

    /** The widget that takes the keys: the open chat's input. */
    public final FocusTarget getOwner() {
        // Falls back to the base owner when no chat is open.
        return this.currentChat != null ? getCurrentChatInput() : super.getOwner();
    }

    /**
     * Leaves the current children in place. Methods that read currentChat need openChat first.
     */
    public final void clearCurrentChat() {
        this.currentChat = null;
        this.conversationList.clear();
    }

    public final ChatTextBox getMessageListAt(int chatIndex) {
        return ((ChatEntry) this.conversationList.get(chatIndex)).messageList;
    }

    /**
     * Needs currentChat to be non-null, and the compare is case-sensitive.
     */
    public final boolean isCurrentChat(String nick) {
        if (this.currentChat.nick.equals(nick)) {
            return true;
        }
        return false;
    }

    public final void setCurrentChatUnread(boolean status) {
        this.currentChat.unread = status;
    }

    /**
     * Lets the anonymous menu listener reach the private invite builder.
     */
    public static void openInviteScreen(ConversationPage page) {
        page.buildInviteScreen();
    }

    /**
     * Used by the camera command listener to hand cameraCallback to SendPhotoPage.
     */
    public static Action getCameraCallback(ConversationPage page) {
        return page.cameraCallback;
    }

    /**
     * Used by the camera command listener to reach the private player field.
     */
    public static Player getPlayer(ConversationPage page) {
        return page.player;
    }

    /**
     * Returns the value just stored.
     */
    public static Player setPlayer(ConversationPage page, Player player) {
        page.player = player;
        return player;
    }
}

package unnamed;

/**
 * One conversation: the input field, screen, and its message list.
 */
public final class ChatEntry {

    public ChatInputField screen;
    public ChatTextBox messageList;
    public String nick;
    public boolean isGroup;
    public boolean active;
    public boolean online;
    private final ConversationPage owner;

    public ChatEntry(ConversationPage page, String nickName, String initialMessage, boolean group, boolean onlineFlag) {
        this.owner = page;
        this.nick = nickName;
        this.active = false;
        this.isGroup = group;
        this.online = onlineFlag;
        this.messageList = new ChatTextBox();
        // 16777215 is 0xFFFFFF, white.
        this.messageList.setColor(16777215);
        // Screen width minus 5, e.g. 240 gives 235. Height starts at 160 until
        // ConversationPage.layout resizes it.
        this.messageList.setWidth(ScreenManager.getInstance().getWidth() - 5);
        this.messageList.setHeight(160);
        // Show the next queued name, cycling back after the fifth slot
        if (!OlaChatMidlet.chatNames[OlaChatMidlet.unreadCount].equals("")) {
            this.messageList.addMessage((String) null, new StringBuffer().append("[").append(OlaChatMidlet.chatNames[OlaChatMidlet.unreadCount]).append("]").toString());
            if (OlaChatMidlet.unreadCount == 4) {
                OlaChatMidlet.unreadCount = 0;
            } else if (OlaChatMidlet.chatNames[OlaChatMidlet.unreadCount] != "") {
                OlaChatMidlet.unreadCount++;
            }
        }
        // The initial message comes after any queued name.
        if (initialMessage != null) {
            this.messageList.addMessage((String) null, initialMessage);
        }
        this.screen = new ChatInputField(this.messageList);
        this.screen.fontStyle = 10;
        this.screen.clickAction = new PasswordConfirmAction(this, page);
    }

    public static ConversationPage getOwner(ChatEntry chatEntry) {
        return chatEntry.owner;
    }
}

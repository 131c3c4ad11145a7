/*
 * Holds the state of one conversation: the nick, the group, unread and online flags, a message
 * list and an input field bound to it. The constructor seeds the list from a shared queue of news
 * names and an optional first message, then wires the input's click to a ChatInputAction.
 */
package unnamed;

/**
 * One conversation: the input field and its message list.
 */
public final class ChatEntry {

    public ChatInputField input;
    public ChatTextBox messageList;
    public String nick;
    public boolean isGroup;
    public boolean unread;
    public boolean online;
    /**
     * Read from outside only through the static getOwner.
     */
    private final ConversationPage owner;

    public ChatEntry(ConversationPage page, String nickName, String initialMessage, boolean group, boolean onlineFlag) {
        this.owner = page;
        this.nick = nickName;
        this.unread = false;
        this.isGroup = group;
        this.online = onlineFlag;
        this.messageList = new ChatTextBox();
        this.messageList.setColor(16777215);
        this.messageList.setWidth(ScreenManager.getInstance().getWidth() - 5);
        // The list width follows the screen width less 5, while its height is fixed here.
        this.messageList.setHeight(160);
        // Show the next queued name, cycling back after the fifth slot
        if (!OlaChatMidlet.newsNames[OlaChatMidlet.newsIndex].equals("")) {
            this.messageList.addMessage((String) null, new StringBuffer().append("[").append(OlaChatMidlet.newsNames[OlaChatMidlet.newsIndex]).append("]").toString());
            if (OlaChatMidlet.newsIndex == 4) {
                OlaChatMidlet.newsIndex = 0;
            } else if (OlaChatMidlet.newsNames[OlaChatMidlet.newsIndex] != "") {
                OlaChatMidlet.newsIndex++;
            }
        }
        // A null message adds nothing beyond the optional news line.
        if (initialMessage != null) {
            this.messageList.addMessage((String) null, initialMessage);
        }
        // The input is built around this entry's message list, and its click action gets both the
        // entry and the page.
        this.input = new ChatInputField(this.messageList);
        this.input.fontStyle = 10;
        this.input.clickAction = new ChatInputAction(this, page);
    }

    public static ConversationPage getOwner(ChatEntry chatEntry) {
        return chatEntry.owner;
    }
}

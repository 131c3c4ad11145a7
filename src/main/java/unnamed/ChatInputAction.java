package unnamed;

public final class ChatInputAction implements Action {
    private final ChatEntry owner;

    public ChatInputAction(ChatEntry owner, ConversationPage page) {
        this.owner = owner;
    }

    /**
     * Empty text in the owner's input calls the page's showSmileyBox. Any other text is sent as a
     * message.
     */
    public final void perform() {
        if (this.owner.input.getText().equals("")) {
            ChatEntry.getOwner(this.owner).showSmileyBox();
        } else {
            ChatEntry.getOwner(this.owner).sendMessage();
        }
    }
}

package unnamed;

public final class PasswordConfirmAction implements Action {
    private final ChatEntry owner;

    public PasswordConfirmAction(ChatEntry owner, ConversationPage page) {
        this.owner = owner;
    }

    /**
     * Empty text in the owner's screen calls the page's postCloseCommand. Any other text is sent as a
     * message.
     */
    public final void perform() {
        if (this.owner.screen.getText().equals("")) {
            ChatEntry.getOwner(this.owner).postCloseCommand();
        } else {
            ChatEntry.getOwner(this.owner).sendMessage();
        }
    }
}

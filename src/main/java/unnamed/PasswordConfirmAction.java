package unnamed;

public final class PasswordConfirmAction implements ActionListener {
    private final ChatEntry owner;

    public PasswordConfirmAction(ChatEntry owner, ConversationPage page) {
        this.owner = owner;
    }

    /**
     * Empty text in the owner's screen calls postCloseCommand. Any other text is sent as a
     * message.
     */
    public final void run() {
        if (this.owner.screen.postCloseCommand().equals("")) {
            ChatEntry.getOwner(this.owner).postCloseCommand();
        } else {
            ChatEntry.getOwner(this.owner).sendMessage();
        }
    }
}

package unnamed;

/**
 * The profile editor's password listener. It opens the password popup with the buddy list as its
 * content, and sends a change only when result is 1.
 */
public final class PasswordCallback implements Action {
	public PasswordCallback(final OlaChatMidlet app) {
	}

	public final void perform() {
		((PopupWindow) PasswordChangeScreen.getInstance()).opener = BuddyPage
				.getInstance().buddyList;
		PasswordChangeScreen.getInstance().onConfirm = new Action() {
			public final void perform() {
				if (PasswordChangeScreen.getInstance().result == 1) {
					NotifyBox.getInstance().show("Đang đổi password");
					ChatClient.changePassword(
							PasswordChangeScreen.getInstance().getOldPassword(),
							PasswordChangeScreen.getInstance().getNewPassword());
				}
			}
		};
		PasswordChangeScreen.getInstance().showCentered();
	}
}

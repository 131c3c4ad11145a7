/*
 * Runs the second step of sending an SMS as the callback of the message dialog, which it keeps. On
 * choice 1 it closes that dialog and opens a phone-number dialog. When that dialog is confirmed,
 * SmsListener.start receives the message text, read back from the first dialog, and the number. A
 * completion alert is then shown right away.
 */
package unnamed;

public final class SendSmsAction implements Action {

    public SendSmsAction(BuddyPage owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public final void perform() {
        if (dialog.selectedIndex == 1) {
            // The message dialog is closed here, but its text is read again later in the phone
            // callback.
            dialog.close(false);
            final ConfirmDialog phoneDialog = new ConfirmDialog(
                    BuddyPage.getNickList(owner),
                    "G\u1edfi SMS", "Nh\u1eadp s\u1ed1 \u0111t:");
            phoneDialog.setModeFlags((byte) 04);
            phoneDialog.callback = new Action() {

                public final void perform() {
                    if (phoneDialog.selectedIndex == 1) {
                        // The text comes from the closed message dialog and the number from
                        // phoneDialog.
                        SmsListener.start(getDialog(SendSmsAction.this).getText(),
                                phoneDialog.getText());

                        // The alert follows directly after SmsListener.start returns.
                        BuddyPage
                                .showAlert(getOwner(SendSmsAction.this),
                                        "\u0110\u00e3 g\u1eedi xong SMS",
                                        BuddyPage.getNickList(getOwner(SendSmsAction.this)));

                    }

                }

            };
            phoneDialog.showCentered();
        }

    }

    public static ConfirmDialog getDialog(SendSmsAction action) {
        return action.dialog;
    }

    public static BuddyPage getOwner(SendSmsAction action) {
        return action.owner;
    }

    private final ConfirmDialog dialog;
    private final BuddyPage owner;

}

/*
 * Back command for RegisterScreen. It opens a pop-up SelectionMenu holding the form's Submit and
 * OK items. Dismissing the pop-up returns to the form unless OK has already run.
 */
package unnamed;

public final class MenuAction extends MenuCommand
{
	public final RegisterScreen form;

	public MenuAction(RegisterScreen form) {
		this.form = form;
	}

	public final void run()
	{
		// The pop-up is 100 px wide. Its y leaves room for two 19 px rows (38), the 18 px bottom
		// bar and a 4 px gap, so a 320 px screen puts it at y = 260.
		RegisterScreen.setMenu(form, new SelectionMenu(0, form.screenHeight - 18 - 38 - 4, 100, new MenuCommand() {
			public final void run() {
				// Dismissing returns to registerScreen unless OK has already marked the form
				// confirmed.
				if (!RegisterScreen.isConfirmed(form))
					ChatCanvas.setScreen(ChatCanvas.registerScreen);
			}
		}));
		RegisterScreen.getMenu(form).addItem(RegisterScreen.getSubmitItem(form));
		RegisterScreen.getMenu(form).addItem(RegisterScreen.getOkItem(form));
		// Draws a divider at the top of row 1, between Submit and OK.
		RegisterScreen.getMenu(form).markers = new int[] { 1 };
		ChatCanvas.setScreen(RegisterScreen.getMenu(form), false);
	}
}

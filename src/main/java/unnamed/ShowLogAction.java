/*
 * Shows the debug log screen by posting event 900 with the log's Displayable. Before that it
 * installs a back action that posts 901 for the same Displayable through the stored app.
 */
package unnamed;

public final class ShowLogAction implements Action {
	private final OlaChatMidlet app;

	public ShowLogAction(final OlaChatMidlet app) {
		this.app = app;
	}

	public final void perform() {
		Log.setBackAction(new Action() {
			public final void perform() {
				ShowLogAction.getApp(ShowLogAction.this).postEvent(
						new ObjectItem(
								Log.getDisplayable(), 901,
								null));
			}
		});
		this.app.postEvent(new ObjectItem(this, 900,
				Log.getDisplayable()));
	}

	public static OlaChatMidlet getApp(final ShowLogAction action) {
		return action.app;
	}
}

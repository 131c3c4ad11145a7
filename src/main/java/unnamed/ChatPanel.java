/*
 * Shows a dialog whose whole content is a buddy list with two options, invite and close. Callers
 * reach the shared panel through getInstance, hand it a list model and groups through open, and
 * set inviteListener to react to the invite option.
 */
package unnamed;

public final class ChatPanel extends Dialog
{
	public BuddyListScreen friendList;
	public MenuCommand closeButton;
	public Action inviteListener;
	public MenuCommand inviteButton;

	public static ChatPanel instance;
	
	/**
	 * Creates the panel on the first call; every later call returns that same panel.
	 */
	public static ChatPanel getInstance()
	{
		if (instance == null) instance = new ChatPanel();
		
		return instance;
	}
	
	public ChatPanel()
	{
		super(null);
		
		inviteButton = new MenuCommand("Mời chat");
		closeButton = new MenuCommand("Đóng");
		
		title = "Chat nhóm";
		width = 120;
		height = 116;

		friendList = new BuddyListScreen();
		friendList.emptyMessage = "Chưa có bạn";
		friendList.showMarks = true;
		content.setLayout(new RowLayout(0));
		content.addChild(friendList, "C");
		friendList.addOption(inviteButton);
		friendList.addOption(closeButton);
		friendList.inheritOptions = false;

		friendList.setListener(new OptionListener()
		{
			public final void onItem(MenuCommand id, ComponentModel model)
			{
				// Any option other than invite, which here can only be the close option, closes
				// the dialog. With no inviteListener set, the invite option does nothing.
				if (id.equals(inviteButton))
				{
					if (inviteListener != null) inviteListener.perform();
				}
				else
				{
					close(true);
				}
			}
		});
	}

	public final void layout()
	{
		super.layout();
		Rect rect = content.getContentRect();
		friendList.x = rect.left;
		friendList.y = rect.top;
		friendList.setWidth(rect.right - rect.left);
		friendList.setHeight(rect.bottom - rect.top);
	}

	public final void focusGained(FocusTarget ui)
	{
		FocusManager.getInstance().requestFocus(friendList);
		super.focusGained(ui);
	}

	public final void open(ItemList model, EntryList[] groups)
	{
		friendList.itemModel = model;
		friendList.setGroups(groups);
		showCentered();
	}
}

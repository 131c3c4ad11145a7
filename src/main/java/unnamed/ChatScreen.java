/*
 * A 120 by 120 dialog, kept as one shared instance, that lists open chats by nick and lets the
 * user pick one. The list fills the dialog's content area at construction and is refitted on every
 * layout, and focus given to the dialog is passed on to the list. The Select command and
 * activating a row both call close(false) and then run onChoose, while the Close command calls
 * close(true). Callers fill the list with clearChats and addChat and read the pick with
 * getSelectedChat.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ChatScreen extends Dialog {
    public Image onlineIcon;
    public Image newMsgIcon;
    public Action onChoose;

    public MenuCommand selectButton = new MenuCommand("Ch\u1ecdn");
    public MenuCommand closeButton = new MenuCommand("\u0110\u00f3ng");

    public ListUI chatList;

    public static ChatScreen instance;

    /**
     * The instance is created on the first call and reused afterwards, so its rows stay until
     * clearChats is called.
     */
    public static ChatScreen getInstance() {
        if (ChatScreen.instance == null) {
            ChatScreen.instance = new ChatScreen();
        }
        return ChatScreen.instance;
    }

    public ChatScreen() {
        super((FocusTarget) null);
        width = 120;
        height = 120;
        title = "B\u1ea1n \u0111ang chat";
        // Either icon stays null if loading fails, and addChat then passes null as the row
        // image.
        try {
            this.onlineIcon = MiscUtils.loadImage("onlineicon");
            this.newMsgIcon = MiscUtils.loadImage("newmsg");
        } catch (IOException ex) {
        }
        this.chatList = new ListUI();
        final Rect rect = this.getContentRect();
        this.chatList.setWidth(rect.right - rect.left);
        this.chatList.setHeight(rect.bottom - rect.top);
        this.chatList.selectionListener = new SelectionListener() {
            @Override
            public final void onSelect() {
            }

            // Activating a row works like the Select option: close(false), then onChoose if set.
            // Close uses close(true).
            @Override
            public final void onActivate() {
                ChatScreen.this.close(false);
                if (ChatScreen.this.onChoose != null) {
                    ChatScreen.this.onChoose.perform();
                }
            }
        };
        this.setLayout(new RowLayout(0));
        this.addChild((Widget) this.chatList, "C");
        this.chatList.addOption(this.selectButton);
        this.chatList.addOption(this.closeButton);
        this.chatList.inheritOptions = false;
        this.chatList.setListener(new OptionListener() {
            @Override
            public final void onItem(final MenuCommand id, final ComponentModel model) {
                if (id.equals(ChatScreen.this.selectButton)) {
                    ChatScreen.this.close(false);
                    if (ChatScreen.this.onChoose != null) {
                        ChatScreen.this.onChoose.perform();
                    }
                } else if (id.equals(ChatScreen.this.closeButton)) {
                    ChatScreen.this.close(true);
                }
            }
        });
    }

    @Override
    public final void layout() {
        // Runs the dialog's layout first so the content rectangle is current, then places and
        // sizes the list to fill it.
        super.layout();
        final Rect rect = super.content.getContentRect();
        this.chatList.x = rect.left;
        this.chatList.y = rect.top;
        this.chatList.setWidth(rect.right - rect.left);
        this.chatList.setHeight(rect.bottom - rect.top);
    }

    @Override
    public final void focusGained(final FocusTarget widget2) {
        // Focus is moved to the list before the superclass handles the gain.
        FocusManager.getInstance().requestFocus(this.chatList);
        super.focusGained(widget2);
    }

    public final void clearChats() {
        this.chatList.itemModel.clear();
    }

    public final void addChat(final String nick, final boolean unread) {
        // Unread chats show the new-message icon; all others show the online icon.
        this.chatList.addItem(nick, unread ? this.newMsgIcon : this.onlineIcon);
    }

    public final void setChatIndex(final int selectedIndex) {
        this.chatList.setSelectedIndex(selectedIndex);
    }

    public final String getSelectedChat() {
        // Requires a valid selection. The selected index is used directly as an index into the
        // chat names.
        return this.chatList.itemModel.labels[this.chatList.getSelectedIndex()];
    }
}

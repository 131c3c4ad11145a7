/*
 * Keeps the open conversations in three parallel arrays, where one index is one conversation.
 * addEntry and removeEntry rebuild all three arrays together so they keep the same length. Names
 * are compared with equals, and addEntry skips a name already present, so each name appears once.
 * RowList supplies selected, top, ROW and the row painting, and openSelected hands the chosen name
 * to the owner.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The open conversations: one row per partner with a status or new-message icon, and the log of
 * each conversation. Opening a row opens the conversation through the owner.
 */
public final class ConversationList extends RowList {

    /**
     * names, icons and logs share indexes, and no method resizes one array without resizing the
     * other two.
     */
    private String[] names = new String[0];
    private Image[] icons = new Image[0];
    private ChatLog[] logs = new ChatLog[0];

    public ConversationList(final int x, final int y, final int w, final int h) {
        super(x, y, w, h);
    }

    public void reset() {
        names = new String[0];
        icons = new Image[0];
        logs = new ChatLog[0];
        // Resetting selected and top keeps them from pointing past the emptied arrays.
        selected = 0;
        top = 0;
    }

    private int indexOf(final String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public boolean contains(final String name) {
        return indexOf(name) >= 0;
    }

    /** Adds a conversation with its own empty log, unless one with the name exists. */
    public void addEntry(final String name, final Image icon, final boolean offline) {
        if (contains(name)) {
            return;
        }
        // Each add copies all three arrays into arrays one longer; with 2 entries, the new one
        // lands at index 2.
        final int n = names.length;
        final String[] newNames = new String[n + 1];
        final Image[] newIcons = new Image[n + 1];
        final ChatLog[] newLogs = new ChatLog[n + 1];
        System.arraycopy(names, 0, newNames, 0, n);
        System.arraycopy(icons, 0, newIcons, 0, n);
        System.arraycopy(logs, 0, newLogs, 0, n);
        newNames[n] = name;
        newIcons[n] = icon;
        newLogs[n] = new ChatLog();
        names = newNames;
        icons = newIcons;
        logs = newLogs;
    }

    public void removeEntry(final String name) {
        final int at = indexOf(name);
        if (at < 0) {
            return;
        }
        final int n = names.length - 1;
        final String[] newNames = new String[n];
        final Image[] newIcons = new Image[n];
        final ChatLog[] newLogs = new ChatLog[n];
        // Copies the part before at, then shifts the part after it down by one; removing index 1
        // of 4 keeps index 0 and moves 2..3 to 1..2.
        System.arraycopy(names, 0, newNames, 0, at);
        System.arraycopy(icons, 0, newIcons, 0, at);
        System.arraycopy(logs, 0, newLogs, 0, at);
        System.arraycopy(names, at + 1, newNames, at, n - at);
        System.arraycopy(icons, at + 1, newIcons, at, n - at);
        System.arraycopy(logs, at + 1, newLogs, at, n - at);
        names = newNames;
        icons = newIcons;
        logs = newLogs;
        // Keeps selected inside the shorter arrays: removing the last of 3 while it is selected
        // moves the selection from 2 to 1, and with no entries left it stays 0.
        if (selected >= n && selected > 0) {
            selected = n - 1;
        }
    }

    public ChatLog getLog(final String name) {
        final int at = indexOf(name);
        return at < 0 ? null : logs[at];
    }

    /** The partners of all open conversations. */
    public String[] getNames() {
        // Returns the array field itself, which a later add or remove replaces rather than
        // updates.
        return names;
    }

    public String getSelectedName() {
        // names[selected] depends on reset and removeEntry keeping selected in range.
        return names.length == 0 ? null : names[selected];
    }

    public void select(final String name) {
        final int at = indexOf(name);
        if (at >= 0) {
            selected = at;
        }
    }

    public void selectIndex(final int index) {
        // Calls the int overload of select, not the name lookup defined above.
        select(index);
    }

    public int selectedIndex() {
        return selected;
    }

    public String[] tabNames() {
        return names;
    }

    /** The icons themselves, so a caller may set one. */
    public Image[] tabIcons() {
        return icons;
    }

    /** Shows the partner's status icon again in place of the new-message icon. */
    public void clearUnread(final String name) {
        final int at = indexOf(name);
        if (at >= 0) {
            // The pound-sign prefix picks the Yahoo online icon; any other name gets the plain
            // one.
            icons[at] = name.startsWith("\u00a3") ? ChatCanvas.yahooOnlineIcon : ChatCanvas.onlineIcon;
        }
    }

    public void openSelected() {
        // Nothing happens when there are no rows or no owner is set.
        if (names.length > 0 && owner != null) {
            final String name = names[selected];
            clearUnread(name);
            // The owner receives a new Contact built from the name alone.
            owner.openEntry(new Contact(name));
        }
    }

    protected int rowCount() {
        return names.length;
    }

    public void paint(final Graphics g) {
        paintBackground(g);
        // A row is painted while its top lies inside the height, so a partly visible last row is
        // still drawn.
        for (int i = top; i < names.length && (i - top) * ROW < height; i++) {
            paintRow(g, x, y + (i - top) * ROW, width, ROW, icons[i], names[i], focused && i == selected);
        }
    }
}

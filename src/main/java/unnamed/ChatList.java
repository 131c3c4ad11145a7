package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A contact list of the main screen: each group (EntryList) is a header row followed, while the
 * group is expanded, by a row for each of its contacts. It serves the Ola list, the Yahoo list
 * ("£" names) and the room list, where each group is a room whose title is the room id.
 */
public final class ChatList extends RowList {

    /** A shown row: a group header (contact null) or a contact of the group. */
    public static final class Item {
        public EntryList group;
        public Contact contact;
        public boolean selected;
        /** Address of a header's group; for a room, the room id. */
        public String address;
    }

    public EntryList[] groups = new EntryList[0];
    public Item[] items = new Item[0];
    /** The rows by group or contact, so a row keeps its selected flag across refreshes. */
    private Hashtable rows = new Hashtable();

    public ChatList(final int x, final int y, final int w, final int h) {
        super(x, y, w, h);
    }

    /** Shows the groups; a contact without a group name takes its group's. */
    public void setItems(final EntryList[] list) {
        groups = list == null ? new EntryList[0] : list;
        for (int i = 0; i < groups.length; i++) {
            for (int j = 0; groups[i].entries != null && j < groups[i].entries.length; j++) {
                if (groups[i].entries[j].group == null) {
                    groups[i].entries[j].group = groups[i].name;
                }
            }
        }
        refresh();
    }

    private Item rowOf(final EntryList group, final Contact contact) {
        final Object key = contact == null ? (Object) group : (Object) contact;
        Item item = (Item) rows.get(key);
        if (item == null) {
            item = new Item();
            item.group = group;
            item.contact = contact;
            rows.put(key, item);
            // Her own row is new only in the member list that comes when she joins a room: that
            // room, the one she is in, is the one marked, so LeaveRoomAction quits it.
            if (contact != null && group.title.length() > 0 && contact.name.equalsIgnoreCase(ChatCanvas.currentUser)) {
                for (int i = 0; i < groups.length; i++) {
                    rowOf(groups[i], null).selected = groups[i] == group;
                }
            }
        }
        item.group = group;
        item.address = group.roomId;
        return item;
    }

    /** Builds the rows again from the groups. */
    public void refresh() {
        int count = 0;
        for (int i = 0; i < groups.length; i++) {
            count += 1 + (groups[i].visible && groups[i].entries != null ? groups[i].entries.length : 0);
        }
        final Item[] shown = new Item[count];
        int at = 0;
        for (int i = 0; i < groups.length; i++) {
            shown[at++] = rowOf(groups[i], null);
            for (int j = 0; groups[i].visible && groups[i].entries != null && j < groups[i].entries.length; j++) {
                shown[at++] = rowOf(groups[i], groups[i].entries[j]);
            }
        }
        items = shown;
        if (selected >= items.length) {
            selected = items.length > 0 ? items.length - 1 : 0;
        }
    }

    private Item current() {
        return items.length == 0 ? null : items[selected];
    }

    /** True when the cursor is on a group header. */
    public boolean isGroupSelected() {
        return current() != null && current().contact == null;
    }

    public EntryList getCurrentGroup() {
        return current() == null ? null : current().group;
    }

    public String getCurrentName() {
        final Item item = current();
        if (item == null) {
            return null;
        }
        return item.contact == null ? item.group.name : item.contact.name;
    }

    public Contact findContact(final String name) {
        for (int i = 0; i < groups.length; i++) {
            for (int j = 0; groups[i].entries != null && j < groups[i].entries.length; j++) {
                if (groups[i].entries[j].name.equalsIgnoreCase(name)) {
                    return groups[i].entries[j];
                }
            }
        }
        return null;
    }

    public boolean hasContact(final String name) {
        return findContact(name) != null;
    }

    public boolean hasGroup(final String name) {
        for (int i = 0; i < groups.length; i++) {
            if (groups[i].name.equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** The contact's status; 3 when the name is not in the list. */
    public int getKind(final String name) {
        final Contact contact = findContact(name);
        return contact == null ? 3 : contact.kind;
    }

    /** The name shown for the contact. */
    public String getDisplayName(final String name) {
        final Contact contact = findContact(name);
        return contact == null ? name : contact.getDisplayName();
    }

    public void addGroup(final EntryList group) {
        if (hasGroup(group.name)) {
            return;
        }
        final EntryList[] grown = new EntryList[groups.length + 1];
        System.arraycopy(groups, 0, grown, 0, groups.length);
        grown[groups.length] = group;
        groups = grown;
        refresh();
    }

    public void removeGroup(final String name) {
        for (int i = 0; i < groups.length; i++) {
            if (groups[i].name.equals(name)) {
                final EntryList[] shrunk = new EntryList[groups.length - 1];
                System.arraycopy(groups, 0, shrunk, 0, i);
                System.arraycopy(groups, i + 1, shrunk, i, groups.length - i - 1);
                groups = shrunk;
                break;
            }
        }
        refresh();
    }

    /** Adds the contact to its group, which is created when missing. */
    public void addContact(final Contact contact) {
        EntryList target = null;
        for (int i = 0; i < groups.length; i++) {
            if (groups[i].name.equals(contact.group)) {
                target = groups[i];
            }
        }
        if (target == null) {
            addGroup(new EntryList(contact.group == null ? "" : contact.group));
            target = groups[groups.length - 1];
        }
        contact.group = target.name;
        target.addEntry(contact);
        refresh();
    }

    /** Removes every copy of the contact, the name compared without case. */
    public void removeContact(final String name) {
        for (int i = 0; i < groups.length; i++) {
            for (int j = 0; groups[i].entries != null && j < groups[i].entries.length; j++) {
                if (groups[i].entries[j].name.equalsIgnoreCase(name)) {
                    groups[i].removeByName(groups[i].entries[j].name);
                    j--;
                }
            }
        }
        refresh();
    }

    public void renameGroup(final String name, final String newName) {
        for (int i = 0; i < groups.length; i++) {
            if (groups[i].name.equals(name)) {
                groups[i].name = newName;
                for (int j = 0; groups[i].entries != null && j < groups[i].entries.length; j++) {
                    groups[i].entries[j].group = newName;
                }
            }
        }
        refresh();
    }

    public void moveContact(final String name, final String group) {
        final Contact contact = findContact(name);
        if (contact == null) {
            return;
        }
        removeContact(name);
        contact.group = group;
        addContact(contact);
    }

    /** Sets the name shown for every copy of the contact. */
    public void setDisplayName(final String name, final String text) {
        for (int i = 0; i < groups.length; i++) {
            for (int j = 0; groups[i].entries != null && j < groups[i].entries.length; j++) {
                if (groups[i].entries[j].name.equalsIgnoreCase(name)) {
                    groups[i].entries[j].displayText = text;
                }
            }
        }
    }

    /** Sets the status message of every copy of the contact. */
    public void updateMessage(final String name, final String message) {
        for (int i = 0; i < groups.length; i++) {
            for (int j = 0; groups[i].entries != null && j < groups[i].entries.length; j++) {
                if (groups[i].entries[j].name.equalsIgnoreCase(name)) {
                    groups[i].entries[j].statusMessage = message;
                }
            }
        }
    }

    /** A status change from the server: the new status and message of every copy. */
    public void updateStatus(final String name, final int status, final String message, final int loginType) {
        for (int i = 0; i < groups.length; i++) {
            for (int j = 0; groups[i].entries != null && j < groups[i].entries.length; j++) {
                if (groups[i].entries[j].name.equalsIgnoreCase(name)) {
                    groups[i].entries[j].kind = status;
                }
            }
        }
        updateMessage(name, message);
    }

    /**
     * A contact opens its conversation. A header expands or collapses its group and is marked
     * while expanded; expanding a room also opens the room's conversation.
     */
    public void openSelected() {
        final Item item = current();
        if (item == null || owner == null) {
            return;
        }
        if (item.contact != null) {
            owner.openEntry(item.contact);
            return;
        }
        item.group.visible = !item.group.visible;
        item.selected = item.group.visible;
        refresh();
        if (item.group.visible && item.group.title.length() > 0) {
            owner.openEntry(new Contact(item.group.title));
        }
    }

    public void close() {
        groups = new EntryList[0];
        items = new Item[0];
        rows = new Hashtable();
        selected = 0;
    }

    protected int rowCount() {
        return items.length;
    }

    public void paint(final Graphics g) {
        paintBackground(g);
        for (int i = top; i < items.length && (i - top) * ROW < height; i++) {
            final Item item = items[i];
            final int rowY = y + (i - top) * ROW;
            if (item.contact == null) {
                final int total = item.group.entries == null ? 0 : item.group.entries.length;
                paintRow(g, x, rowY, width, ROW, item.group.visible ? ChatCanvas.openGroupIcon : ChatCanvas.closeGroupIcon,
                        item.group.name + " (" + item.group.countOnline() + "/" + total + ")", focused && i == selected);
            } else {
                final boolean yahoo = item.contact.name.startsWith("\u00a3");
                Image icon;
                if (item.contact.kind == 2) {
                    icon = yahoo ? ChatCanvas.yahooOnlineIcon : ChatCanvas.onlineIcon;
                } else {
                    icon = yahoo ? ChatCanvas.yahooOfflineIcon : ChatCanvas.offlineIcon;
                }
                // In a room, a member's display text is its status line (ChatController.updateMemberStatus),
                // so its row shows the name.
                String label = item.group.title.length() > 0 ? item.contact.name : item.contact.getDisplayName();
                // The status line of the login list (hint) shows until a live change (statusMessage) replaces it.
                final String line = item.contact.statusMessage != null ? item.contact.statusMessage : item.contact.hint;
                if (line != null && line.length() > 0) {
                    label = label + " - " + line;
                }
                paintRow(g, x + 8, rowY, width - 8, ROW, icon, label, focused && i == selected);
            }
            if (item.selected && ChatCanvas.markIcon != null) {
                g.drawImage(ChatCanvas.markIcon, x + width - 4 - ChatCanvas.markIcon.getWidth(), rowY + 6, Graphics.TOP | Graphics.LEFT);
            }
        }
    }
}

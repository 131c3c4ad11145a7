package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The photo-history tab: the three categories as header rows, each followed by its photos.
 * Choosing a photo opens the item menu of the main screen.
 */
public final class DirListingView extends TabContent {

    private final MenuItem[] categories;
    private final Vector[] entries = new Vector[3];
    /** Rows as shown: a MenuItem for a category header, a HistoryEntry for a photo. */
    private Vector rows = new Vector();
    private int selected = 0;
    private int top = 0;
    private static final int ROW = 20;

    public DirListingView(final int x, final int y, final int w, final int h) {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
        categories = new MenuItem[] {new MenuItem(Resources.getInstance().firstCategory, null),
            new MenuItem(Resources.getInstance().secondCategory, null), new MenuItem(Resources.getInstance().thirdCategory, null)};
        for (int i = 0; i < 3; i++) {
            entries[i] = new Vector();
        }
        refresh();
    }

    public void refresh() {
        rows = new Vector();
        for (int i = 0; i < 3; i++) {
            rows.addElement(categories[i]);
            for (int j = 0; j < entries[i].size(); j++) {
                rows.addElement(entries[i].elementAt(j));
            }
        }
        if (selected >= rows.size()) {
            selected = rows.size() - 1;
        }
    }

    /** The category of the row under the cursor. */
    public MenuItem getSelectedCategory() {
        MenuItem category = categories[0];
        for (int i = 0; i <= selected; i++) {
            if (rows.elementAt(i) instanceof MenuItem) {
                category = (MenuItem) rows.elementAt(i);
            }
        }
        return category;
    }

    private int selectedCategoryIndex() {
        final MenuItem category = getSelectedCategory();
        for (int i = 0; i < 3; i++) {
            if (categories[i] == category) {
                return i;
            }
        }
        return 0;
    }

    /** The photo under the cursor, or null on a category header. */
    public HistoryEntry getCurrent() {
        final Object row = rows.elementAt(selected);
        return row instanceof HistoryEntry ? (HistoryEntry) row : null;
    }

    /** Replaces the photos of category filter (1 to 3). */
    public void setEntries(final HistoryEntry[] list, final int filter) {
        final int at = filter >= 1 && filter <= 3 ? filter - 1 : selectedCategoryIndex();
        entries[at].removeAllElements();
        for (int i = 0; list != null && i < list.length; i++) {
            entries[at].addElement(list[i]);
        }
        refresh();
    }

    public void append(final HistoryEntry entry, final int category) {
        entries[category >= 1 && category <= 3 ? category - 1 : 0].addElement(entry);
        refresh();
    }

    /** Drops the photos of the category whose request failed. */
    public void flush() {
        final int filter = AccountService.defaultFilter;
        entries[filter >= 1 && filter <= 3 ? filter - 1 : 0].removeAllElements();
        refresh();
    }

    /** Empties the category under the cursor until it is loaded again. */
    public void reset() {
        entries[selectedCategoryIndex()].removeAllElements();
        refresh();
    }

    public void select(final int index) {
        if (index >= 0 && index < rows.size()) {
            selected = index;
        }
    }

    public boolean handleKey(final int keyCode) {
        if (keyCode == 12 || keyCode == 13) {
            selected = (selected + (keyCode == 12 ? rows.size() - 1 : 1)) % rows.size();
            return true;
        }
        if (keyCode == 16 && getCurrent() != null) {
            ChatCanvas.listScreen.cmdShowViewerMenu.action.run();
            return true;
        }
        return false;
    }

    public void handlePointer(final int px, final int py) {
        final int row = top + (py - y) / ROW;
        if (row >= 0 && row < rows.size()) {
            final boolean again = row == selected;
            selected = row;
            if (again) {
                handleKey(16);
            }
        }
    }

    public void paint(final Graphics g) {
        g.setClip(x, y, width, height);
        g.setColor(0xffffff);
        g.fillRect(x, y, width, height);
        top = scrollTop(top, selected, height / ROW);
        for (int i = top; i < rows.size() && (i - top) * ROW < height; i++) {
            final Object row = rows.elementAt(i);
            if (row instanceof MenuItem) {
                paintRow(g, x, y + (i - top) * ROW, width, ROW, ChatCanvas.openGroupIcon, ((MenuItem) row).label, focused && i == selected);
            } else {
                final HistoryEntry entry = (HistoryEntry) row;
                paintRow(g, x + 10, y + (i - top) * ROW, width - 10, ROW, ChatCanvas.newImage,
                        entry.name + " (" + entry.size + "Kb) " + entry.date, focused && i == selected);
            }
        }
    }
}

package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The photo-history tab: the three categories as header rows, each followed by its photos.
 * Choosing a photo opens the item menu of the main screen.
 */
public final class SharedPhotosList extends RowList {

    private final MenuItem[] categories;
    private final Vector[] photos = new Vector[3];
    /** Rows as shown: a MenuItem for a category header, a HistoryEntry for a photo. */
    private Vector rows = new Vector();

    public SharedPhotosList(final int x, final int y, final int w, final int h) {
        super(x, y, w, h);
        categories = new MenuItem[] {new MenuItem(Resources.getInstance().firstCategory, null),
            new MenuItem(Resources.getInstance().secondCategory, null), new MenuItem(Resources.getInstance().thirdCategory, null)};
        for (int i = 0; i < 3; i++) {
            photos[i] = new Vector();
        }
        refresh();
    }

    public void refresh() {
        rows = new Vector();
        for (int i = 0; i < 3; i++) {
            rows.addElement(categories[i]);
            for (int j = 0; j < photos[i].size(); j++) {
                rows.addElement(photos[i].elementAt(j));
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
    public HistoryEntry getSelectedPhoto() {
        final Object row = rows.elementAt(selected);
        return row instanceof HistoryEntry ? (HistoryEntry) row : null;
    }

    /** Replaces the photos of category filter (1 to 3). */
    public void setPhotos(final HistoryEntry[] list, final int filter) {
        final int at = filter >= 1 && filter <= 3 ? filter - 1 : selectedCategoryIndex();
        photos[at].removeAllElements();
        for (int i = 0; list != null && i < list.length; i++) {
            photos[at].addElement(list[i]);
        }
        refresh();
    }

    public void append(final HistoryEntry entry, final int category) {
        photos[category >= 1 && category <= 3 ? category - 1 : 0].addElement(entry);
        refresh();
    }

    /** Drops the photos of the category whose request failed. */
    public void clearRequestedCategory() {
        final int filter = AccountService.photoCategory;
        photos[filter >= 1 && filter <= 3 ? filter - 1 : 0].removeAllElements();
        refresh();
    }

    /** Empties the category under the cursor until it is loaded again. */
    public void reset() {
        photos[selectedCategoryIndex()].removeAllElements();
        refresh();
    }

    protected int rowCount() {
        return rows.size();
    }

    /** Opens the item menu of the cursor photo. */
    public void openSelected() {
        ChatCanvas.listScreen.cmdShowPhotoMenu.action.run();
    }

    /** FIRE on a category header is left to the screen. */
    public boolean handleKey(final int keyCode) {
        return (keyCode != 16 || getSelectedPhoto() != null) && super.handleKey(keyCode);
    }

    public void paint(final Graphics g) {
        paintBackground(g);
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

/*
 * Keeps parallel arrays of tab names and contents, paints them as a horizontal strip and tracks
 * the selected index. addTab and removeTab rebuild both arrays and shift selected so it stays on
 * the same tab where possible. nextTab, prevTab and handlePointer all go through selectTab. Each
 * tab is its name's width plus 12 pixels, and paint and handlePointer both use firstX so the hit
 * areas match what is drawn.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The 18-pixel tab strip of the main screen. Each change of the selected tab calls
 * owner.showTab with the tab's name. It is shown on every tab, so its tab name is "olaTab".
 */
public final class TabBar extends TabContent {

    /**
     * Indexed together with contents; names are also the lookup keys, so addTab refuses
     * duplicates.
     */
    public String[] names;
    public TabContent[] contents;
    public int selected = 0;

    public TabBar(final String[] names, final TabContent[] contents, final int x, final int y, final int w) {
        this.names = names;
        this.contents = contents;
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = 18;
        this.focusable = false;
    }

    public String getTabName() {
        return "olaTab";
    }

    private int indexOf(final String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public void addTab(final String name, final TabContent content) {
        addTab(name, content, names.length);
    }

    /** Inserts the tab at index; a name already present is not added again. */
    public void addTab(final String name, final TabContent content, final int index) {
        if (indexOf(name) >= 0) {
            return;
        }
        // An index outside 0 to names.length appends the tab at the end.
        final int at = index < 0 || index > names.length ? names.length : index;
        final String[] newNames = new String[names.length + 1];
        final TabContent[] newContents = new TabContent[names.length + 1];
        System.arraycopy(names, 0, newNames, 0, at);
        System.arraycopy(contents, 0, newContents, 0, at);
        newNames[at] = name;
        newContents[at] = content;
        System.arraycopy(names, at, newNames, at + 1, names.length - at);
        System.arraycopy(contents, at, newContents, at + 1, names.length - at);
        // Keeps the same tab selected after an insert at or before it: selected 2 with an insert
        // at 1 becomes 3. On an empty bar selected stays 0, which is the new tab.
        if (selected >= at && names.length > 0) {
            selected++;
        }
        names = newNames;
        contents = newContents;
    }

    public void removeTab(final String name) {
        final int at = indexOf(name);
        if (at < 0) {
            return;
        }
        final int n = names.length - 1;
        final String[] newNames = new String[n];
        final TabContent[] newContents = new TabContent[n];
        System.arraycopy(names, 0, newNames, 0, at);
        System.arraycopy(contents, 0, newContents, 0, at);
        System.arraycopy(names, at + 1, newNames, at, n - at);
        System.arraycopy(contents, at + 1, newContents, at, n - at);
        names = newNames;
        contents = newContents;
        // Removing a tab before the selected one, or the last tab while it is selected, moves the
        // selection back by one, never below 0; removing the selected tab elsewhere leaves the
        // index on the tab that followed it.
        if (selected > at || selected >= n) {
            selected = selected > 0 ? selected - 1 : 0;
        }
    }

    public void selectTab(final String name) {
        final int at = indexOf(name);
        if (at >= 0) {
            selected = at;
            if (owner != null) {
                owner.showTab(name);
            }
        }
    }

    public void nextTab() {
        selectTab(names[(selected + 1) % names.length]);
    }

    public void prevTab() {
        // Adding names.length before the modulo keeps the index non-negative, so from tab 0 it
        // wraps to the last tab.
        selectTab(names[(selected + names.length - 1) % names.length]);
    }

    public void handlePointer(final int px, final int py) {
        // Only the horizontal position is tested, and the strip is shifted by firstX exactly as in
        // paint.
        int tabX = x - firstX();
        for (int i = 0; i < names.length; i++) {
            final int w = TextUtil.stringWidth(names[i]) + 12;
            if (px >= tabX && px < tabX + w) {
                selectTab(names[i]);
                return;
            }
            tabX += w;
        }
    }

    /** How far the strip is moved left so that the selected tab is in view. */
    private int firstX() {
        int start = 0;
        for (int i = 0; i < selected; i++) {
            start += TextUtil.stringWidth(names[i]) + 12;
        }
        final int end = start + TextUtil.stringWidth(names[selected]) + 12;
        // The strip shifts only when the selected tab's right edge passes width, and then by just
        // enough to end at it: tabs 40, 50 and 60 wide, width 120, third selected gives end 150
        // and a shift of 30.
        return end > width ? end - width : 0;
    }

    public void paint(final Graphics g) {
        g.setClip(x, y, width, height);
        ChatCanvas.drawFadedPanel(g, x, y, width, height, 2);
        int tabX = x - firstX();
        for (int i = 0; i < names.length; i++) {
            final int w = TextUtil.stringWidth(names[i]) + 12;
            if (i == selected) {
                ChatCanvas.drawGradientBox(g, tabX, y, w, height);
                TextUtil.selectHighlightColor();
            } else {
                TextUtil.resetColor();
            }
            // The label is inset 6 pixels, half the 12-pixel padding, and centred vertically in
            // the strip.
            TextUtil.drawString(g, names[i], tabX + 6, y + (height - TextUtil.fontHeight()) / 2, 0);
            tabX += w;
        }
    }
}

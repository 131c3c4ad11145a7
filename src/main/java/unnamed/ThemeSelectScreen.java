/*
 * A single shared dialog listing six theme names. Moving the selection saves the name through
 * Credentials.saveTheme and swaps Theme's palette for the matching colors class. It then rebuilds
 * the buddy list items and repaints and flushes the whole screen. The OK option closes the dialog
 * and runs onSelect; activating an item only closes it. selectCurrentTheme preselects the row
 * whose label equals the current palette's label.
 */
package unnamed;

public final class ThemeSelectScreen extends Dialog {
    public Action onSelect;
    public MenuCommand okOption = new MenuCommand("OK");
    public ListUI themeList;
    public static ThemeSelectScreen instance;

    /**
     * Created lazily. The onSelect listeners refer back to this instance, so it must be the one
     * shown.
     */
    public static ThemeSelectScreen getInstance() {
        if (instance == null) {
            instance = new ThemeSelectScreen();
        }
        return instance;
    }

    public ThemeSelectScreen() {
        super(null);
        this.width = 120;
        this.height = 120;
        this.title = "Chọn chủ đề";
        this.themeList = new ListUI();
        // The list is sized from the content rect of the fixed 120x120 dialog; layout resizes it
        // again later.
        Rect rect = this.getContentRect();
        this.themeList.setWidth(rect.right - rect.left);
        this.themeList.setHeight(rect.bottom - rect.top);
        this.themeList.selectionListener = new SelectionListener() {
            private final ThemeSelectScreen owner = ThemeSelectScreen.this;

            public final void onSelect() {
            }

            public final void onActivate() {
               owner.close(true);
                if (owner.onSelect != null) {
                owner.onSelect.perform();
                }
            }
        };
        this.setLayout(new RowLayout(0));
        this.addChild(this.themeList, "C");
        // The list offers only OK and an empty-named option, with inheritance off.
        themeList.addOption(okOption);
        themeList.addOption(new MenuCommand(""));
        themeList.inheritOptions = false;
        themeList.setListener(new OptionListener() {
        private final ThemeSelectScreen owner = ThemeSelectScreen.this;

        public final void onItem(MenuCommand opt, ComponentModel context) {
        // OK is matched with equals against this dialog's own okOption.
        if (opt.equals(owner.okOption)) {
        owner.close(true);
        if (owner.onSelect != null) {
        owner.onSelect.perform();
        }
        }
        }
        });
        // These labels must equal the palettes' getLabel values for selectCurrentTheme to find
        // them; for example, ClassicTheme returns "Classic".
        themeList.addItem("Asao", null);
        themeList.addItem("Classic", null);
        themeList.addItem("Maple", null);
        themeList.addItem("Jungle", null);
        themeList.addItem("Valentine", null);
        themeList.addItem("Death", null);
        // Replaces the listener above: switching the selection applies the theme immediately
        themeList.selectionListener = new SelectionListener() {
            // Activating an item only closes the dialog; onSelect is not run on this path.
            public final void onActivate() {
            ThemeSelectScreen.getInstance().close(true);
            }
            public final void onSelect() {
            // The selected label is saved before the palette changes. A label matching none of the
            // six names is still saved, and the palette stays as it was.
            Credentials.saveTheme(ThemeSelectScreen.getInstance().themeList.getSelectedItem());
                if(ThemeSelectScreen.getInstance().themeList.getSelectedItem().equals("Classic")){
                Theme.getInstance().palette = new ClassicThemeColors();
                }
                if(ThemeSelectScreen.getInstance().themeList.getSelectedItem().equals("Maple")){
                Theme.getInstance().palette = new MapleThemeColors();
                }
                if(ThemeSelectScreen.getInstance().themeList.getSelectedItem().equals("Jungle")){
                Theme.getInstance().palette = new JungleThemeColors();
                }
                if(ThemeSelectScreen.getInstance().themeList.getSelectedItem().equals("Valentine")){
                Theme.getInstance().palette = new ValentineThemeColors();
                }
                if(ThemeSelectScreen.getInstance().themeList.getSelectedItem().equals("Death")){
                Theme.getInstance().palette = new DeathThemeColors();
                }
                if(ThemeSelectScreen.getInstance().themeList.getSelectedItem().equals("Asao")){
                Theme.getInstance().palette = new AsaoThemeColors();
                }
                // After the palette swap, the buddy list items are rebuilt, then the whole screen
                // is marked for repaint and flushed right away.
                BuddyPage.getInstance().buddyList.rebuildItems();
                ScreenManager.getInstance().repaintRegion(0, 0, ScreenManager.getInstance().getWidth(), ScreenManager.getInstance().getHeight());
                ScreenManager.getInstance().flushUpdates();
            }
        };
    }

    /**
     * After the dialog's own layout, the list is refitted to fill the content panel.
     */
    public final void layout() {
        super.layout();
        Rect rect = super.content.getContentRect();
        this.themeList.x = rect.left;
        this.themeList.y = rect.top;
        this.themeList.setWidth(rect.right - rect.left);
        this.themeList.setHeight(rect.bottom - rect.top);
    }


    /**
     * Focus goes to the list before the dialog's own focus handling runs.
     */
    public final void focusGained(FocusTarget widget) {
        FocusManager.getInstance().requestFocus(this.themeList);
        super.focusGained(widget);
    }

    /**
     * Example: a palette labelled "Classic" selects index 1. With no match, the selection is left
     * unchanged.
     */
    public final void selectCurrentTheme() {
        String theme = Theme.getInstance().palette.getLabel();
        for (int i = 0; i < this.themeList.itemModel.size(); i++) {
            if (this.themeList.itemModel.labels[i].equals(theme)) {
                this.themeList.itemModel.select(i);
                return;
            }
        }
    }
}

package unnamed;

public final class SceneManager {
    private LookAndFeel lookAndFeel;

    private static SceneManager instance = null;

    public static SceneManager getInstance() {
        if (instance == null) {
            instance = new SceneManager();
        }
        return instance;
    }

    /**
     * The old one's cache is cleared before the switch. The new one must not be null, because
     * createPainters is called on it.
     */
    public final void setLookAndFeel(LookAndFeel ui) {
        if (lookAndFeel != null) {
            lookAndFeel.clearCache();
        }

        lookAndFeel = ui;
        lookAndFeel.createPainters();
    }

    /**
     * All three lookups need setLookAndFeel to have been called first, since lookAndFeel starts null.
     */
    public final WidgetPainter getRenderer(Widget widget) {
        return lookAndFeel.getUi(widget.getTypeName());
    }

    public final CaretBase getCaretPainter(Caret caret) {
        return lookAndFeel.getCaretPainter();
    }

    public final Skin getSkin(String name) {
        return lookAndFeel.getSkin(name);
    }
}

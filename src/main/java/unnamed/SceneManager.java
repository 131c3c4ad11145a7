package unnamed;

public final class SceneManager {
    private UiManager currentScene;

    private static SceneManager instance = null;

    public static SceneManager getInstance() {
        if (instance == null) {
            instance = new SceneManager();
        }
        return instance;
    }

    /**
     * The old scene's cache is cleared before the switch. The new scene must not be null, because
     * initRenderer is called on it.
     */
    public final void setScene(UiManager scene) {
        if (currentScene != null) {
            currentScene.clearCache();
        }

        currentScene = scene;
        currentScene.initRenderer();
    }

    /**
     * All three lookups need setScene to have been called first, since currentScene starts null.
     */
    public final WidgetPainter getRenderer(Widget widget) {
        return currentScene.getUi(widget.getTypeName());
    }

    public final CaretBase getCaretPainter(Caret caret) {
        return currentScene.getCaretPainter();
    }

    public final Skin getSkin(String name) {
        return currentScene.getSkin(name);
    }
}

package unnamed;

public final class SonyKeyboard extends Keyboard {
    public SonyKeyboard() {
        this(0);
    }

    private SonyKeyboard(int n) {
        super(n);
    }

    public final boolean isModeKey(final int in) {
        // Only key code 4194304 counts as the mode key.
        if (in == 4194304) return true;
        return false;
    }

    public final void setTypingMode(final int n) {
        // Rebuilds the model only when the length changes, keeping the current value (0 if there
        // was no model), then notifies listeners.
        if (model == null || (model != null && model.getTypingMode() != n)) {
            final int value = (model != null) ? model.getValue() : 0;
            model = modeFactory.createModel(this, value, n);
            notifyListeners();
        }
    }

    /**
     * Same as setTypingMode but for the value, keeping the length, and without notifying listeners.
     */
    public final void setValueSilently(final int n) {
        if (model == null || (model != null && model.getValue() != n)) {
            final int length = (model != null) ? model.getTypingMode() : 0;
            model = modeFactory.createModel(this, n, length);
        }
    }
}

package unnamed;

public final class SonyKeyboard extends Keyboard {
    public SonyKeyboard() {
        this(0);
    }

    private SonyKeyboard(int length) {
        super(length);
    }

    public final boolean isModeKey(final int flags) {
        // Only key code 4194304 counts as the mode key.
        if (flags == 4194304) return true;
        return false;
    }

    public final void setTypingMode(final int length) {
        // Rebuilds the model only when the length changes, keeping the current value (0 if there
        // was no model), then notifies listeners.
        if (model == null || (model != null && model.getLength() != length)) {
            final int value = (model != null) ? model.getValue() : 0;
            model = modeFactory.getNumericHandler(this, value, length);
            notifyListeners();
        }
    }

    /**
     * Same as setTypingMode but for the value, keeping the length, and without notifying listeners.
     */
    public final void setValueSilently(final int value) {
        if (model == null || (model != null && model.getValue() != value)) {
            final int length = (model != null) ? model.getLength() : 0;
            model = modeFactory.getNumericHandler(this, value, length);
        }
    }
}

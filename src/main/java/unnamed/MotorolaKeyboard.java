/*
 * Keyboard whose key-code table adds seven device codes on top of the default KeyFlags mapping,
 * and which treats only flag 2097152 as the mode key. modeFactory rebuilds its input model
 * whenever the typing mode or value changes. setTypingMode keeps the current value and notifies
 * listeners. setValueSilently keeps the current typing mode and notifies nobody.
 */
package unnamed;

public final class MotorolaKeyboard extends Keyboard {

    public MotorolaKeyboard() {
        this(0);
    }

    private MotorolaKeyboard(int flags) {
        // Maps device key codes to key flags
        super(flags, new KeyFlags() {

            public final int flagForCode(int code) {
                switch (code) {
                    case -23:
                        return 32;

                    case -22:
                        return 1024;

                    case -21:
                        return 512;

                    case -20:
                        return 16;

                    case -6:
                        return 2;

                    case -5:
                        return 8;

                    case -2:
                        return 4;
                }

                // Codes outside the switch fall back to the base mapping.
                return super.flagForCode(code);
            }
        }, null);
    }

    public final boolean isModeKey(int keyCode) {
        // Only flag 2097152 is the mode key.
        if (keyCode == 2097152) {
            return true;
        } else {
            return false;
        }
    }

    public final void setTypingMode(int length) {
        // The model is rebuilt only when none exists or its mode differs. E.g. setTypingMode(2) on
        // a model with mode 1 and value 5 yields mode 2 with value 5; a second call with 2 does
        // nothing.
        if (model == null || (model != null && model.getTypingMode() != length)) {
            int value;
            if (model != null) {
                value = model.getValue();
            } else {
                value = 0;
            }
            model = modeFactory.createModel(this, value, length);
            notifyListeners();
        }
    }

    public final void setValueSilently(int value) {
        if (model == null || (model != null && model.getValue() != value)) {
            int length;
            if (model != null) {
                length = model.getTypingMode();
            } else {
                length = 0;
            }
            model = modeFactory.createModel(this, value, length);
        }
    }
}

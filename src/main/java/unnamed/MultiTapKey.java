/*
 * Tracks one multi-tap key. Presses within timeout milliseconds cycle through keySequence. A press
 * after a longer pause restarts at the first entry and asks the owning KeyMapper to commit.
 * changed becomes 1 whenever the selection moves. The static lastKeyTime is shared by all
 * instances for accept's timeout check.
 */
package unnamed;

/**
 * Multi-tap key definition.
 */
public class MultiTapKey implements AccentTable {
    public KeyMapper owner;
    public int keyCode;
    public int[] keySequence;
    public int timeout;
    public int heavyIndex;
    public long lastPressTime;
    public static long lastKeyTime;

    public int position = 0;
    public int changed;

    public MultiTapKey(KeyMapper owner, int keyCode,
                       int sequence[], int timeout) {
        // The heavy index defaults to the last entry. A null sequence passes 0 and is rejected by
        // the other constructor. An empty one passes -1 but fails the length check first.
        this(owner, keyCode, sequence, timeout,
                sequence != null ? sequence.length - 1 : 0);
    }

    public MultiTapKey(KeyMapper owner, int keyCode, int[] sequence,
                       int timeout, int heavyIndex) {
        if (sequence == null) {
            throw new NullPointerException(
                    "sequence of keys cannot be null.");
        }
        if (sequence.length == 0) {
            throw new RuntimeException(
                    "sequence length must be greater than zero.");
        }
        if (heavyIndex < 0 || heavyIndex >= sequence.length) {
            throw new RuntimeException("heavy key code index out of bound");
        }

        this.owner = owner;
        this.keyCode = keyCode;
        this.keySequence = sequence;
        this.timeout = timeout;
        this.heavyIndex = heavyIndex;
    }

    public void reset() {
        position = 0;
        changed = 0;
        lastPressTime = System.currentTimeMillis();
        updateLastKey();
    }

    private void updateLastKey() {
        Integer last = owner.currentKey;
        if (last != null && keyCode != last.intValue()) {
            lastKeyTime = lastPressTime;
        }
    }

    public int getCurrentChar() {
        return keySequence[position];
    }

    public void press() {
        long time = System.currentTimeMillis();
        // A key never pressed has lastPressTime 0, so its first press takes this branch.
        if (time - lastPressTime > timeout) {
            reset();
            owner.commit();
        } else {
            // Wraps around: with three entries, position goes 0, 1, 2, 0.
            if (position == keySequence.length - 1) {
                position = 0;
            } else {
                ++position;
            }
            changed = 1;
        }
        // Runs before lastPressTime is updated, so after a quick press lastKeyTime gets the
        // previous press time when another key is current.
        updateLastKey();
        lastPressTime = time;
    }

    public void selectHeavyKey() {
        if (keySequence.length > 0) {
            position = heavyIndex;
            changed = 1;
        }
    }

    public boolean accept() {
        long time = System.currentTimeMillis();

        // A lastKeyTime of 0 always accepts; otherwise the check fails once more than timeout ms
        // have passed since the last accepted key.
        if (lastKeyTime > 0 && (time - lastKeyTime) > timeout) {
            return false;
        }
        changed = 1;
        lastKeyTime = time;
        return true;
    }
}

package unnamed;

/**
 * Told by a Keyboard when its typing mode changes.
 */
public interface TypingModeListener {
    void typingModeChanged(Keyboard keyboard);
}

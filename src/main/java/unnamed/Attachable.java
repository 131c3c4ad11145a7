package unnamed;

/**
 * Implemented by objects that bind themselves to a Keyboard.
 */
public interface Attachable {
    void attachTo(Keyboard keyboard);
}

package unnamed;

/**
 * Implemented by objects that bind themselves to a ViewComponent.
 */
public interface Attachable {
    void attachTo(ViewComponent viewComponent);
}

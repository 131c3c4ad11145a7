package unnamed;

/**
 * State of a photo sent to a phone: whether the image is awaited and whether its id was
 * requested.
 */
public final class PhoneImageState {

    public boolean awaitingImage = false;
    public boolean requested = false;

    public void clear() {
        awaitingImage = false;
        requested = false;
    }
}

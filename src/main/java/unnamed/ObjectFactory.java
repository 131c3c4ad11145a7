/*
 * Lazily created singleton that maps a numeric type id to a new DataLoader: 1 RecordTableLoader, 2
 * NamedBlob, 3 ImageSetLoader, 4 PaletteImageLoader. Any other id throws IllegalArgumentException.
 */
package unnamed;

/**
 * Creates data object
 */
public final class ObjectFactory {
    public static ObjectFactory instance;

    public static ObjectFactory getInstance() {
        if (instance == null) {
            instance = new ObjectFactory();
        }
        return instance;
    }

    private ObjectFactory() {
    }

    public final DataLoader create(int typeId) {
        switch (typeId) {
            case 1:
                return new RecordTableLoader();
            case 2:
                return new NamedBlob();
            case 3:
                return new ImageSetLoader();
            case 4:
                return new PaletteImageLoader();
            default:
                throw new IllegalArgumentException("Do not support data type: " + typeId);
        }
    }
}

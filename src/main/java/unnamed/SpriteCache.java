package unnamed;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Single shared cache of renderers keyed by image name.
 */
public final class SpriteCache {

    /**
     * Never returns null, because a failed or null name falls back to one shared TextRenderer.
     */
    public final FontRenderer getSprite(String imageName) {
        FontRenderer image = null;

        if (imageName == null)
            image = getDefaultSprite();
        else {
            image = loadSprite(imageName);
            if (image == null)
                image = getDefaultSprite();
        }

        return image;
    }

    private FontRenderer getDefaultSprite() {
        if (defaultSprite == null)
            defaultSprite = new TextRenderer();
        return defaultSprite;
    }

    /**
     * Returns null for a null name, when no loader is set, for a non-recolorable PaletteImage, or
     * on a read error. Only non-null results are cached, so failed names are retried on every
     * call.
     */
    private FontRenderer loadSprite(String imageName) {
        if (imageName == null)
            return null;

        FontRenderer image;

        // truong hop da co trong bang
        if (spriteTable.containsKey(imageName))
            image = (FontRenderer) spriteTable.get(imageName);

        // truong hop nap tu loader
        else if (moduleLoader != null) {

            try {
                image = null;

                Object asset = moduleLoader.readWeb(imageName);
                if (asset instanceof TintedFrameSet)

                    image = new GlyphRenderer((TintedFrameSet) asset);
                // This check runs after the TintedFrameSet check, so an asset matching both ends
                // up as a SheetFont.
                if (asset instanceof PaletteImage) {
                    if (((PaletteImage) asset).supportsRecolor())
                        image = new SheetFont((PaletteImage) asset);
                    else
                        return null;
                }
                if (image != null)
                    spriteTable.put(imageName, image);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else
            return null;
        return image;
    }

    /**
     * Static, so it affects all later loads. Entries already cached are kept.
     */
    public static void setLoader(ResourceArchive loader) {
        moduleLoader = loader;
    }

    public static SpriteCache getInstance() {
        if (instance == null)
            instance = new SpriteCache();
        return instance;
    }

    private SpriteCache() {
        spriteTable = new Hashtable();
    }

    private static SpriteCache instance;
    private static ResourceArchive moduleLoader;
    public Hashtable spriteTable;
    public TextRenderer defaultSprite;

}

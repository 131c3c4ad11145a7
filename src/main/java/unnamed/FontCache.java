/*
 * Resolves font names to renderers. getFont falls back to a TextRenderer, created once, when the
 * name is null or can't be loaded. Renderers built from the archive set through setLoader are
 * stored in the fonts table by name, so later lookups reuse them. A missing loader, an unsupported
 * asset or an IOException yields the fallback, and nothing is cached in those cases.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Single shared cache of renderers keyed by font name.
 */
public final class FontCache {

    public final FontRenderer getFont(String name) {
        FontRenderer font = null;

        if (name == null)
            font = getDefaultFont();
        else {
            font = loadFont(name);
            if (font == null)
                font = getDefaultFont();
        }

        return font;
    }

    private FontRenderer getDefaultFont() {
        // The default renderer is created on first use and then reused.
        if (defaultFont == null)
            defaultFont = new TextRenderer();
        return defaultFont;
    }

    private FontRenderer loadFont(String name) {
        if (name == null)
            return null;

        FontRenderer font;

        // truong hop da co trong bang
        if (fonts.containsKey(name))
            font = (FontRenderer) fonts.get(name);

        // truong hop nap tu loader
        else if (moduleLoader != null) {

            try {
                font = null;

                Object asset = moduleLoader.readFontData(name);
                // A TintedFrameSet becomes a GlyphRenderer, and a PaletteImage becomes a SheetFont
                // only if it supports recoloring. Any other type leaves font null.
                if (asset instanceof TintedFrameSet)

                    font = new GlyphRenderer((TintedFrameSet) asset);
                if (asset instanceof PaletteImage) {
                    if (((PaletteImage) asset).supportsRecolor())
                        font = new SheetFont((PaletteImage) asset);
                    else
                        return null;
                }
                // Only successful loads are stored, so a name that failed is read from the loader
                // again on each request.
                if (font != null)
                    fonts.put(name, font);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else
            return null;
        return font;
    }

    /**
     * Without a loader, names that are not already in the table fall back to the default font.
     */
    public static void setLoader(ResourceArchive loader) {
        moduleLoader = loader;
    }

    public static FontCache getInstance() {
        if (instance == null)
            instance = new FontCache();
        return instance;
    }

    private FontCache() {
        fonts = new Hashtable();
    }

    private static FontCache instance;
    private static ResourceArchive moduleLoader;
    public Hashtable fonts;
    public TextRenderer defaultFont;

}

/*
 * Holds a palette image's bytes and builds copies in which each palette entry equal to
 * transparentColor takes a requested color, cached per color through getCache. setData must come
 * first: it decodes the base image and locates the palette that recolor rewrites. setColor then
 * shows a cached or newly built copy, and reset returns to the base image.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class PaletteImage
        extends FontMetrics
{
    public Image currentImage;
    public Image baseImage;
    public byte[] data;

    private int paletteOffset;
    private int paletteSize;
    public int transparentColor;

    private void parsePalette(byte[] bytes)
    {
        for (int i = 0; i < bytes.length; i++)
        {
            if (bytes[i] == 'P' && bytes[i + 1] == 'L' && bytes[i + 2] == 'T' && bytes[i + 3] == 'E')
            {
                i += 4;
                paletteOffset = i;

                // paletteOffset is the first palette byte, just after the PLTE type; the gap to
                // the tRNS type also holds a 4-byte CRC and the next chunk's 4-byte length, hence
                // the minus 8. For 3 entries tRNS sits 17 bytes on, giving (17 - 8) / 3 = 3;
                // without tRNS, paletteSize keeps its previous value.
                for (int j = i; j < bytes.length; j++)
                {
                    if (bytes[j] == 't' && bytes[j + 1] == 'R' && bytes[j + 2] == 'N' && bytes[j + 3] == 'S')
                    {
                        paletteSize = (j - paletteOffset - 8) / 3;
                        return;
                    }
                }

                return;
            }
        }
    }

    public void setData(byte[] data)
    {
        this.data = data;
        baseImage = Image.createImage(data, 0, data.length);
        currentImage = baseImage;
        this.parsePalette(data);
    }

    private void recolor(int color)
    {
        if (data == null)
        {
            return;
        }

        if (this.getCache().containsKey(new Integer(color)))
        {
            return;
        }

        byte[] temp = new byte[data.length];
        System.arraycopy(data, 0, temp, 0, temp.length);

        for (int i = 0; i < paletteSize; i++)
        {
            // Each entry is 3 bytes packed as 0xRRGGBB, so bytes 0x12, 0x34, 0x56 give 0x123456 to
            // compare with transparentColor.
            int colorBits = ((temp[(i * 3) + paletteOffset] & 0xff) << 16)
                                    + ((temp[(i * 3) + 1 + paletteOffset] & 0xff) << 8)
                                    + (temp[(i * 3) + 2 + paletteOffset] & 0xff);

            if (colorBits == transparentColor)
            {
                temp[(i * 3) + paletteOffset] = (byte) ((color >> 16) & 0xff);
                temp[(i * 3) + 1 + paletteOffset] = (byte) ((color >> 8) & 0xff);
                temp[(i * 3) + 2 + paletteOffset] = (byte) (color & 0xff);
            }
        }

        Image newImage = Image.createImage(temp, 0, temp.length);
        this.getCache().put(new Integer(color), newImage);
    }

    public void setColor(int color)
    {
        Integer key = new Integer(color);

        if (!this.getCache().containsKey(key))
        {
            this.recolor(color);
        }

        currentImage = (Image) this.getCache().get(key);
    }

    public void reset()
    {
        currentImage = baseImage;
    }

    /**
     * Reports whether a recolored copy decodes: IllegalArgumentException from createImage means
     * no, and a successful trial leaves the 0x010101 copy in the cache.
     */
    public boolean supportsRecolor()
    {
        try
        {
            this.recolor(0x010101);
            return true;
        }
        catch (IllegalArgumentException ex)
        {
            return false;
        }
    }
}

/*
 * Draws characters from a PaletteImage sheet whose glyphs are stacked vertically, each charHeight
 * tall and starting at x 0. drawChar copies one glyph region and returns its width plus 1 px of
 * spacing. Drawing is skipped when the character has no index or no image is loaded, but the
 * advance is still returned.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SheetFont extends FontBase {
  public PaletteImage sheet;
  
  public SheetFont(PaletteImage sheet) { this.sheet = sheet; }

  
  public final FontMetrics getFontData() { return this.sheet; }

  
  public final int drawChar(Graphics g, char ch, int x, int y) {
    int charIndex = this.sheet.indexOf(ch);
    Image img = this.sheet.currentImage;
    int charWidth = this.sheet.getWidthAt(charIndex);
    int charHeight = this.sheet.charHeight;
    if (img != null && charIndex >= 0)
      g.drawRegion(img, 0, charIndex * charHeight, charWidth, charHeight, 0, x, y, 0); 
    return charWidth + 1;
  }
}

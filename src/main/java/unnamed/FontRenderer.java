package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Text drawing contract. In SheetFont, drawChar returns the horizontal advance in pixels.
 */
public interface FontRenderer {
  void setColor(int paramInt);
  
  int drawString(Graphics paramGraphics, String paramString, int paramInt1, int paramInt2, int paramInt3);
  
  int drawChar(Graphics paramGraphics, char paramChar, int paramInt1, int paramInt2);
  
  int getHeight();
  
  int stringWidth(String paramString);
  
  int measureText(String paramString, int paramInt1, int paramInt2);
  
  int charWidth(char paramChar);
  
  int charsWidth(char[] paramArrayOfChar);
  
  int charsWidthRange(char[] paramArrayOfChar, int paramInt1, int paramInt2);
}

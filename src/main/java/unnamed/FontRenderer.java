/*
 * Contract for text drawing and measuring: set colour, draw a string or character at a position,
 * line height, and widths of strings, characters and char-array ranges.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public interface FontRenderer {
  void setColor(int color);
  
  int drawString(Graphics g, String text, int x, int y, int anchor);
  
  int drawChar(Graphics g, char ch, int x, int y);
  
  int getHeight();
  
  int stringWidth(String text);
  
  int measureText(String text, int offset, int length);
  
  int charWidth(char ch);
  
  int charsWidth(char[] chars);
  
  int charsWidthRange(char[] chars, int offset, int length);
}

package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CaretPainter extends CaretBase {
  private static void drawCaretOn(Graphics g, int x, int y) {
    g.setColor(Theme.getInstance().palette.getTextColor());
    g.drawLine(x, y, x, y + 15);
  }

  
  private static void drawCaretOff(Graphics g, int x, int y) {
    g.setColor(Theme.getInstance().palette.getBackgroundColor());
    g.drawLine(x, y, x, y + 15);
  }

  
  private static void advanceCaret(Caret caret, int deltaX, int deltaY) {
    caret.setPosition(caret.x + deltaX, caret.y + deltaY);
    caret.select();
  }

  
  /**
   * Returns at once for an inactive caret. A pending drag is applied and cleared before the
   * position is read, so the line is drawn where the caret has moved to.
   */
  public final void paint(Graphics g, Caret caret) { if (!caret.active)
      return ; 
    if (caret.dragging) {
      advanceCaret(caret, caret.offsetX, caret.offsetY);
      caret.setDragging(false);
    } 
    int posX = caret.x;
    int posY = caret.y;
    if (caret.visible)
      caret.visible = false; 
    if (caret.selected) {
      drawCaretOn(g, posX, posY);
    } else {
      drawCaretOff(g, posX, posY);
    } 
    caret.toggleSelected(); }
}

/*
 * Paints a SymbolBoxUI as a grid of 6 rows by 7 columns. It draws in this order: a face-colored
 * background, vertical grid lines and an outer border, then a filled and outlined selection cell
 * at the box's row and column. Every symbol is then centered in its cell. Last, the selected
 * symbol is drawn again in the selected-text color over the highlight.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SymbolBoxPainter extends Painter {
    public final void paintWidget(Graphics g, Widget widget) {
        SymbolBoxUI symbolBox = (SymbolBoxUI) widget;
        Rect rect = symbolBox.getContentRect();
        int x = rect.left;
        int y = rect.top;
        int width = rect.right - rect.left;
        int height = rect.bottom - rect.top;
        // The clip is one pixel wider and taller because drawRect covers width + 1 by height + 1
        // pixels.
        symbolBox.clipTo(g, x, y, width + 1, height + 1);
        g.setColor(Theme.getInstance().palette.getFaceColor());
        g.fillRect(rect.left, rect.top, width, height);
        g.setColor(Theme.getInstance().palette.getGridColor());
        
        // Only vertical lines are drawn, at column offsets 0 through 6; rows get no separators.
        for (int col = 0; col < 7; col++) {
            g.drawLine(x + col * SymbolBoxUI.cellWidth, y, 
                      x + col * SymbolBoxUI.cellWidth, y + height);
        }
        
        g.drawRect(rect.left, rect.top, width, height);
        g.setColor(Theme.getInstance().palette.getSelectionColor());
        // The fill is inset 1 px so the outline drawn next frames it. Example: cellWidth 10 and
        // column 2 give a fill from x + 21, 9 wide, and an outline from x + 20, 10 wide.
        g.fillRect(x + symbolBox.column * SymbolBoxUI.cellWidth + 1, 
                  y + symbolBox.row * SymbolBoxUI.cellHeight + 1, 
                  SymbolBoxUI.cellWidth - 1, SymbolBoxUI.cellHeight - 1);
        g.setColor(Theme.getInstance().palette.getSelectionColor());
        g.drawRect(x + symbolBox.column * SymbolBoxUI.cellWidth, 
                  y + symbolBox.row * SymbolBoxUI.cellHeight, 
                  SymbolBoxUI.cellWidth, SymbolBoxUI.cellHeight);
        SymbolBoxUI.font.setColor(Theme.getInstance().palette.getTextColor());
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                // getSymbol returns an int, which is cast to char to build a one-character string.
                // It is drawn at the cell's horizontal center, 1 px below the cell top.
                String symbolStr = "" + (char) symbolBox.getSymbol(row, col);
                SymbolBoxUI.font.drawString(g, symbolStr, 
                          x + col * SymbolBoxUI.cellWidth + SymbolBoxUI.cellWidth / 2, 
                          y + row * SymbolBoxUI.cellHeight + 1, 1);
            }
        }
        // The first pass drew this symbol in text color over the highlight; this redraw uses the
        // selected-text color.
        SymbolBoxUI.font.setColor(Theme.getInstance().palette.getSelectedTextColor());
        SymbolBoxUI.font.drawString(g, "" + (char) symbolBox.getSelectedSymbol(), 
                  x + symbolBox.column * SymbolBoxUI.cellWidth + SymbolBoxUI.cellWidth / 2, 
                  y + symbolBox.row * SymbolBoxUI.cellHeight + 1, 1);
        
    }

    public final FontRenderer getFont() {
        return null;
    }
}

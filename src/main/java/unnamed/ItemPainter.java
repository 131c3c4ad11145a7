package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemPainter extends Painter {
   private FontRenderer textStyle;

   /**
    * Draws a Label's text wrapped into its content rect; with wrap set the label's own colour is
    * passed as font style, otherwise the theme palette colour.
    */
   public final void paintWidget(Graphics graphics, Widget component) {
      LabelElement label = (LabelElement)component;
      this.textStyle = label.font;
      Rect rect = label.getContentRect();
      if (label.wrap) {
         this.textStyle.setFontStyle(component.color);
      } else {
         this.textStyle.setFontStyle(Theme.getInstance().palette.getHeight());
      }

      TextWrapper.drawWrappedText(label.text, this.textStyle, graphics, rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top, 0, label.wrapStyle);
   }

   public final FontRenderer getFont() {
      // Always null.
      return null;
   }
}

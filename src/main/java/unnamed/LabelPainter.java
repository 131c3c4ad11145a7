package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LabelPainter extends Painter {
   private FontRenderer font;

   /**
    * Draws a Label's text wrapped into its content rect; with wrap set the label's own colour is
    * passed as text colour, otherwise the theme palette colour.
    */
   public final void paintWidget(Graphics graphics, Widget component) {
      LabelElement label = (LabelElement)component;
      this.font = label.font;
      Rect rect = label.getContentRect();
      if (label.wrap) {
         this.font.setColor(component.color);
      } else {
         this.font.setColor(Theme.getInstance().palette.getTextColor());
      }

      TextWrapper.drawWrappedText(label.text, this.font, graphics, rect.left, rect.top, rect.right - rect.left, rect.bottom - rect.top, 0, label.wrapStyle);
   }

   public final FontRenderer getFont() {
      // Always null.
      return null;
   }
}

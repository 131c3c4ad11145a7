/*
 * Base for a paintable layer that records the ComponentList it belongs to and a visibility flag
 * that starts true; subclasses draw in paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class CanvasLayer {
   public ComponentList owner;
   public boolean visible = true;

   public final void setOwner(ComponentList list) {
      this.owner = list;
   }

   public final boolean isVisible() {
      return this.visible;
   }

   public abstract void paint(Graphics graphics);
}

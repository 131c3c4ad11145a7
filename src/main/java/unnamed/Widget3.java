package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base for painted items kept in a ComponentList; visible starts true.
 */
public abstract class Widget3 {
   public ComponentList owner;
   public boolean visible = true;

   public final void setOwner(ComponentList widget3List) {
      this.owner = widget3List;
   }

   public final boolean isVisible() {
      return this.visible;
   }

   public abstract void paint(Graphics graphics);
}

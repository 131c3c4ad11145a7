/*
 * Base for a checkable widget whose WidgetState holds the checked and pressed flags and the title
 * text. It toggles through the "Chọn" menu option, through key code 16 released after being
 * pressed, or through a touch released inside its bounds. Each toggle clears pressed, repaints and
 * then runs action.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class ToggleField extends WidgetGroup {
   public FontRenderer font = FontCache.getInstance().getFont("bitmapFont");
   public WidgetState state;
   public Action action;
   public OptionListener optionListener;
   public MenuCommand selectItem;

   public ToggleField() {
      super.autoClip = true;
      this.state = new WidgetState();
      super.priority = 1;
      this.selectItem = new MenuCommand("Chọn");
      this.addOption(this.selectItem);
      // Internal listener toggles on "Chọn" and forwards every other option to optionListener.
      super.setListener(new OptionListener() {
         public final void onItem(MenuCommand option, ComponentModel model) {
            if (option == selectItem) {
               toggleState();
            } else {
               if (optionListener != null) {
                  optionListener.onItem(option, model);
               }

            }
         }
      });
   }

   /**
    * One line of the bitmap font plus 3 pixels.
    */
   public int getMinHeight() {
      return this.font.getHeight() + 3;
   }

   /**
    * Stores the caller's listener as optionListener instead of replacing the internal one, so "Chọn"
    * keeps toggling.
    */
   public final void setListener(OptionListener listener) {
      this.optionListener = listener;
   }

   public final void paint(Graphics graphics) {
      super.paint(graphics);
   }

   /**
    * action runs after the new checked value is stored, so it reads the state after the toggle.
    */
   public final void toggleState() {
      this.state.setChecked(!this.state.isChecked());
      this.state.setPressed(false);
      this.repaint();
      if (this.action != null) {
         this.action.perform();
      }

   }

   /**
    * A press only shows the pressed look; the toggle waits for the release.
    */
   public final void onPress(KeyEventInfo event) {
      super.onPress(event);
      if (event.kbKeyCode == 16) {
         this.state.setPressed(true);
         this.repaint();
      }

   }

   public final void onRelease(KeyEventInfo event) {
      super.onRelease(event);
      if (event.kbKeyCode == 16) {
         this.toggleState();
      }

   }

   /**
    * A touch that starts inside the bounds marks the widget pressed.
    */
   public final void onItemAdded(TouchEvent event) {
      super.onItemAdded(event);
      if (this.getBounds().contains(event.x, event.y)) {
         this.state.setPressed(true);
         this.repaint();
      }

   }

   /**
    * Lifting inside the bounds toggles, while lifting outside only cancels the pressed look.
    */
   public final void onItemRemoved(TouchEvent event) {
      super.onItemRemoved(event);
      if (this.getBounds().contains(event.x, event.y)) {
         this.toggleState();
      } else {
         this.state.setPressed(false);
         this.repaint();
      }

   }

   /**
    * While dragging, pressed follows whether the touch point is inside the bounds.
    */
   public final void onItemChanged(TouchEvent event) {
      if (!this.getBounds().contains(event.x, event.y)) {
         this.state.setPressed(false);
      } else {
         this.state.setPressed(true);
      }

      this.repaint();
   }

   public final void setText(String text) {
      this.state.setTitle(text);
   }

   public final String getText() {
      return this.state.getTitle();
   }

   public final void setChecked(boolean checked) {
      this.state.setChecked(checked);
   }

   public final boolean isChecked() {
      return this.state.isChecked();
   }
}

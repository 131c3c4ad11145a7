/*
 * Previews a captured photo in a dialog and offers to send it, close, or zoom to full size.
 * setImage keeps the raw bytes, shows a scaled copy and resizes the dialog to fit. Every option
 * closes the dialog first; send then runs onSend, and zoom shows an LCDUI Form with the full image
 * through an event dispatched with code 900. The Form's Close command shows the dialog again and
 * dispatches code 901.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SendPhotoPage extends Dialog {
   public Action onSend;
   public MenuCommand sendItem = new MenuCommand("Gửi ảnh");
   public MenuCommand zoomItem = new MenuCommand("Phóng to");
   public MenuCommand closeItem = new MenuCommand("Đóng");
   public ImageElement imagePanel;
   public byte[] imageData;
   public static SendPhotoPage instance;

   public static SendPhotoPage getInstance() {
      if (instance == null) {
         instance = new SendPhotoPage();
      }

      return instance;
   }

   /**
    * The initial size of 94x140 only holds until setImage resizes the dialog to the image.
    */
   public SendPhotoPage() {
      super(null);
      this.width = 94;
      this.height = 140;
      super.title = "Gửi ảnh";
      this.imagePanel = new ImageElement();
      Rect rect = this.getContentRect();
      this.imagePanel.setWidth(rect.right - rect.left);
      this.imagePanel.setHeight(rect.bottom - rect.top);
      this.setLayout(new RowLayout(0));
      this.addChild(this.imagePanel, "C");
      this.imagePanel.addOption(this.sendItem);
      this.imagePanel.addOption(this.closeItem);
      this.imagePanel.addOption(this.zoomItem);
      // Zoom is the default option, and the panel offers only its own three options rather than
      // inherited ones.
      this.imagePanel.defaultOption = this.zoomItem;
      ((WidgetGroup)this.imagePanel).inheritOptions = false;
      this.imagePanel.setListener(new OptionListener() {
         public final void onItem(MenuCommand option, ComponentModel model) {
            SendPhotoPage.this.close(true);
            if (option.equals(SendPhotoPage.this.sendItem) && SendPhotoPage.this.onSend != null) {
               SendPhotoPage.this.onSend.perform();
            }

            if (option.equals(SendPhotoPage.this.zoomItem)) {
               Form form = new Form("Photo taken (Full size)");
               Displayable displayable = form;
               // The Form decodes the full-size bytes again, not the scaled preview.
               form.append(Image.createImage(SendPhotoPage.this.imageData, 0, SendPhotoPage.this.imageData.length));
               displayable.addCommand(new Command("Close", Command.BACK, 1));
               displayable.setCommandListener(new CommandListener() {
                  public final void commandAction(Command command, Displayable displayable) {
                     SendPhotoPage.this.showCentered();
                     Widget.dispatchEvent(new ObjectItem(this, 901, null));
                  }
               });
               Widget.dispatchEvent(new ObjectItem(this, 900, displayable));
            }

         }
      });
   }

   public final void layout() {
      super.layout();
      // After the base layout, the panel is moved and sized to fill the inner content area.
      Rect rect = super.content.getContentRect();
      ((Widget)this.imagePanel).x = rect.left;
      ((Widget)this.imagePanel).y = rect.top;
      this.imagePanel.setWidth(rect.right - rect.left);
      this.imagePanel.setHeight(rect.bottom - rect.top);
   }

   public final void focusGained(FocusTarget target) {
      // Focus is moved to the image panel so that its options are the ones offered.
      FocusManager.getInstance().requestFocus(this.imagePanel);
      super.focusGained(target);
   }

   /**
    * Title shows the raw byte count; the dialog is sized to the scaled image plus 4 pixels, and
    * the height also adds the title height.
    */
   public final void setImage(byte[] bytes) {
      this.imageData = bytes;
      super.title = new StringBuffer().append("Photo - ").append(bytes.length).append(" bytes").toString();
      this.imagePanel.image = scaleImage(Image.createImage(bytes, 0, bytes.length));
      this.setWidth(this.imagePanel.image.getWidth() + 4);
      this.setHeight(this.imagePanel.image.getHeight() + 4 + super.titleHeight);
   }

   // Scales down to at most two thirds of the screen width, one pixel at a time via clipping.
   private static Image scaleImage(Image src) {
      int width = src.getWidth();
      int height = src.getHeight();
      // The limit is two thirds of the screen width, and the height keeps the aspect ratio: on a
      // 240-wide screen a 300x225 photo becomes 160x120, while a narrower photo keeps its size.
      int maxWidth = ScreenManager.getInstance().getWidth() * 2 / 3;
      int newWidth = width < maxWidth ? width : maxWidth;
      int newHeight = newWidth * height / width;
      Image target = Image.createImage(newWidth, newHeight);
      Graphics graphics = target.getGraphics();

      for(int y = 0; y < newHeight; ++y) {
         for(int x = 0; x < newWidth; ++x) {
            graphics.setClip(x, y, 1, 1);
            // Shifts the source so pixel x*width/newWidth lands in the 1x1 clip at x; with width
            // 300 and newWidth 160, x=10 draws column 18 at offset -8.
            graphics.drawImage(src, x - x * width / newWidth, y - y * height / newHeight, Graphics.TOP | Graphics.LEFT);
         }
      }

      // The drawn mutable image is turned into an immutable one before it is returned.
      return Image.createImage(target);
   }
}

/*
 * Shows a capture device's video on a blank canvas by handing the canvas to a VideoControl.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;
import javax.microedition.media.control.VideoControl;

public final class CameraCanvas extends Canvas {

    /**
     * Location and size are set to the canvas's own width and height. If either throws, full
     * screen is tried instead, and a failure there is ignored. The video is made visible in every
     * case.
     */
    public CameraCanvas(ConversationPage page, VideoControl videoControl) {
        int width = getWidth();
        int height = getHeight();
        videoControl.initDisplayMode(1, this);
        try {
            videoControl.setDisplayLocation(0, 0);
            videoControl.setDisplaySize(width, height);
        } catch (MediaException mediaException) {
            // Fall back to full screen when the size cannot be set
            try {
                videoControl.setDisplayFullScreen(true);
            } catch (MediaException mediaException2) {
            }
        }
        videoControl.setVisible(true);
    }

    public final void paint(Graphics g) {
    }
}

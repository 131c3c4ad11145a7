/*
 * Reads a record header through the superclass, then one length-prefixed encoded image per
 * character of the frame set, and exposes the frame set as its value. The number of frames read is
 * frameSet.getCharCount() as it stands after the superclass read.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageSetLoader extends SerializableRecord {

    public TintedFrameSet frameSet;

    public ImageSetLoader() {
        frameSet = new TintedFrameSet();
    }

    public final Object getValue() {
        return frameSet;
    }

    public final void readFrom(DataInput input) throws IOException {
        super.readFrom(input);
        Image[] frames = new Image[frameSet.getCharCount()];
        for (int i = 0; i < frameSet.getCharCount(); i++) {
            // Each frame is an int byte count followed by that many bytes, which Image.createImage
            // decodes.
            int imageSize = input.readInt();
            byte[] imageBytes = new byte[imageSize];
            input.readFully(imageBytes);
            Image frame = Image.createImage(imageBytes, 0, imageBytes.length);
            frames[i] = frame;
        }
        // The frames are published only after all of them decode, so a failure leaves frames
        // unchanged.
        frameSet.frames = frames;
    }
}

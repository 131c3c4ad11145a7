package unnamed;

import java.io.DataInput;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageSetLoader extends SerializableRecord {

    public TintedFrameSet imageHolder;

    public ImageSetLoader() {
        imageHolder = new TintedFrameSet();
    }

    public final Object getValue() {
        return imageHolder;
    }

    /**
     * Each frame is a 4-byte big-endian length followed by that many image bytes. The frame count
     * is taken after super.readFrom.
     */
    public final void readFrom(DataInput input) throws IOException {
        super.readFrom(input);
        Image[] frames = new Image[imageHolder.getCharCount()];
        for (int i = 0; i < imageHolder.getCharCount(); i++) {
            int imageSize = input.readInt();
            byte[] tempData = new byte[imageSize];
            input.readFully(tempData);
            Image frm = Image.createImage(tempData, 0, tempData.length);
            frames[i] = frm;
        }
        // The frames are published only after all of them decode, so a failure leaves frames
        // unchanged.
        imageHolder.frames = frames;
    }
}

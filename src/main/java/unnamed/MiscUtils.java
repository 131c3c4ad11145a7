/*
 * Static helpers that load PNG images from the /graphics/ resource folder, split strings on a
 * literal delimiter and format a timestamp from the fields of Date.toString. The singleton
 * instance is created on the first image load but holds no state used here.
 */
package unnamed;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class MiscUtils {
    private static MiscUtils instance;

    private static MiscUtils getInstance() {
        if(instance == null) instance = new MiscUtils();
        return instance;
    }

    public static Image loadImage(String imagePath) throws IOException {
        MiscUtils.getInstance();
        return createPngImage(imagePath);
    }

    private static Image createPngImage(String imagePath) throws IOException {
        // A name such as icon resolves to /graphics/icon.png, and the extension is always
        // appended.
        imagePath = "/graphics/" + imagePath + ".png";
        return Image.createImage(imagePath);
    }

    public static String[] split(String string, String delimeter) {
        // The negative limit turns off both the early stop and the null-on-too-few-pieces check in
        // splitLimited.
        return splitLimited(string, delimeter, -4);
    }

    private static String[] splitLimited(String string, String delimeter, int limit) {
        int last = 0;
        Vector pieces = new Vector();
        // After a match, index jumps past the delimiter so matches never overlap. Adjacent or
        // leading delimiters yield empty pieces, but a trailing one adds no empty final piece:
        // "a,,b" split on "," gives "a", "", "b", while "a," gives only "a".
        for (int index = 0; index < string.length() - delimeter.length() + 1; ++index) {
            if (delimeter.equals(string.substring(index, index + delimeter.length()))) {
                pieces.addElement(string.substring(last, index));
                last = index + delimeter.length();
                index = last - 1;
                if (pieces.size() == limit - 1) {
                    pieces.addElement(string.substring(last));
                    break;
                }
            }
        }
        if (last < string.length()) {
            if (limit < 0) {
                pieces.addElement(string.substring(last));
            } else if (pieces.size() < limit) {
                pieces.addElement(string.substring(last));
            }
        }
        if (pieces.size() < limit) {
            return null;
        }
        if (pieces.size() > 0) {
            String[] output = new String[pieces.size()];
            int i = 0;
            while (i < pieces.size()) {
                output[i] = (String)pieces.elementAt(i);
                ++i;
            }
            return output;
        }
        // An empty input string produces no pieces, so the result is null rather than an empty
        // array.
        return null;
    }

    public static String formatDate(long time) {
        String formatted;
        String values[];
        Date date = new Date(time);
        String dateText = date.toString();
        // The date text must have at least four space-separated fields, otherwise the array access
        // below throws.
        values = MiscUtils.split(dateText," ");

        // fields 2, 1 and 3 of Date.toString()
        formatted = new StringBuffer().append(values[2]).append(" ").append(values[1])
                .append(" ").append(values[3]).toString();
        return formatted;
    }
}

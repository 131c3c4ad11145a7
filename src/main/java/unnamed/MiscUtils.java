package unnamed;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Utility statics; the lazily created instance holds no state.
 */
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
        // Names resolve under /graphics with a .png suffix, so "logo" loads "/graphics/logo.png"
        // from the jar root.
        imagePath = "/graphics/" + imagePath + ".png";
        return Image.createImage(imagePath);
    }

    public static String[] split(String string, String delimeter) {
        // A negative limit means no cap on pieces and no minimum count. Example: "a b c" gives
        // ["a","b","c"]. A trailing delimiter adds no empty last piece, and an empty input returns
        // null.
        return splitLimited(string, delimeter, -4);
    }

    private static String[] splitLimited(String string, String delimeter, int limit) {
        int last = 0;
        Vector book = new Vector();
        for (int index = 0; index < string.length() - delimeter.length() + 1; ++index) {
            if (delimeter.equals(string.substring(index, index + delimeter.length()))) {
                book.addElement(string.substring(last, index));
                last = index + delimeter.length();
                index = last - 1;
                if (book.size() == limit - 1) {
                    book.addElement(string.substring(last));
                    break;
                }
            }
        }
        if (last < string.length()) {
            if (limit < 0) {
                book.addElement(string.substring(last));
            } else if (book.size() < limit) {
                book.addElement(string.substring(last));
            }
        }
        // With a positive limit, fewer pieces than the limit returns null.
        if (book.size() < limit) {
            return null;
        }
        if (book.size() > 0) {
            String[] output = new String[book.size()];
            int i = 0;
            while (i < book.size()) {
                output[i] = (String)book.elementAt(i);
                ++i;
            }
            return output;
        }
        return null;
    }

    public static String formatDate(long time) {
        String s3;
        String values[];
        Date date = new Date(time);
        String dateS = date.toString();
        // Date.toString yields day-of-week, month, day, time, zone and year separated by spaces,
        // so the result is "day month time" in the default time zone.
        values = MiscUtils.split(dateS," ");

        // fields 2, 1 and 3 of Date.toString()
        s3 = new StringBuffer().append(values[2]).append(" ").append(values[1])
                .append(" ").append(values[3]).toString();
        return s3;
    }
}

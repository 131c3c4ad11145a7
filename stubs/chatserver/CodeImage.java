/*
 * Stand-in for the chat server that the Ola Chat MIDlet talks to, written from the client's code.
 * Draws the registration code that reply 1 carries (PacketReceiver shows it with
 * Image.createImage): the digits as seven-segment figures, each a little higher or lower, written
 * as a PNG. Pixels are set directly, so no fonts and no display are needed.
 */
package chatserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;
import javax.imageio.ImageIO;

final class CodeImage {
    /** Segments a to g (bits 0 to 6) lit for each digit. */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    /** x, y, width, height of segments a to g in a 14 x 26 cell. */
    private static final int[][] SEGMENTS = {{0, 0, 14, 3}, {11, 0, 3, 14}, {11, 12, 3, 14},
        {0, 23, 14, 3}, {0, 12, 3, 14}, {0, 0, 3, 14}, {0, 11, 14, 3}};

    private CodeImage() {
    }

    static byte[] png(String code, Random random) throws IOException {
        BufferedImage img = new BufferedImage(12 + code.length() * 22, 44, BufferedImage.TYPE_INT_RGB);
        fill(img, 0, 0, img.getWidth(), img.getHeight(), 0xF0F0E0);
        for (int i = 0; i < code.length(); i++) {
            int lit = DIGITS[code.charAt(i) - '0'];
            int x = 8 + i * 22;
            int y = 6 + random.nextInt(10);
            for (int s = 0; s < 7; s++) {
                if ((lit >> s & 1) != 0) {
                    int[] r = SEGMENTS[s];
                    fill(img, x + r[0], y + r[1], r[2], r[3], 0x203060);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void fill(BufferedImage img, int x, int y, int w, int h, int rgb) {
        for (int j = y; j < y + h; j++) {
            for (int i = x; i < x + w; i++) {
                img.setRGB(i, j, rgb);
            }
        }
    }
}

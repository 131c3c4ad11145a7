/*
 * Lays out text into lines that fit a given width, and either draws the lines or counts them.
 * drawWrappedText and countLines keep the layout in an 11-slot int array shared with fillLine.
 * fillLine scans from the current start index, breaks at a newline or after the last space, and
 * writes back the end index, the next start index and the measured line width. Only the first line
 * is indented. Style bit 1 draws a filled box behind each line, and style bit 4 lets the last line
 * that fits end with an ellipsis.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextWrapper {
    /**
     * Color restored after each line when style bit 1 is set, while highlightColor is used for the
     * text of those lines.
     */
    public static int textColor;
    public static int highlightColor;
    private static final char[] ellipsis = new char[]{'.', '.', '.'};
    private static final String ellipsisText = new String(ellipsis);
    


    public static int drawWrappedText(String text, FontRenderer font, Graphics g, int x, int y, int width, int height, int indentation, int style) {
        int maximumHeight;

        if (width <= 0) {
            return 0;
        }
        // Returns 0 without touching the graphics translation.
        if (text == null || text.length() == 0){
            return 0;
        }
        
        text = text != null ? text : "";

        char textChars[] = text.toCharArray();
        int lineHeight = font.getHeight();

        // State slots: 0 line start, 1 line end, 2 next line start, 3 width, 4 height, 5 line
        // height, 6 line number, 7 style, 8 indentation of this line, 9 ellipsis width, 10
        // measured line width.
        int state[] = new int[11];
        state[5] = lineHeight;
        state[3] = width;
        state[4] = height;
        state[7] = style;
        state[9] = font.charsWidth(ellipsis);
        state[0] = 0;
        state[1] = 0;
        state[2] = 0;
        state[8] = indentation;

        int lineNo = 0, lineY = 0;
        maximumHeight = height;

        // At least one line is drawn even when the height is smaller than a line.
        if (height < font.getHeight()) {
            maximumHeight = font.getHeight();
        }
        g.translate(x, y);

        do {
            lineNo++;
            lineY += lineHeight;
            // Stops once a line's bottom would pass the allowed height, for example height 40 and
            // line height 12 draw three lines at 12, 24 and 36, then break at 48.
            if (lineY > maximumHeight) {
                break;
            }
            state[6] = lineNo;

            boolean isClipped = fillLine(textChars, font, state);

            int startIndex = state[0];
            int endIndex = state[1];
            int nextStartIndex = state[2];


            if (endIndex > startIndex) {
                if ((style & 1) == 1) {
                    // The box uses the current color and the measured line width, and the text is
                    // then drawn in highlightColor.
                    g.fillRect(indentation, lineY - lineHeight, state[10], lineHeight);
                    g.setColor(highlightColor);
                }
                String lineText = new String(textChars, startIndex, endIndex - startIndex);
                if(isClipped){
                    lineText = lineText.concat(ellipsisText);
                }
                // Text is anchored at its bottom-left on lineY, so each line fills the band just
                // above lineY.
                font.drawString(g, lineText, indentation, lineY, Graphics.LEFT | Graphics.BOTTOM);
            }
            if ((style & 1) == 1) {
                g.setColor(textColor);
            }
            state[0] = nextStartIndex;
            // Indentation applies only to the first line.
            state[8] = 0;
            indentation = 0;
        } while (state[1] < textChars.length);
        g.translate(-x, -y);
        // Returns the measured width of the last line processed.
        return state[10];
    }

    private static boolean fillLine(char text[], FontRenderer font, int state[]) {
        boolean clipped = false;

        int charIndex = state[0];
        int wordStart = 0;
        state[10] = 0;

        for (; charIndex < text.length; charIndex++) {
            // A newline ends the line here, and the next line starts after it.
            if (text[charIndex] == '\n') {
                state[1] = charIndex;
                state[2] = charIndex + 1;
                break;
            }
            // Each space records a break point: the line ends before the space and the next one
            // starts after it.
            if (text[charIndex] == ' ') {
                state[1] = charIndex;
                state[2] = charIndex + 1;
                wordStart = 1;
            }
            state[10] += font.charWidth(text[charIndex]);
            if ((state[7] & 4) == 4 && (state[6] + 1) * state[5] > state[4]) {
                // clipping required

                if (state[10] + state[8] + state[9] > state[3]) {
                    // The line plus an ellipsis overflows, so the rest of the text is measured to
                    // choose between cutting here with an ellipsis and keeping all the remaining
                    // text on this line.
                    int wrapIndex = charIndex + 1;
                    int remainder = text.length - wrapIndex;

                    int remainingWidth = font.charsWidthRange(text, wrapIndex, remainder);
                    if(state[8] + state[10] + remainingWidth > state[3]){
                        // insufficient space for additional text
                        state[10] += state[9];
                        state[1] = charIndex;
                        state[2] = charIndex;
                        clipped = true;
                    } else {
                        // the rest of the text fits on this line
                        state[10] = state[10] + remainingWidth;
                        state[1] = text.length;
                        state[2] = text.length;
                        clipped = false;
                    }

                    
                    return clipped;
                }
            }

            // Ordinary overflow: if a space was seen, the last break point stands. Otherwise the
            // word is cut at this character, or, on an indented line, the line is left empty so
            // the word starts on the next line.
            if (state[8] + state[10] > state[3]) {
                if (wordStart == 0) {
                    if (state[8] > 0) {
                        state[1] = state[0];
                        state[2] = state[0];
                    } else {
                        state[1] = charIndex;
                        state[2] = charIndex;
                    }
                }
                return clipped;
            }
        }
        // The text ran out, so the end index equals the text length and the callers' loops stop.
        state[1] = charIndex;
        return clipped;
    }

    public static int countLines(char[] chars, int indentation, int width, FontRenderer font) {
        if (chars == null || chars.length == 0) {
            return 0;
        }
        int[] state = new int[11];
        state[5] = font.getHeight();
        state[3] = width;
        // Style 0 disables the ellipsis branch, so the height slot is never read while counting.
        state[7] = 0;
        state[9] = font.charsWidthRange(ellipsis, 0, 3);
        state[0] = 0;
        state[1] = 0;
        state[2] = 0;
        state[8] = indentation;
        state[10] = 0;
        int lines = 0;
        do {
            lines += 1;
            state[6] = lines;
            fillLine(chars, font, state);
            // Same advance as drawWrappedText, but with no height limit.
            state[0] = state[2];
            state[8] = 0;
        } while (state[1] < chars.length);

        return lines;
    }
}

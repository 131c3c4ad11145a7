/*
 * Turns emoticon text into single icon characters, then splits the result into lines that fit a
 * pixel width. wrap rewrites the message, stores it and counts its lines. getLine repeats the same
 * width scan over the stored text to cut out one line, so wrap must run first, and both calls need
 * the same font and width for the lines to agree.
 */
package unnamed;

public final class EmoticonText {
	private String text;
	public int lineCount;
	/**
	 * Longer faces come before the shorter ones they contain, so ">:D" and ":((" are replaced
	 * whole before ":D" or ":(" can match inside them.
	 */
	public static final String[] emoticonFaces = {
		"O:)", ":-P", ">:D", ":))", ":\">", "B-)", ":-X", ":-*", ":-|", ":-D", ";-D", "I-)", "#-O", ":-/", "(-|", ":-&", ":-(", ":-B", ":-O", ">:P", ":-S", ":-T", ":((", "=((", "~X(", ":-W", "X-(", ">:)",
		"o:)", ":-p", ">:d", "b-)", ":-x", ":-d", ";-d", "i-)", "#-o", ":-b", ":-o", ">:p", ":-s", ":-t", "~x(", ":-w", "x-(",
		":P", ":X", ":*", ":|", ":D", ";D", ":(", ":O", "X(",
		":p", ":x", ":d", ";d", ":o", "x("
	};
    /**
     * Parallel to emoticonFaces: entry i gives the icon for face i. Variants share icons, so "o:)"
     * at position 28 reuses icon 0 and ":P" reuses icon 1.
     */
    public static final int[] emoticonIndexes = {
		0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 
		0, 1, 2, 5, 6, 9, 10, 11, 12, 17, 18, 19, 20, 21, 24, 25, 26,
		1, 6, 7, 8, 9, 10, 16, 18, 26,
		1, 6, 9, 10, 18, 26
    };
	public static final String[] soundPhrases = {	"alo!", "ding!", "haha!",  "phù!", "grr!", "eh!", "zzz!"  };
	public void wrap(String message, final FontRenderer font, final int width) {
        // emoticons become single characters from 30000 up, drawn as 20 pixel wide icons
        for (int i = 0; i < EmoticonText.emoticonFaces.length; ++i) {
            int index;
            // Repeats until no copy of the face is left. The inserted character is outside ASCII,
            // so it can never form part of a face again.
            while ((index = message.indexOf(EmoticonText.emoticonFaces[i])) != -1) {
                // For example, ":-D" at position 9 becomes character 30009.
                final int code = 30000 + EmoticonText.emoticonIndexes[i];
                final String before = message.substring(0, index);
                final String after = message.substring(index + EmoticonText.emoticonFaces[i].length());
                message = before + (char) code + after;
            }
        }
        this.text = message;
		int lineWidth = 0;
        int lines = 1;
		int lastBreak = 0;
        for (int pos = 0; pos < this.text.length(); ++pos) {
            final char ch = this.text.charAt(pos);
            if (ch < 30000) {
                lineWidth += font.charWidth(ch);
            }
            else {
                lineWidth += 20;
            }
            // On overflow, back up to the last space after the line start. With no space, break
            // one character before the overflow. A break at a space ends the line with that space,
            // and the next line starts, and is counted, from the character after the break.
            if (lineWidth > width) {
                // Worked example: width 30, every character 10 wide, text "ab cd". Adding c brings
                // the width to 40, so pos steps back to the space at 2 and lines becomes 2; c and
                // d then start the next line and reach 20.
                final int fallback = --pos;
                while (this.text.charAt(pos) != ' ') {
                    if (--pos == lastBreak) {
                        pos = fallback;
                        break;
                    }
                }
                lastBreak = pos;
                ++lines;
                lineWidth = 0;
            }
        }
        this.lineCount = lines;
	}
	public String getLine(final int line, final int width, final FontRenderer font) {
        int currentLine = 1;
        int start = 0;
		int end = this.text.length() - 1;
        for (int pos = 0, lastBreak = 0, lineWidth = 0; pos < this.text.length(); ++pos) {
            final char c = this.text.charAt(pos);
            if (c < 30000) {
                lineWidth += font.charWidth(c);
            }
            else {
                lineWidth += 20;
            }
            if (lineWidth > width) {
                final int fallback = --pos;
                while (this.text.charAt(pos) != ' ') {
                    if (--pos == lastBreak) {
                        pos = fallback;
                        break;
                    }
                }
                if (currentLine == line + 1) {
                    end = pos;
                    break;
                }
                lastBreak = pos;
                ++currentLine;
                lineWidth = 0;
                if (currentLine == line + 1) {
                    start = pos + 1;
                }
            }
        }
		return this.text.substring(start, end + 1);
	}
}

package unnamed;

import java.util.Vector;

/**
 * The lines of one conversation. Tag 'a' is an own message, 'b' an incoming one, 'c' and 'd'
 * are notices about the partner.
 */
public final class ChatLog {

    public Vector tags = new Vector();
    public Vector lines = new Vector();

    public void append(final char tag, final String user, final String text) {
        append(tag, user + ": " + text);
    }

    public void append(final char tag, final String text) {
        tags.addElement(new Character(tag));
        lines.addElement(text);
    }

    public int size() {
        return lines.size();
    }
}

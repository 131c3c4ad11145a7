package unnamed;

/**
 * A simple text buffer backed by a String.
 */
public final class TextBuffer
{

    public String text = "";

    /**
     * Returns number of characters.
     */
    public final int length()
    {
        return text.length();
    }

    /**
     * Access range of codes in a given range (first..first + length).
     */
    public final String getSubstring(int first, int length)
    {
        // first and first+length must lie within 0..length(), otherwise
        // StringIndexOutOfBoundsException is thrown.
        return text.substring(first, first + length);
    }


    /**
     * Inserts given Unicode string into the text buffer.
     *
     * @param offset
     * @param ins
     */
    public final void insert(int offset, String ins)
    {
        // offset must be in 0..length(); offset equal to the length appends.
        String left = text.substring(0, offset);
        String right = text.substring(offset, text.length());
        text = left + ins + right;
    }

    /**
     * Erases length characters starting from a given first character.
     */
    public final void delete(int first, int length)
    {
        // Both first and first+length must be within 0..length().
        String left = text.substring(0, first);
        String right = text.substring(first + length, text.length());
        text = left + right;
    }

    public final char charAt(int pos)
    {
        return text.charAt(pos);
    }

    /**
     * Replaces the character just before pos with uch.
     */
    public final void replaceChar(int pos, int uch)
    {
        // pos 0 is ignored; pos above the length throws. Example: "abc" with pos 2 and 'x' gives
        // "axc".
        if (pos - 1 < 0)
        {
            return;
        }

        String left = text.substring(0, pos - 1);
        String right = text.substring(pos);
        text = left + ((char)uch) + right;
    }

    /**
     * Inserts uch at pos.
     */
    public final void insertChar(int pos, int uch)
    {
        // A negative pos is ignored; pos equal to the length appends, so "abc" with pos 3 gives
        // "abcx".
        if (pos < 0)
        {
            return;
        }

        String left = text.substring(0, pos);
        String right = text.substring(pos);
        text = left + ((char)uch) + right;
    }

}

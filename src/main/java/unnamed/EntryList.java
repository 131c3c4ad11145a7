/*
 * Keeps a sorted contact array that grows and shrinks by copying, one element at a time. addEntry
 * finds the insert point with compareNames and skips duplicates. removeByName drops one entry.
 * setEntries swaps in a whole array without sorting it. Each mutator keeps onlineCount in step
 * with the number of kind 2 entries, and countOnline recounts that number from the array itself.
 */
package unnamed;

/**
 * Contacts kept sorted by display name, ignoring case, with every kind 2 entry ahead of the rest.
 * onlineCount tracks how many kind 2 entries there are.
 */
public final class EntryList
{
    public String name = "null";
    public Contact[] entries;
    public int index = 0;
    public boolean visible = true;
    public boolean dirty = false;
    public int onlineCount;
    public String roomId = "";
    public String title = "";

    public EntryList() { reset(); }

    public EntryList( final String name )
    {
        this.name = name;
        reset();
    }

    private void reset()
    {
        entries = new Contact[ 0 ];
        onlineCount = 0;
    }

    /**
     * Returns 1 and changes nothing when an entry with the same name, ignoring case, already
     * exists. Otherwise it inserts and returns 0. The duplicate check uses name, while ordering
     * uses getDisplayName.
     */
    public final int addEntry( final Contact entry )
    {
        for ( int i = 0; i < entries.length; i++ ) { if ( entry.name.toLowerCase().equals( entries[ i ].name.toLowerCase() ) ) { return 1; } }
        int i = 0;
        // A non-kind-2 entry first skips every kind 2 entry, then every entry whose display name
        // sorts at or before its own. For example, with "bob"(kind 2), "amy", "dan", adding "carl"
        // skips "bob" and "amy" and stops at "dan", so i = 2. A kind 2 entry stops at the first
        // non-kind-2 entry, which keeps the kind 2 block in front. Equal names go after the
        // existing ones.
        if ( entry.kind != 2 ) { for ( ; i < entries.length && ( entries[ i ].kind == 2 || compareNames( entry.getDisplayName(), entries[ i ].getDisplayName() ) ); i++ ) {} }
        else { for ( ; i < entries.length && entries[ i ].kind == 2 && compareNames( entry.getDisplayName(), entries[ i ].getDisplayName() ); i++ ) {} }
        // Copies the elements before i, puts the new entry at i, and shifts the rest up by one.
        final Contact[] grown = new Contact[ entries.length + 1 ];
        for ( int j = 0; j < i; j++ ) { grown[ j ] = entries[ j ]; }
        grown[ i ] = entry;
        for ( int j = i + 1; j < grown.length; j++ ) { grown[ j ] = entries[ j - 1 ]; }
        entries = grown;
        if ( entry.kind == 2 ) { onlineCount++; }
        return 0;
    }

    /**
     * Returns true when lhs sorts at or after rhs, comparing lowercased char codes. Equal strings
     * give true. When one string is a prefix of the other, the longer one counts as later: ("abc",
     * "ab") is true and ("ab", "abc") is false.
     */
    public static boolean compareNames( final String lhs, final String rhs )
    {
        final String left = lhs.toLowerCase();
        final String right = rhs.toLowerCase();
        for ( int i = 0; i < left.length() && i < right.length(); i++ )
        {
            if ( left.charAt( i ) > right.charAt( i ) ) { return true; }
            if ( left.charAt( i ) < right.charAt( i ) ) { return false; }
        }
        if ( left.length() >= right.length() ) { return true; }
        
		return false;
    }

    /**
     * Stores the given array itself, unsorted. The caller's order is kept as it is.
     */
    public final void setEntries( final Contact[] entries )
    {
        this.entries = entries;
        onlineCount = 0;
        // A null array is stored as is; countOnline returns 0 for it.
        if ( entries == null ) { return; }
        for ( int i = 0; i < entries.length; i++ ) { if ( entries[ i ].kind == 2 ) { onlineCount++; } }
    }

    /**
     * Matches name exactly, with case, and removes only the first match. onlineCount drops by one
     * if the removed entry was kind 2.
     */
    public final void removeByName( final String _name )
    {
        for ( int i = 0; i < entries.length; i++ ) {
            if ( entries[ i ].name.equals( _name ) ) {
                final Contact[] resized = new Contact[ entries.length - 1 ];
                for ( int j = 0; j < i; j++ ) { resized[ j ] = entries[ j ]; }
                // Shifts the tail down by one. With 3 entries and i = 1, resized has length 2 and
                // j = 2 copies entries[2] into resized[1].
                for ( int j = i + 1; j <= resized.length; j++ ) { resized[ j - 1 ] = entries[ j ]; }
                if ( entries[ i ].kind == 2 ) { onlineCount--; }
                entries = resized;
                return;
            }
        }
    }

    /**
     * Recounts from the array, independent of onlineCount.
     */
    public final int countOnline()
    {
        if ( entries == null )
            return 0;
        int count = 0;
        for ( int i = 0; i < entries.length; i++ ) { if ( entries[ i ].kind == 2 ) { count++; } }
        return count;
    }
}

/*
 * Mutable list-entry record whose public fields callers fill in. Both constructors start with no
 * group, unselected, not dirty and kind 2. getDisplayName falls back to name when displayText is
 * null, empty or blank.
 */
package unnamed;

public final class Contact
{
	   public String name;
	   public String displayText;
	   public int kind;
	    public String group;
	    public String statusMessage;
	    public int timestamp;
	    public boolean selected;
	    public boolean dirty;
	    /** A buddy's status text, login type (1 = from a computer) and phone. */
	    public String hint;
	    public int loginType;
	    public String phone;

	    public Contact(String name)
	    {
	        this.group = null;
	        this.selected = false;
	        this.dirty = false;
	        this.kind = 2;
	        this.name = name;
	    }

	    public Contact()
	    {
	        this.group = null;
	        this.selected = false;
	        this.dirty = false;
	        this.kind = 2;
	    }

	    /**
	     * Example: a displayText of two spaces returns name instead.
	     */
	    public String getDisplayName()
	    {
	        if (this.displayText != null &&
	            this.displayText.length() > 0 &&
	            this.displayText.trim().length() > 0)
                        return this.displayText;
                else return this.name;
	    }

}

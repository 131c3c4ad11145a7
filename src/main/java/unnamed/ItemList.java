package unnamed;

import javax.microedition.lcdui.Image;

/**
 * List of labelled items with optional icons, marks and values.
 */
public final class ItemList {
	/** Array of string item. Same as Element in a String array. */
    public String[] labels;

    /** 
     * Image item (icons). Same as Element in a String array. They can be null, because 
     * not always there are icons. 
     */ 
    public Image[] images;

    /**
     * marked and values are indexed like labels; index i refers to the same item in every array.
     */
    private boolean[] marked;
    
    private int[] values;
    
    public int defaultValue = 0;
    
    public int selectedIndex = 0;

    public ItemList() {
        labels = new String[0];
        images = new Image[0];
        marked = new boolean[0];
        this.values = new int[0];
    }

    public final void clear() {
        labels = new String[0];
        images = new Image[0];
        marked = new boolean[0];
        this.values = new int[0];
        // Only a hint to the VM; the old arrays are already unreferenced.
        System.gc();
    }
    
    public final void unmarkAll() {
    	for (int i = 0; i < marked.length; i++) {
			marked[i] = false;
		}
    }
    
    /**
     * No range check here; a bad index throws ArrayIndexOutOfBoundsException.
     */
    public final int getValue(int index) {
    	return this.values[index];
    }
    
    public final void setValue(int index, int value) {
    	this.values[index] = value;
    }
    
    /**
     * Appending is an insert at position size().
     */
    public final void add(String string, Image icon) {
        insertAt(string, icon, this.labels.length);
    }

    /**
     * Indexes outside 0..size()-1 are ignored silently. The bound comes from labels, so marked
     * must be at least as long.
     */
    public final void mark(int value) {
    	if (value >= 0 && value < this.labels.length) {
    		this.marked[value] = true;
    	}
    }
    
    public final boolean isMarked(int value) {
    	if (value >= 0 && value < this.labels.length) {
    		return this.marked[value];
    	}
    	
    	return false;
    }
    
    /**
     * Removes the label and icon at given index.
     * 
     * @param value index of the element to be removed.
     */
    public final void removeAt(int value) {
        // create new items with one less element
        String[] newIt = new String[this.labels.length - 1];
        Image[] newIc = new Image[this.labels.length - 1];
        boolean[] newM = new boolean[this.labels.length - 1];
        int[] newV = new int[this.labels.length - 1];

        // copy elements until value - 1
        for (int i = 0; i < value; i++) {
            newIt[i] = this.labels[i];
            newIc[i] = this.images[i];
            newM[i] = this.marked[i];
            newV[i] = this.values[i];
        }

        // copy elements from value + 1
        for (int i = value + 1; i < this.labels.length; i++) {
            newIt[i - 1] = this.labels[i];
            newIc[i - 1] = this.images[i];
            newM[i - 1] = this.marked[i];
            newV[i - 1] = this.values[i];
        }

        // refresh
        this.labels = newIt;
        this.images = newIc;
        this.marked = newM;
        this.values = newV;
    }

    /**
     * value must be in 0..size(). The new entry starts unmarked with defaultValue. Example: [A,B]
     * with X inserted at 1 gives [A,X,B].
     */
    public final void insertAt(String string, Image icon, int value) {

        // create new items with one new element
        String[] newIt = new String[this.labels.length + 1];
        Image[] newIc = new Image[this.labels.length + 1];
        boolean[] newM = new boolean[this.labels.length + 1];
        int[] newV = new int[this.labels.length + 1];
        // copy elements until value - 1
        for (int i = 0; i < value; i++) {
            newIt[i] = this.labels[i];
            newIc[i] = this.images[i];
            newM[i] = this.marked[i];
            newV[i] = this.values[i];
        }

        // insert new element
        newIt[value] = string;
        newIc[value] = icon;
        newM[value] = false;
        newV[value] = defaultValue;

        // copy elements from value
        for (int i = value; i < this.labels.length; i++) {
            newIt[i + 1] = this.labels[i];
            newIc[i + 1] = this.images[i];
            newM[i + 1] = this.marked[i];
            newV[i + 1] = this.values[i];
        }

        // refresh
        this.labels = newIt;
        this.images = newIc;
        this.marked = newM;
        this.values = newV;
    }

    /**
     * Selects the element at the given index.
     * 
     * @param value
     */
    public final void select(int value) {
    	// Out-of-range indexes leave the selection unchanged; insertAt and removeAt never shift
    	// selectedIndex.
    	if (value < 0 || value > this.labels.length - 1) {
    		return;
    	}
    	selectedIndex = value;
    }

    /**
     * Replaces the labels, clears the icons and marks and resets all values to the default value.
     *
     * @param newLabels
     */
    public final void setLabels(String[] newLabels) {
        // The given array is stored, not copied, and every value is reset to defaultValue.
        this.labels = newLabels;
        this.images = new Image[newLabels.length];
        this.marked = new boolean[newLabels.length];
        this.values = new int[newLabels.length];
        
        for (int i = 0; i < this.values.length; i++) {
			this.values[i] = defaultValue;
		}
    }

    public final int size() {
        return this.labels.length;
    }
}

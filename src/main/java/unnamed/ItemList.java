package unnamed;

import javax.microedition.lcdui.Image;

/**
 * List of labelled items with optional icons, marks and text colours.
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
     * marked and colors are indexed like labels; index i refers to the same item in every array.
     */
    private boolean[] marked;
    
    private int[] colors;
    
    public int defaultColor = 0;
    
    public int selectedIndex = 0;

    public ItemList() {
        labels = new String[0];
        images = new Image[0];
        marked = new boolean[0];
        this.colors = new int[0];
    }

    public final void clear() {
        labels = new String[0];
        images = new Image[0];
        marked = new boolean[0];
        this.colors = new int[0];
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
    public final int getColor(int index) {
    	return this.colors[index];
    }
    
    public final void setColor(int index, int color) {
    	this.colors[index] = color;
    }
    
    /**
     * Appending is an insert at position size().
     */
    public final void add(String label, Image icon) {
        insertAt(label, icon, this.labels.length);
    }

    /**
     * Indexes outside 0..size()-1 are ignored silently. The bound comes from labels, so marked
     * must be at least as long.
     */
    public final void mark(int index) {
    	if (index >= 0 && index < this.labels.length) {
    		this.marked[index] = true;
    	}
    }
    
    public final boolean isMarked(int index) {
    	if (index >= 0 && index < this.labels.length) {
    		return this.marked[index];
    	}
    	
    	return false;
    }
    
    /**
     * Removes the label and icon at given index.
     * 
     * @param index index of the element to be removed.
     */
    public final void removeAt(int index) {
        // create new items with one less element
        String[] newLabels = new String[this.labels.length - 1];
        Image[] newImages = new Image[this.labels.length - 1];
        boolean[] newMarked = new boolean[this.labels.length - 1];
        int[] newColors = new int[this.labels.length - 1];

        // copy elements until index - 1
        for (int i = 0; i < index; i++) {
            newLabels[i] = this.labels[i];
            newImages[i] = this.images[i];
            newMarked[i] = this.marked[i];
            newColors[i] = this.colors[i];
        }

        // copy elements from index + 1
        for (int i = index + 1; i < this.labels.length; i++) {
            newLabels[i - 1] = this.labels[i];
            newImages[i - 1] = this.images[i];
            newMarked[i - 1] = this.marked[i];
            newColors[i - 1] = this.colors[i];
        }

        // refresh
        this.labels = newLabels;
        this.images = newImages;
        this.marked = newMarked;
        this.colors = newColors;
    }

    /**
     * index must be in 0..size(). The new entry starts unmarked with defaultColor. Example: [A,B]
     * with X inserted at 1 gives [A,X,B].
     */
    public final void insertAt(String label, Image icon, int index) {

        // create new items with one new element
        String[] newLabels = new String[this.labels.length + 1];
        Image[] newImages = new Image[this.labels.length + 1];
        boolean[] newMarked = new boolean[this.labels.length + 1];
        int[] newColors = new int[this.labels.length + 1];
        // copy elements until index - 1
        for (int i = 0; i < index; i++) {
            newLabels[i] = this.labels[i];
            newImages[i] = this.images[i];
            newMarked[i] = this.marked[i];
            newColors[i] = this.colors[i];
        }

        // insert new element
        newLabels[index] = label;
        newImages[index] = icon;
        newMarked[index] = false;
        newColors[index] = defaultColor;

        // copy elements from index
        for (int i = index; i < this.labels.length; i++) {
            newLabels[i + 1] = this.labels[i];
            newImages[i + 1] = this.images[i];
            newMarked[i + 1] = this.marked[i];
            newColors[i + 1] = this.colors[i];
        }

        // refresh
        this.labels = newLabels;
        this.images = newImages;
        this.marked = newMarked;
        this.colors = newColors;
    }

    /**
     * Selects the element at the given index.
     * 
     * @param index
     */
    public final void select(int index) {
    	// Out-of-range indexes leave the selection unchanged; insertAt and removeAt never shift
    	// selectedIndex.
    	if (index < 0 || index > this.labels.length - 1) {
    		return;
    	}
    	selectedIndex = index;
    }

    /**
     * Replaces the labels, clears the icons and marks and resets all colours to the default colour.
     *
     * @param newLabels
     */
    public final void setLabels(String[] newLabels) {
        // The given array is stored, not copied, and every colour is reset to defaultColor.
        this.labels = newLabels;
        this.images = new Image[newLabels.length];
        this.marked = new boolean[newLabels.length];
        this.colors = new int[newLabels.length];
        
        for (int i = 0; i < this.colors.length; i++) {
			this.colors[i] = defaultColor;
		}
    }

    public final int size() {
        return this.labels.length;
    }
}

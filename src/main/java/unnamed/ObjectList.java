/*
 * Holds objects in a growable array that is created on the first add or insert and grows by five
 * slots whenever it is full. Elements occupy items[0] to items[size-1]. removeAt shifts later
 * elements left, and clear drops the array entirely. The readers return null or -1 instead of
 * throwing when the array is absent or the index is out of range. indexOf compares by identity,
 * while remove compares with equals.
 */
package unnamed;

public final class ObjectList {

    /**
     * Backing array, null until the first add or insert and again after clear, and usually longer
     * than size.
     */
    public Object items[];
    /**
     * Count of used slots, public so callers such as Widget read it directly as the loop bound.
     */
    public int size = 0;

    public ObjectList() {
    }

    
    public final void add(Object object) {
        if (items == null) {
            items = new Object[5];
        }

        // Growth example: a full array of 5 becomes 10, then 15, copying the old contents each
        // time.
        if (size >= items.length) {
            Object[] grown = new Object[items.length +5];
            System.arraycopy(items, 0, grown, 0, items.length);
            items = grown;
        }
        items[size] = object;
        ++size;
    }

    public final void insert(Object object, int index) {
        // An index equal to size is accepted and appends at the end.
        if (index < 0 || index > size) {
            throw new ArrayIndexOutOfBoundsException();
        }
        if (items == null) {
            items = new Object[5];
        }

        Object[] copy;
        // Always copies into a fresh array, five slots larger when full, leaving a gap at index
        // for the new element.
        if (size >= items.length) {
            copy = new Object[items.length+5];
        } else {
            copy = new Object[items.length];
        }
        System.arraycopy(items, 0, copy, 0, index);
        // Shifts elements from index onward one slot right, for example size 3 and index 1 move
        // items 1 and 2 to slots 2 and 3.
        System.arraycopy(items, index, copy, index+1, size -index);
        items = copy;
        items[index] = object;
        ++size;
    }

    public final void swap(int i1, int i2) {
        if (i1 < 0 || i1 >= size || i2 < 0 || i2 >= size) {
            // Out-of-range indices are ignored without an error.
            return;
        }
        Object tmp   = items[i1];
        items[i1] = items[i2];
        items[i2] = tmp;
    }

    public final void removeAt(int i) {

        if (items == null) {
            return;
        }
        if (i < 0 || i > size) {
            throw new ArrayIndexOutOfBoundsException();
        }
        // Clears the slot, then pulls each later element one place left until the next slot is
        // null or the array ends.
        items[i] = null;

        for (; i < items.length - 1 && items[i + 1] != null; i++) {
            items[i] = items[i + 1];
            items[i + 1] = null;
        }
        size--;
    }

    public final void clear() {
        items = null;
        size = 0;
    }

    public final void remove(Object object) {
        if (items == null) {
            return;
        }
        for (int i = 0; i < size; i++) {
            // Only the first element equal to the argument is removed.
            if (items[i].equals(object)) {
                removeAt(i);
                return;
            }
        }
    }

    public final int indexOf(Object object) {
        if (items == null) {
            return -1;
        }
        if (object == null) {
            return -1;
        }
        for (int i = 0; i < size ; i++) {
            // Identity comparison, unlike remove, which uses equals.
            if (object == items[i]) {
                return i;
            }
        }
        return -1;
    }

    public final Object first() {
        if (items == null) {
            return null;
        }
        if (size > 0) {
            return items[0];
        }
        return null;
    }

    public final Object last() {
        if (items == null) {
            return null;
        }
        if (size > 0) {
            return items[size - 1];
        }
        return null;
    }

    public final Object get(int index) {
        if (items == null) {
            return null;
        }
        if (index >= size || index < 0) {
            return null;
        }
        return items[index];
    }
}

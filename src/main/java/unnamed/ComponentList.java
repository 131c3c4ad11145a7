/*
 * Keeps a growable array of layers, paints the visible ones in insertion order and can force the
 * owning canvas to repaint at once. add sets each layer's owner to this list before storing it.
 * The array starts with 10 slots and grows when full.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ComponentList {
	public int capacity;
	public CanvasLayer[] items;
    public GameCanvas owner;
	public int size;
	
	public ComponentList() {
		this(0, 0, 10);
	}
	
	private ComponentList(int unused, int unused2, int capacity) {
		size = 0;
		this.capacity = 0;
		items = new CanvasLayer[capacity];
		this.capacity = capacity;
	}

	private boolean isFull() {
		if (size == capacity) {
			return true;
		}
		return false;
	}

	private void grow() {
		// Grows by half the current capacity, so 10 becomes 15; a capacity of 0 or 1 gives a half
		// of 0, so 5 slots are added instead.
		int grown = capacity / 2;
		if (grown <= 0) {
			grown = 5;
		}
		CanvasLayer[] buffer = items;
		capacity += grown;
		items = new CanvasLayer[capacity];
		for (int i = 0; i < size; i++) {
			items[i] = buffer[i];
		}
	}
	
	public final void add(CanvasLayer component) {
		if (isFull()) {
			grow();
		}
		component.setOwner(this);
		items[size++] = component;
	}

	public final void paint(Graphics g, int x, int y, int width, int height) {
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				// Null slots and hidden layers are skipped; later entries are drawn after, and so
				// over, earlier ones.
				if (items[i] != null && items[i].isVisible()) {
					items[i].paint(g);
				}
			}
		}
	}
	
	/**
	 * The owner is the GameCanvas. serviceRepaints makes the requested repaint finish before this
	 * returns.
	 */
	public final void repaintOwner() {
		if (owner != null) {
			owner.repaint();
	         owner.serviceRepaints();
		}
	}
}

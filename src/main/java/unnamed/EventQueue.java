/*
 * Passes input events from producer threads to one consumer in arrival order. The post methods
 * wrap key or pointer input in an event with a kind code, and enqueue appends it under lock and
 * wakes a waiter. The consumer calls awaitEvent and then dispatchNext, which polls the head and
 * routes it by type and kind to the key listener, the pointer listener or the item handler.
 * getInstance builds one shared queue, picking the subclass from the device vendor.
 */
package unnamed;

public class EventQueue {
	public static EventQueue instance;
	public Object lock = new Object();
	public GameScreen itemHandler;

	/**
	 * Lazily created. The three listed names get a plain EventQueue and any other name gets
	 * SoftKeyDelayQueue.
	 */
	public static EventQueue getInstance() {
		if (instance == null) {
			if (!DeviceInfo.vendor.equals("Nokia")
					&& !DeviceInfo.vendor.equals("Motorola")
					&& !DeviceInfo.vendor.equals("Sony")) {
				instance = new SoftKeyDelayQueue();
			} else {
				instance = new EventQueue();
			}
		}
		return instance;
	}

	public KeyListener keyListener;
	public ItemListener pointerListener;
	public ObjectList pending = new ObjectList();

	public final void awaitEvent() {
		synchronized (lock) {
			// Returns at once while events are pending; otherwise it waits without a timeout.
			// signalEvent wakes every waiter even with nothing queued, so a caller can return here
			// to an empty queue.
			int count = pending.size;
			if (count > 0) {
				return;
			}
			try {
				lock.wait();
			} catch (InterruptedException e) {
			}
		}
	}

	public final void signalEvent() {
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	public final void dispatchNext() {
		// poll gives null on an empty queue; null matches no instanceof test, so nothing is
		// dispatched.
		SourcedValue event = poll();
		if (event instanceof KeyEventInfo) {
			if (keyListener == null) {
				return;
			} else if (event.kind == 1) {
				keyListener.onPress((KeyEventInfo) event);
			} else if (event.kind == 2) {
				keyListener.onRelease((KeyEventInfo) event);
			} else if (event.kind == 3) {
				keyListener.onHold((KeyEventInfo) event);
			}
		} else if (event instanceof TouchEvent) {
			if (pointerListener == null) {
				return;
			} else if (event.kind == 1) {
				pointerListener.onItemAdded((TouchEvent) event);
			} else if (event.kind == 2) {
				pointerListener.onItemRemoved((TouchEvent) event);
			} else if (event.kind == 5) {
				// ignored
			} else if (event.kind == 3) {
				pointerListener.onItemChanged((TouchEvent) event);
			} else if (event.kind == 4) {
				// ignored
			}
		} else if ((event instanceof ObjectItem)
				&& itemHandler != null) {
			itemHandler.handleItem((ObjectItem) event);
		}
	}

	public void postPressed(FlagTracker source, int code) {
		enqueue(new KeyEventInfo(1, source, code));
	}

	public void postHeld(FlagTracker source, int code) {
		enqueue(new KeyEventInfo(3, source, code));
	}

	public void postReleased(FlagTracker source, int code) {
		enqueue(new KeyEventInfo(2, source, code));
	}

	public final void postPointerPressed(PointerTracker source, int x, int y) {
		enqueue(new TouchEvent(1, source,
				x, y));
	}

	public final void postPointerReleased(PointerTracker source, int x, int y) {
		enqueue(new TouchEvent(2,
				source, x, y));
	}

	public final void postPointerHeld(PointerTracker source, int x, int y) {
		enqueue(new TouchEvent(5, source, x,
				y));
	}

	public final void postPointerLongPressed(PointerTracker source, int x, int y) {
		enqueue(new TouchEvent(4, source,
				x, y));
	}

	public final void postPointerMoved(PointerTracker source, int x, int y) {
		enqueue(new TouchEvent(3, source, x,
				y));
	}

	public final void enqueue(SourcedValue event) {
		if (event != null) {
			synchronized (lock) {
				// Inserting at index size appends to the tail, and poll takes index 0, so events
				// leave in the order they came; null events are dropped.
				pending.insert(event, pending.size);
				lock.notify();
			}
		}
	}

	public final SourcedValue poll() {
		SourcedValue event = null;
		synchronized (lock) {
			int count = pending.size;
			if (count > 0) {
				event = (SourcedValue) pending.get(0);
				pending.removeAt(0);
			}
		}
		return event;
	}
}

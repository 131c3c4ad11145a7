/*
 * Singleton that sends key events to the focused target and touch events both to it and to the
 * deepest widget under the touch point. requestFocus hands focus over only when no change is under
 * way: the old target may refuse in releaseFocus, then the listener hears of the loss and gain.
 * Requests made while a change is running are queued and served once it ends. The pointer target
 * is picked on each press and cleared on release.
 */
package unnamed;

public final class FocusManager implements KeyListener, ItemListener {
	public static FocusManager instance;

	public static FocusManager getInstance() {
		if (instance == null) {
			instance = new FocusManager();
		}
		return instance;
	}

	public FocusTarget focusedComponent;
	public int lockCount;
	public int focusDepth;
	public ObjectList focusQueue = new ObjectList();
	public Widget pointerTarget;
	public CommandBar focusListener;

	private FocusManager() {}

	public final synchronized boolean requestFocus(FocusTarget component) {
		System.out.println("Request Focus to " + component);
		if (!component.isEnabled()) {
			return false;
		}
		// lockCount and focusDepth are above zero only while a focus change is running; a request
		// then falls through to the queue and returns false.
		if (lockCount <= 0 && focusDepth <= 0) {
			boolean granted = true;
			if (focusedComponent != null) {
				// focusDepth is raised around releaseFocus so a focus request made from inside
				// that call is queued rather than nested.
				focusDepth++;
				granted = focusedComponent.releaseFocus(component);
				focusDepth--;
				if (granted && focusListener != null) {
					focusListener.focusLost(this.focusedComponent);
				}
			}
			if (granted) {
				focusQueue.add(component);
				// lockCount stays raised while focusGained and the listener run, so any request
				// they make is queued, not nested. focusGained receives the previous target, since
				// focusedComponent changes only afterwards.
				lockCount++;
				component.focusGained(focusedComponent);
				focusedComponent = component;
				if (focusListener != null) {
					focusListener.focusGained(focusedComponent);
				}
				focusQueue.remove(component);
				lockCount--;
				// Serve a request that arrived while focus was changing.
				if (focusQueue.size > 0) {
					FocusTarget next = (FocusTarget) focusQueue.get(0);
					focusQueue.remove(next);
					granted = requestFocus(next);
				}
			}
			return granted;
		}
		// The queued request is served later by the change in progress, if that change is granted.
		focusQueue.add(component);
		return false;
	}

	/**
	 * Searches depth first and visits children from last to first, so the highest-index child that
	 * contains the point wins and the deepest hit is returned. A hidden or disabled widget hides
	 * its whole subtree.
	 */
	private Widget findComponentAt(Widget component, int x, int y) {
		Widget match = null;
		if (component.visible && component.enabled) {
			Rectangle bounds = component.getBounds();
			if (bounds.contains(x, y)) {
				match = component;
				int count = component.childCount();
				for (int i = count - 1; i >= 0; i--) {
					Widget child = findComponentAt(
							component.getChild(i), x, y);
					if (child != null) {
						return child;
					}
				}
			}
		}
		return match;
	}

	public final void onPress(KeyEventInfo event) {
		if (focusedComponent != null) {
			focusedComponent.onPress(event);
		}
	}

	public final void onRelease(KeyEventInfo event) {
		if (focusedComponent != null) {
			focusedComponent.onRelease(event);
		}
	}

	public final void onHold(KeyEventInfo event) {
		if (focusedComponent != null) {
			focusedComponent.onHold(event);
		}
	}

	public final void onItemChanged(TouchEvent event) {
		// Moves go only to the pointer target while one is set, otherwise to the focused target.
		if (pointerTarget != null) {
			pointerTarget.onItemChanged(event);
			return;
		}
		if (focusedComponent != null) {
			focusedComponent.onItemChanged(event);
		}
	}

	public final void onItemAdded(TouchEvent event) {
		if (focusedComponent != null) {
			focusedComponent.onItemAdded(event);
		}
		// The search starts at the root of the focused target's tree. A hit equal to the focused
		// target is cleared so it doesn't receive the press twice.
		pointerTarget = findComponentAt(
				FocusHelper.getRoot(focusedComponent), event.x, event.y);
		if (pointerTarget == focusedComponent) {
			pointerTarget = null;
		}
		if (pointerTarget != null) {
			pointerTarget.onItemAdded(event);
		}
	}

	public final void onItemRemoved(TouchEvent event) {
		if (focusedComponent != null) {
			focusedComponent.onItemRemoved(event);
		}
		// Release reaches the pointer target before it is cleared, ending the press.
		if (pointerTarget != null) {
			pointerTarget.onItemRemoved(event);
			pointerTarget = null;
		}
	}
}

package unnamed;

/**
 * Lookups in the widget tree used by focus and pointer routing.
 */
public final class FocusHelper {

	private FocusHelper() {
	}

	/** The top-most ancestor of w (w itself when it has no parent): the root of a hit test. */
	public static Widget getRoot(Object w) {
		Widget root = (Widget) w;
		while (root != null && root.parent != null) {
			root = root.parent;
		}
		return root;
	}

	/** The nearest popup window holding w, w itself included, or null. */
	public static PopupWindow findPopup(Widget w) {
		for (; w != null; w = w.parent) {
			if (w instanceof PopupWindow) {
				return (PopupWindow) w;
			}
		}
		return null;
	}

	/** A visible later sibling drawn over w, or null when nothing covers it. */
	public static Widget findVisibleSibling(Widget w) {
		for (Widget s = w.nextSibling(); s != null; s = s.nextSibling()) {
			if (s.visible && s.getBounds().intersects(w.getBounds())) {
				return s;
			}
		}
		return null;
	}

	/** Whether a is b or one of b's ancestors. */
	public static boolean isAncestor(Widget a, Widget b) {
		for (; b != null; b = b.parent) {
			if (b == a) {
				return true;
			}
		}
		return false;
	}

	/** The first enabled focus target in w's subtree, w itself first, or null. */
	public static FocusTarget findFocusable(Widget w) {
		if (w instanceof FocusTarget && ((FocusTarget) w).isEnabled()) {
			return (FocusTarget) w;
		}
		for (int i = 0; i < w.childCount(); i++) {
			FocusTarget found = findFocusable(w.getChild(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}

package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Hidden key sequences: each released key advances every sequence, and a sequence that reaches its
 * end runs its action and starts over.
 */
public final class ListenerRegistry {

	private Hashtable actions = new Hashtable();

	public final void register(SequenceMatcher sequence, Action action) {
		actions.put(sequence, action);
	}

	public final void broadcast(int keyFlag) {
		for (Enumeration e = actions.keys(); e.hasMoreElements();) {
			SequenceMatcher sequence = (SequenceMatcher) e.nextElement();
			sequence.advance(keyFlag);
			if (sequence.isAtEnd()) {
				sequence.reset();
				((Action) actions.get(sequence)).perform();
			}
		}
	}

	public final void resetAll() {
		for (Enumeration e = actions.keys(); e.hasMoreElements();) {
			((SequenceMatcher) e.nextElement()).reset();
		}
	}
}

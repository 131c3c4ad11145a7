/*
 * Matches an int sequence one input at a time: index is the last matched position, and -1 before
 * any. advance returns true for the next expected value. A mismatch resets without retrying the
 * input, so with values {1,2} the inputs 1,3 leave index at -1. Equality and the hash use values
 * only and ignore index. The hash is cached, but a hash of zero is recomputed on each call.
 */
package unnamed;

public final class SequenceMatcher {
	public int[] values;
	public int index;
	private int hash;
	
	public SequenceMatcher(int[] sequence) {
		this.hash=0;
		this.values = sequence;
		this.index = -1;
	}

	public final boolean isAtEnd() {
		if (this.index == this.values.length - 1)
			return true;
			
		return false;
	}

	public final boolean advance(int input) {
		boolean result = false;
		if (this.index >= -1 && this.index < this.values.length - 1) {
			if (this.values[this.index + 1] == input) {
				this.index++;
				result = true;
			} else {
				reset();
			}
		} else {
			reset();
		}
		return result;
	}

	public final void reset() {
		this.index = -1;
	}

	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
			
		} else if (obj instanceof SequenceMatcher) {
			SequenceMatcher matcher = (SequenceMatcher)obj;
			
			if (this.values == null || matcher.values == null || this.values.length != matcher.values.length) {
				return false;
			} else {
				for (int i = 0; i < this.values.length; i++) {
					if (this.values[i] != matcher.values[i]) {
						return false;
					}
				}
					
				return true;
			}
		}
		
		return false;
	}

	public final int hashCode() {
		int hash = this.hash;
		if (hash == 0) {
			int i = 0;
			int length = this.values.length;
			while (i < length) {
				hash = 31 * hash + this.values[i];
				i++;
			}
			
			this.hash = hash;
			return hash;
		}
		return hash;
	}
}

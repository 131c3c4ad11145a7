package unnamed;

public final class WidgetState {

	public String title;

	public int flags = 0;

	/**
	 * Flag bits: 1 checked, 2 pressed, 4 enabled. A new state is enabled only, so flags is 4.
	 */
	public WidgetState() {
		flags = 0;
		setEnabled(true);
	}

	/**
	 * Checks if this component is checked (toggled on).
	 * 
	 * @return true if this component is checked; false otherwise.
	 */
	public final boolean isChecked() {
		return ((flags & 1) != 0);
	}

	/**
	 * Checks if this component is enabled.
	 * 
	 * @return true if this component is enabled; false otherwise.
	 */
	public final boolean isEnabled() {
		return ((flags & 4) != 0);
	}

	/**
	 * Checks if this component is pressed.
	 * 
	 * @return true if this component is pressed; false otherwise.
	 */
	public final boolean isPressed() {
		return ((flags & 2) != 0);
	}

	private void setEnabled(boolean enabled) {
		// Private and called only from the constructor, so the enabled bit changes nowhere else
		// except by direct writes to flags.
		if (isEnabled() == enabled) {
			return;
		}

		if (enabled) {
			flags |= 4;
		} else {
			// disabling also clears the pressed flag
			flags &= ~4;
			flags &= ~2;
		}
	}

	/**
	 * Sets or clears the checked flag.
	 * 
	 * @param checked
	 */
	public final void setChecked(boolean checked) {
		if (isChecked() == checked) {
			return;
		}

		if (checked) {
			flags |= 1;
		} else {
			flags &= ~1;
		}
	}

	/**
	 * Sets or clears the pressed flag; only while enabled.
	 * 
	 * @param pressed
	 */
	public final void setPressed(boolean pressed) {
		if (isPressed() == pressed) {
			return;
		}

		// While disabled, the pressed bit neither sets nor clears; disabling already clears it.
		if (isEnabled()) {
			if (pressed) {
				flags |= 2;
			} else {
				flags &= ~2;
			}
		}
	}
	
	public final String getTitle() {
		return title;
	}
	
	public final void setTitle(String title) {
		this.title = title;
	}

}

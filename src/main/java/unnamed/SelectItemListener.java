package unnamed;

/**
 * Told which buddy was chosen in a buddy list.
 */
public interface SelectItemListener {

	void onSelect(Contact buddy);
}

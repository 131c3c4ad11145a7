/*
 * Declares a focus target with a name, owner, chainable title setter, and show/hide calls.
 */
package unnamed;

public interface TitledNode extends FocusTarget {

	public String getName();

	public TitledNode setTitle(String title);
	
	public FocusTarget getOwner();

	public void show();
	
	public void hide();

}

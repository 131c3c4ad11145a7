package unnamed;

public interface TitledNode extends Widget2 {

	public String getName();

	/**
	 * The TitledNode return type allows calls to be chained.
	 */
	public TitledNode setTitle(String title);
	
	public Widget2 getOwner();

	public void show();
	
	public void hide();

}

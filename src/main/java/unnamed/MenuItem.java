package unnamed;

public final class MenuItem
{
    public String label = "";
    public Command2 action = null;

    /**
     * The action may be null. SelectionMenu then runs nothing for that row.
     */
    public MenuItem( final String _label, final Command2 _action ) { label = _label; action = _action; }
}

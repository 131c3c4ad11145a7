/*
 * Pairs a label shown in a SelectionMenu row with the MenuCommand run when that row is chosen.
 */
package unnamed;

public final class MenuItem
{
    public String label = "";
    public MenuCommand action = null;

    public MenuItem( final String _label, final MenuCommand _action ) { label = _label; action = _action; }
}

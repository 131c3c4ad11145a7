package unnamed;

/**
 * Callbacks for item addition, removal and change, each given the triggering TouchEvent.
 */
public interface ItemListener
{
    public abstract void onItemAdded(TouchEvent eventt);

    public abstract void onItemRemoved(TouchEvent eventt);

    public abstract void onItemChanged(TouchEvent eventt);
}

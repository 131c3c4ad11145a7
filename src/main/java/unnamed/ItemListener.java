/*
 * Callback interface for added, removed and changed item notifications, each of which receives a
 * TouchEvent.
 */
package unnamed;

public interface ItemListener
{
    public abstract void onItemAdded(TouchEvent event);

    public abstract void onItemRemoved(TouchEvent event);

    public abstract void onItemChanged(TouchEvent event);
}

/*
 * Typed wrapper over an ObjectList of EmoticonText values: get casts each stored item back, while
 * add, size and removeAt pass straight through.
 */
package unnamed;

public final class EmoticonTextList
{
    private ObjectList items;

    public EmoticonTextList()
    {
        items = new ObjectList();
    }

    public void add(EmoticonText message)
    {
        items.add(message);
    }

    public int size()
    {
        return items.size;
    }

    public EmoticonText get(int index)
    {
        return (EmoticonText) items.get(index);
    }

    public void removeAt(int index)
    {
        items.removeAt(index);
    }
}

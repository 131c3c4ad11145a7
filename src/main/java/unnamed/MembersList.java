/*
 * Shows chat members as list rows, one per name and status pair held in members, rebuilding every
 * row from the whole list after each change. Status updates, adds and removals match members by
 * exact name.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class MembersList extends ListUI
{
    public ObjectList members;
    public Image icon = null;

    public MembersList()
    {
        try
        {
            icon = MiscUtils.loadImage("onlineicon");
        }
        catch (IOException ex)
        {
        }

        members = new ObjectList();
        emptyMessage = "Loading members list...";
    }

    private StringPair getMember(int itemIndex)
    {
        return (StringPair) members.get(itemIndex);
    }

    public StringPair getSelectedMember()
    {
        // Rows are built in members order, so the selected row index is also the index into
        // members.
        return (StringPair) members.get(itemModel.selectedIndex);
    }

    public void setMembers(ObjectList members)
    {
        this.members = members;
        this.refreshList();
    }

    private void refreshList()
    {
        itemModel.clear();

        for (int i = 0; i < members.size; i++)
        {
            String itemText = getMember(i).key;
            // A blank or all-space status shows the name alone; name A with status busy gives the
            // row "A - busy".
            if (!getMember(i).value.trim().equals(""))
            {
                itemText = itemText + " - " + getMember(i).value;
            }

            itemModel.add(itemText, icon);
        }
    }

    public void setMemberStatus(String name, String status)
    {
        // Only the first member with that name is updated; an unknown name changes nothing and
        // skips the refresh.
        for (int i = 0; i < members.size; i++)
        {
            String itemName = getMember(i).key;
            if (itemName.equals(name))
            {
                getMember(i).value = status;
                this.refreshList();
                return;
            }
        }
    }

    public void addMember(String name, String status)
    {
        // An existing name only has its status replaced, so this never adds a second entry for a
        // name already listed.
        for (int i = 0; i < members.size; i++)
        {
            String itemName = getMember(i).key;
            if (itemName.equals(name))
            {
                getMember(i).value = status;
                this.refreshList();
                return;
            }
        }

        StringPair pair = new StringPair();
        pair.key = name;
        pair.value = status;
        members.add(pair);

        this.refreshList();
    }

    public void removeMember(String name)
    {
        // After the loop, index is the removed member's position, or members.size when no name
        // matched; the selection moves to the row before it, so removing the third member selects
        // the second and an unknown name selects the last row.
        int index = 0;

        for (; index < members.size; index++)
        {
            String itemName = getMember(index).key;
            if (itemName.equals(name))
            {
                members.removeAt(index);
                break;
            }
        }

        this.refreshList();
        itemModel.select(index - 1);
    }
}

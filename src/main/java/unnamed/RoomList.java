package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class RoomList extends ListUI
{
    public ObjectList rooms;
    public Image icon = null;

    public RoomList()
    {
        try
        {
            icon = MiscUtils.loadImage("room");
        }
        catch (IOException ex)
        {
        }

        rooms = new ObjectList();
        emptyMessage = "Loading public room...";
    }

    private ContactInfo getRoom(int itemIndex)
    {
        return (ContactInfo) rooms.get(itemIndex);
    }

    public ContactInfo getSelectedRoom()
    {
        return (ContactInfo) rooms.get(itemModel.selectedIndex);
    }

    public void setRooms(ObjectList rooms)
    {
        this.rooms = rooms;
        refreshList();
    }

    private void refreshList()
    {
        itemModel.clear();

        for (int i = 0; i < rooms.size; i++)
        {
            // Text is "status (y/x)": status "Lobby", y 12 and x 50 give "Lobby (12/50)".
            itemModel.add(getRoom(i).status + " (" + getRoom(i).y + "/" + getRoom(i).x + ")", icon);
        }
    }

    public void setRoomCount(String name, int count)
    {
        for (int i = 0; i < rooms.size; i++)
        {
            // Every entry with this name is updated, and the list is rebuilt even when none
            // matched.
            if (((ContactInfo) rooms.get(i)).name.equals(name))
            {
                ((ContactInfo) rooms.get(i)).y = (count);
            }
        }
        this.refreshList();
    }

    public String getRoomName(String key)
    {
        for (int i = 0; i < rooms.size; i++)
        {
            if (((ContactInfo) rooms.get(i)).name.equals(key))
            {
                return ((ContactInfo) rooms.get(i)).status;
            }
        }
        // An unknown name yields an empty string, not null.
        return "";
    }
}

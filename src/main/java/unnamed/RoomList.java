/*
 * Shows rooms as list rows built from RoomInfo entries and rebuilds every row after each change;
 * rooms are looked up by name, while rows and getRoomName show the title.
 */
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

    private RoomInfo getRoom(int itemIndex)
    {
        return (RoomInfo) rooms.get(itemIndex);
    }

    public RoomInfo getSelectedRoom()
    {
        // Rows follow rooms order, so the selected row index is also the index into rooms.
        return (RoomInfo) rooms.get(itemModel.selectedIndex);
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
            // Text is "title (userCount/capacity)": title "Lobby", userCount 12 and capacity 50 give
            // "Lobby (12/50)".
            itemModel.add(getRoom(i).title + " (" + getRoom(i).userCount + "/" + getRoom(i).capacity + ")", icon);
        }
    }

    public void setRoomCount(String name, int count)
    {
        // Every room with that name gets the count, and the list is rebuilt even when none
        // matches.
        for (int i = 0; i < rooms.size; i++)
        {
            if (((RoomInfo) rooms.get(i)).name.equals(name))
            {
                ((RoomInfo) rooms.get(i)).userCount = (count);
            }
        }
        this.refreshList();
    }

    public String getRoomName(String key)
    {
        // Maps a room name to its title, returning an empty string when no room matches.
        for (int i = 0; i < rooms.size; i++)
        {
            if (((RoomInfo) rooms.get(i)).name.equals(key))
            {
                return ((RoomInfo) rooms.get(i)).title;
            }
        }
        return "";
    }
}

package unnamed;

/**
 * A shared photo in the photo history: its name (the image id), the room or sender it came
 * with, the date, the link that opens it and its size in KB.
 */
public final class HistoryEntry {

    public String name;
    public String room;
    public String date;
    public String url;
    public int size;

    public HistoryEntry(final String name, final String room, final String date, final String url, final int size) {
        this.name = name;
        this.room = room;
        this.date = date;
        this.url = url;
        this.size = size;
    }
}

package unnamed;

/**
 * One request waiting in ChatClient's queue: the packet type, and the fields that ChatClient's
 * sending thread writes for that type. Fields a type does not use stay unset.
 */
public final class Request {
    public int type;
    public int loginMode;
    public int denyFlag;
    public int category;
    public int page;
    public String fullName;
    public String password;
    public String nickName;
    public String contact;
    public String optionalField;
    public String extraInfo;
    public String activationCode;
    public String extra1;
    public String extra2;
    public String extra3;
    public String message;
    public String nick;
    public String group;
    public String newGroupName;
    public String conferenceId;
    public String imageId;
    public String newPassword;
    public String gameId;
    public String roomId;
    public String statusMessage;
    public String[] recipients;
    public byte[] imageData;

    public Request(int type) {
        this.type = type;
    }
}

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
    public String userId;
    public String password;
    public String displayName;
    public String phone;
    public String optionalField;
    public String verificationCode;
    public String activationCode;
    public String clientType;
    public String screenSize;
    public String version;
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

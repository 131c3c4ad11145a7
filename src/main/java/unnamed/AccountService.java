package unnamed;

/**
 * The requests of the ChatCanvas screens to the Ola server. They go out through ChatClient and
 * its PacketWriter, the same client as OlaChatMidlet's; the replies come back to the
 * ChatController given to setController.
 */
public final class AccountService {

    /** Category (1 to 3) of the last photo-history request; its reply fills that category. */
    public static int photoCategory = 1;

    private AccountService() {
    }

    public static void setController(final ChatController controller) {
        ChatClient.setHandler(controller);
    }

    public static void reportError(final Exception e) {
        Log.error(e);
    }

    /** A request that needs the connection opened first; the new connection gets the controller too. */
    private static void connect() {
        ChatClient.getInstance().connectPending = true;
        ChatClient.setHandler(ChatCanvas.controller);
    }

    /**
     * Service 0 is the Ola login, which opens the connection; service 1 signs in to Yahoo over
     * the open connection.
     */
    public static void login(final String user, final String password, final int mode, final String vendor,
            final String screenSize, final String version, final int service) {
        if (service == 0) {
            connect();
            ChatClient.login(user, password, mode, vendor, screenSize, version);
        } else {
            ChatClient.yahooLogin(user, password, mode, vendor, screenSize, version);
        }
    }

    public static void requestRegistration() {
        connect();
        ChatClient.requestRegistration();
    }

    /**
     * The code field holds the code shown in the picture of the registration form, which the
     * server checks; the country code is the optional field.
     */
    public static void register(final String user, final String email, final String password, final String country,
            final String code, final String phone) {
        ChatClient.submitRegistration(user, email, password, phone, country, code);
    }

    public static void getHotGames() {
        connect();
        ChatClient.getHotGames();
    }

    public static void requestGameInfo(final String gameId) {
        ChatClient.requestGameInfo(gameId);
    }

    /** Saves the edited profile: the name and the phone number. */
    public static void updateProfile(final String name, final String phone) {
        ChatClient.updateProfile(name, phone);
    }

    public static void logout() {
        ChatClient.logout();
    }

    public static void disconnect() {
        ChatClient.disconnect();
    }

    /** Forgets the stored settings and logins, and closes the connection. */
    public static void clearAll() {
        StoredSettings.clear();
        ChatClient.disconnect();
    }

    /** Offline messages, asked for after the login. */
    public static void getOfflineMessages(final int service) {
        ChatClient.getOfflineMessages();
    }

    /** The display names of the Yahoo contacts, asked for after the Yahoo sign-in. */
    public static void getYahooNames() {
        ChatClient.getYahooNames();
    }

    /** Service 1 signs out of Yahoo. */
    public static void yahooLogout(final int service) {
        ChatClient.yahooLogout();
    }

    public static void sendMessage(final String[] recipients, final String text) {
        ChatClient.sendTextMessage(recipients, text);
    }

    public static void addBuddy(final String nick, final String group) {
        ChatClient.addBuddy(nick, group);
    }

    public static void removeBuddy(final String nick) {
        ChatClient.removeBuddy(nick);
    }

    public static void addGroup(final String group) {
        ChatClient.addGroup(group);
    }

    public static void removeGroup(final String group) {
        ChatClient.removeGroup(group);
    }

    public static void renameGroup(final String group, final String newName) {
        ChatClient.renameGroup(group, newName);
    }

    public static void moveBuddy(final String nick, final String group) {
        ChatClient.moveBuddy(nick, group);
    }

    public static void changePassword(final String password, final String newPassword) {
        ChatClient.changePassword(password, newPassword);
    }

    /** The own status message. */
    public static void updateStatusMessage(final String text) {
        ChatClient.updateStatusMessage(text);
    }

    /** The own profile, answered with the profile editor. */
    public static void getUserProfile() {
        ChatClient.getUserProfile();
    }

    /** The public chat rooms, shown in the room tab. */
    public static void getPublicRooms() {
        ChatClient.getPublicRooms();
    }

    public static void joinRoom(final String roomId) {
        ChatClient.joinRoom(roomId);
    }

    public static void quitRoom(final String roomId) {
        ChatClient.quitRoom(roomId);
    }

    /** Downloads a shared photo. */
    public static void downloadImage(final String imageId, final String nick) {
        ChatClient.downloadImage(imageId, nick);
    }

    public static void fetchItem(final String name, final String sender) {
        ChatClient.downloadImage(name, sender);
    }

    /** Uploads the photo once the recipients have agreed to take it. */
    public static void uploadImage(final String[] recipients, final byte[] image, final int mode) {
        ChatClient.uploadImage(recipients, image);
    }

    /** Asks the recipients whether they take a new photo. */
    public static void requestSharingImage(final String[] recipients) {
        ChatClient.requestSharingImage(recipients);
    }

    /** Sends a photo that is on the server already to the recipients. */
    public static void forwardImage(final String[] recipients, final String name) {
        ChatClient.forwardImage(recipients, name);
    }

    /** Uploads a photo that is then sent to a phone number by SMS. */
    public static void uploadPhoneImage(final String nick, final byte[] image) {
        ChatClient.uploadPhoneImage(nick, image);
    }

    /** The photos of a category of the photo history. */
    public static void requestPhotoHistory(final int category, final int page) {
        photoCategory = category;
        ChatClient.requestPhotoHistory(category, page);
    }

    /** Deletes a photo of the photo history. */
    public static void deletePhoto(final String sender, final String name) {
        ChatClient.deletePhoto(sender, name);
    }
}

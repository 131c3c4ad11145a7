package unnamed;

/**
 * The requests of the ChatCanvas screens to the Ola server. They go out through ChatClient and
 * its PacketWriter, the same client as OlaChatMidlet's; the replies come back to the
 * ChatController given to setMainScreen.
 */
public final class AccountService {

    /** Category (1 to 3) of the last photo-history request; its reply fills that category. */
    public static int defaultFilter = 1;

    private AccountService() {
    }

    public static void setMainScreen(final ChatController controller) {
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
    public static void createAccount(final String user, final String password, final int mode, final String vendor,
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
     * The referral field holds the code shown in the picture of the registration form, which the
     * server checks; the country code is the optional field.
     */
    public static void register(final String user, final String email, final String password, final String country,
            final String referral, final String phone) {
        ChatClient.submitRegistration(user, email, password, phone, country, referral);
    }

    public static void getHotGames() {
        connect();
        ChatClient.getHotGames();
    }

    public static void requestGameInfo(final String gameId) {
        ChatClient.requestGameInfo(gameId);
    }

    /** Saves the edited profile: the name and the phone number. */
    public static void login(final String name, final String contact) {
        ChatClient.updateProfile(name, contact);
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
    public static void setMode(final int service) {
        ChatClient.getOfflineMessages();
    }

    /** The display names of the Yahoo contacts, asked for after the Yahoo sign-in. */
    public static void refreshList() {
        ChatClient.getYahooNames();
    }

    /** Service 1 signs out of Yahoo. */
    public static void setStatus(final int service) {
        ChatClient.yahooLogout();
    }

    public static void sendMessage(final String[] recipients, final String text) {
        ChatClient.sendTextMessage(recipients, text);
    }

    public static void createEntry(final String nick, final String group) {
        ChatClient.addBuddy(nick, group);
    }

    public static void deleteEntry(final String nick) {
        ChatClient.removeBuddy(nick);
    }

    public static void createFolder(final String group) {
        ChatClient.addGroup(group);
    }

    public static void deleteArchive(final String group) {
        ChatClient.removeGroup(group);
    }

    public static void renameArchive(final String group, final String newName) {
        ChatClient.renameGroup(group, newName);
    }

    public static void moveEntry(final String nick, final String group) {
        ChatClient.moveBuddy(nick, group);
    }

    public static void changePassword(final String password, final String newPassword) {
        ChatClient.changePassword(password, newPassword);
    }

    /** The own status message. */
    public static void renameEntry(final String text) {
        ChatClient.updateStatusMessage(text);
    }

    /** The own profile, answered with the profile editor. */
    public static void requestDeletion() {
        ChatClient.getUserProfile();
    }

    /** The public chat rooms, shown in the room tab. */
    public static void requestList() {
        ChatClient.getPublicRooms();
    }

    public static void openChat(final String roomId) {
        ChatClient.joinRoom(roomId);
    }

    public static void removeBookmark(final String roomId) {
        ChatClient.quitRoom(roomId);
    }

    /** Downloads a shared photo. */
    public static void join(final String imageId, final String nick) {
        ChatClient.downloadImage(imageId, nick);
    }

    public static void fetchItem(final String name, final String sender) {
        ChatClient.downloadImage(name, sender);
    }

    /** Uploads the photo once the recipients have agreed to take it. */
    public static void sendFiles(final String[] recipients, final byte[] image, final int mode) {
        ChatClient.uploadImage(recipients, image);
    }

    /** Asks the recipients whether they take a new photo. */
    public static void requestSharingImage(final String[] recipients) {
        ChatClient.requestSharingImage(recipients);
    }

    /** Sends a photo that is on the server already to the recipients. */
    public static void sendFileTo(final String[] recipients, final String name) {
        ChatClient.forwardImage(recipients, name);
    }

    /** Uploads a photo that is then sent to a phone number by SMS. */
    public static void sendImage(final String nick, final byte[] image) {
        ChatClient.uploadPhoneImage(nick, image);
    }

    /** The photos of a category of the photo history. */
    public static void requestCategory(final int category, final int page) {
        defaultFilter = category;
        ChatClient.requestPhotoHistory(category, page);
    }

    /** Deletes a photo of the photo history. */
    public static void restoreEntry(final String sender, final String name) {
        ChatClient.deletePhoto(sender, name);
    }
}

/*
 * Declares the callbacks through which server replies reach the user interface. Each method stands
 * for one kind of reply and takes its data already parsed into strings, numbers, images or lists.
 * Every method returns nothing, so a listener can only show or record a reply and cannot answer
 * through this interface. An implementer must supply all thirty-eight methods, even for replies it
 * ignores.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * The replies of the chat server as PacketReceiver and ChatClient hand them on. OlaChatMidlet
 * and ChatController both take them.
 */
public interface ChatListener {
    void setUserName(String nick);
    /**
     * The code is passed on as a plain number; nothing here maps it to a text.
     */
    void showError(int code);
    void showImage(Image image);
    void showRegisterSuccess();
    void hideWaiting();
    void showLoginInfo(String link, EntryList[] groups);
    void showLoggedOut();
    void showOfflineMessages(OfflineMessage[] messages);
    void showUserProfile(String name, String phone);
    void showUpdateDone();
    void showPasswordChanged();
    void updateBuddyStatus(String nick, int status, String message, int loginType);
    void showMessage(String nick, String text);
    void showBuddyAdded(Contact contact);
    void showNickDeleted();
    void showGroupAdded(String group);
    void showGroupDeleted();
    void showBuddyMoved();
    void showGroupRenamed();
    void showNickTaken();
    void showConferenceInvite(String nick, String conferenceId);
    void showConferenceJoined(String conferenceId, String nick);
    void showConferenceDeclined(String conferenceId, String nick);
    void showConferenceLeft(String conferenceId, String nick);
    void showConferenceMessage(String conferenceId, String nick, String message);
    void showConferenceStarted(String conferenceId);
    void showAsaoInfo(String id, String title, String text, Image image, String link);
    void showHotGames(String[] names, String[] ids);
    void showSharingAnswer(String[] recipients, int result);
    void showUploadComplete();
    void showSharingInvite(String sender, String imageId, int size, String url);
    /**
     * The image arrives as raw bytes, so decoding it is left to the implementer.
     */
    void showDownloadedImage(byte[] data);
    void showPublicRooms(ObjectList rooms);
    void showRoomMembers(String room, ObjectList members);
    void removeContact(String nick);
    void showRoomStatus(String room, int count);
    void updateContactStatus(String nick, String message);
    /**
     * A failure is handed over as the exception object itself rather than as a code.
     */
    void showException(Exception e);
}

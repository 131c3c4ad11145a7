/*
 * Builds and runs the main list screen. The constructor creates every command first, then the
 * lists, tab bar, input row and send button, and ends with updateCommands. Tab changes go through
 * showTab, which shows and focuses one tab's widgets, and updateCommands, which puts that tab's
 * MenuItems on the two softkeys. openEntryInternal keeps at most one content tab, named by
 * currentChat and backed by the shared chatView. While smileyMode or imageShown is set, key,
 * pointer, drag and paint handling are taken away from the widgets.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main list screen. It holds the file and search tabs, and can add bookmark, history and viewer
 * tabs, one content tab named by currentChat, and a smiley picker overlay. The popup action classes
 * reach its private commands through the static accessors below.
 */
public final class MainScreen extends MenuScreen implements MenuListener {

    /**
     * Shown under friendsTab and filled from the constructor's groups. The action classes look
     * names up in it and update it after each AccountService call.
     */
    public ChatList contactList;
    /**
     * Null until showRoom first runs, and again after LeaveRoomAction tears the tab down;
     * SetStatusMessageAction checks it for null before use.
     */
    public ChatList roomList;
    /**
     * History list, null until showYahooList first runs and again after YahooLogoutAction;
     * YahooLoginAction treats a non-null value as the tab being present.
     */
    public ChatList yahooList;
    public TabBar tabBar;
    /**
     * Shown under chattingTab. It keeps one entry per opened name and hands out each name's log
     * through getLog.
     */
    public ConversationList conversationList;
    /**
     * Name of the single open content tab, also used as that tab's header; null when none is open.
     * updateCommands and showTab find the content tab by comparing tab names with it.
     */
    public String currentChat;
    /**
     * One view shared by all opened names; openEntryInternal points its content at the open name's
     * log.
     */
    public ContentView chatView;
    public InputField chatInput;
    /**
     * Created only when ChatCanvas.pointerEvents is set, so every use checks it for null first.
     */
    private Button sendButton;
    private MenuCommand sendAction, smileyModeAction, insertSmileyAction;
    private MenuItem cmdShowDetailMenu, cmdShowContactsMenu, cmdShowChatMenu, cmdAddContact, cmdCreateGroup;
    private MenuItem cmdDeleteEntry, cmdChangeGroup, cmdReset, cmdChat, cmdLogout, cmdRemoveTab;
    private MenuItem cmdOpenConversation, cmdBackToContacts, cmdSend, cmdSmileys, cmdInsertSmiley, cmdCloseSmileys;
    private MenuItem cmdClearInput, cmdAddChatPartner, cmdOpenRoomEntry, cmdLeaveRoom, cmdShowRoomMenu;
    private MenuItem cmdStatusMessage, cmdYahooLogin, cmdYahooLogout, cmdYahooChat, cmdProfile;
    private MenuItem cmdChangePassword, cmdHelp, cmdShowYahooMenu, cmdChatWithYahooNick, cmdClearSelection;
    private MenuItem cmdOpenViewer, cmdDeletePhoto, cmdCloseViewer, cmdFetchPhoto, cmdOpenLink;
    private MenuItem cmdCloseImage, cmdShowCaptureMenu, cmdChatRooms, cmdCaptureLarge, cmdCaptureSmall;
    private MenuItem cmdCaptureNone, cmdSendFile, cmdShowImageMenu, cmdExit, cmdViewCategory;
    private MenuItem cmdBuzz, cmdOpenEntry;
    public MenuItem cmdShowPhotoMenu;
    /**
     * Holds the popup most recently built by one of the menu action classes; each build replaces
     * it.
     */
    private SelectionMenu popupMenu, captureMenu;
    /**
     * While true, paintOverlay draws the smiley grid, and the key, pointer, repeat and drag
     * handlers work on the grid or drop input instead of passing it on.
     */
    public boolean smileyMode;
    /**
     * Grid position and size in pixels, plus the cursor cell. Cells are 20 pixels square, laid out
     * 4 columns by 7 rows.
     */
    private int originX, originY, gridWidth, gridHeight, cursorCol, cursorRow;
    /**
     * While true, updateCommands gives the softkeys to the image commands, showTab keeps the image
     * up, and keys 12 to 15 and drags pan imageView.
     */
    public boolean imageShown;
    public ImageBox imageView;
    /**
     * Set by each capture command; ShowPopupMenuAction's dismiss handler then goes to
     * ChatCanvas.cameraScreen ahead of its other choices.
     */
    public boolean cameraPending;
    public String captureOptions;
    /**
     * Static flag set when the capture menu opens. The next dismiss of the friendsTab-left,
     * history or content popup clears it instead of returning to the list screen.
     */
    public static boolean captureMenuOpened;
    /**
     * Makes paintOverlay draw the full background once, on the first frame after smileyModeAction
     * sets it; later frames draw only the grid.
     */
    private boolean firstPaint;
    /**
     * Static, so it is shared by every instance; SetStatusMessageAction prefills its dialog from
     * it.
     */
    public static String statusMessage;
    public String photoName;
    /**
     * Null until showSharedPhotos runs. cmdCloseViewer keeps it, so the viewer tab can be re-added
     * with its listing intact.
     */
    public SharedPhotosList sharedPhotos;

    /**
     * The lists fill the space between the 18-pixel tab bar at the top and the 18-pixel softkey
     * bar at the bottom. On a 240 by 320 screen they are 284 tall, chatView is 264 tall from y 18,
     * and chatInput sits at y 282 directly below it.
     */
    public MainScreen(final EntryList[] groups) {
        roomList = null;
        yahooList = null;
        currentChat = null;
        smileyMode = false;
        imageShown = false;
        imageView = null;
        cameraPending = false;
        captureOptions = null;
        firstPaint = true;
        photoName = "";
        sharedPhotos = null;
        gridWidth = ChatCanvas.smileSheet.getWidth();
        gridHeight = ChatCanvas.smileSheet.getHeight();
        // Centres the grid above the softkey bar. A 240 by 320 screen and an 80 by 140 sheet give
        // originX 80 and originY (320 - 18 - 140) / 2 = 81.
        originX = (screenWidth - gridWidth) / 2;
        originY = (screenHeight - 18 - gridHeight) / 2;
        cursorCol = 0;
        cursorRow = 0;
        // Must run before the widgets are built. The chatInput and send button take sendAction,
        // and the cancel handler calls smileyModeAction; built earlier, they would hold null.
        initCommands();
        contactList = new ChatList(0, 18, screenWidth, screenHeight - 18 - 18);
        contactList.setItems(groups);
        // contactList starts on row 0 with focus, matching tabBar.selected 0 below.
        contactList.select(0);
        contactList.owner = this;
        addWidget(contactList);
        contactList.setFocus(true);
        conversationList = new ConversationList(0, 18, screenWidth, screenHeight - 18 - 18);
        conversationList.visible = false;
        conversationList.owner = this;
        addWidget(conversationList);
        // The bar starts with friendsTab over contactList and chattingTab over conversationList;
        // the other tabs are added later through addTab and removed by name.
        tabBar = new TabBar(new String[]{Resources.getInstance().friendsTab, Resources.getInstance().chattingTab}, new TabContent[]{contactList, conversationList}, 0, 0, screenWidth);
        tabBar.selected = 0;
        tabBar.owner = this;
        addWidget(tabBar);
        // With pointer input the field is 40 pixels narrower, leaving room for sendButton at its
        // right.
        if (ChatCanvas.pointerEvents) {
            chatInput = new InputField("", "", 0, screenHeight - 18 - 20, screenWidth - 40, 0);
        } else {
            chatInput = new InputField("", "", 0, screenHeight - 18 - 20, screenWidth, 0);
        }
        chatInput.init();
        chatInput.hint = Resources.getInstance().messageHint;
        chatInput.maxLength = 512;
        chatInput.multiline = false;
        chatInput.visible = false;
        chatInput.onChange = sendAction;
        // onLeft moves to the next tab, and onRight opens the smiley grid.
        chatInput.onLeft = new MenuCommand() {
            public void run() {
                tabBar.nextTab();
            }
        };
        chatInput.onRight = new MenuCommand() {
            public void run() {
                smileyModeAction.run();
            }
        };
        addWidget(chatInput, 2);
        chatView = new ContentView(null, 0, 18, screenWidth, screenHeight - 20 - 18 - 18);
        chatView.visible = false;
        addWidget(chatView, 2);
        if (ChatCanvas.pointerEvents) {
            // Sits in the 40 by 20 slot to the right of the chatInput, on the same row.
            sendButton = new Button(Resources.getInstance().okLabel, sendAction, screenWidth - 40, screenHeight - 20 - 18, 40, 20);
            sendButton.visible = false;
            addWidget(sendButton, 2);
        }
        // Installs the first softkeys, those of friendsTab.
        updateCommands();
    }

    /**
     * Builds the bookmark tab on the first call only; later calls just replace the items and
     * reselect the tab. A null roomList means no tab exists, and LeaveRoomAction sets it
     * back to null after removing the tab.
     */
    public void showRoom(final EntryList[] rooms) {
        if (roomList == null) {
            roomList = new ChatList(0, 18, screenWidth, screenHeight - 18 - 18);
            roomList.owner = this;
            addWidget(roomList, 2);
            roomList.visible = true;
            roomList.setFocus(true);
            tabBar.addTab(Resources.getInstance().roomsTab, roomList, 1);
            roomList.select(0);
        }
        roomList.setItems(rooms);
        tabBar.selectTab(Resources.getInstance().roomsTab);
    }

    /**
     * Builds the history tab on the first call only; later calls just replace the items.
     * YahooLogoutAction sets yahooList back to null, so the next call rebuilds it.
     */
    public void showYahooList(final EntryList[] groups) {
        if (yahooList == null) {
            yahooList = new ChatList(0, 18, screenWidth, screenHeight - 18 - 18);
            yahooList.owner = this;
            addWidget(yahooList, 2);
            yahooList.visible = true;
            yahooList.setFocus(true);
            tabBar.addTab(Resources.getInstance().yahooTab, yahooList, 1);
            yahooList.select(0);
        }
        yahooList.setItems(groups);
        tabBar.selectTab(Resources.getInstance().yahooTab);
    }

    /**
     * Builds every command and MenuItem. Actions with their own class receive this screen; the
     * others are inline closures that read this screen's fields when they run. cmdShowChatMenu is
     * not built here but by initChatMenuCommand.
     */
    private void initCommands() {
        // Sends the chatInput text to the open content entry, records it locally with tag 'a', and
        // clears the field. Null or empty text sends nothing. When there is a send button,
        // focus always returns to the chatInput.
        sendAction = new MenuCommand() {
            public void run() {
                if (chatInput.text != null && chatInput.text.length() > 0) {
                    AccountService.sendMessage(new String[]{currentChat}, chatInput.text);
                    chatView.content.append('a', ChatCanvas.currentUser, chatInput.text);
                    chatInput.clear();
                    chatInput.setFocus(true);
                }
                if (sendButton != null) {
                    sendButton.setFocus(false);
                    chatInput.setFocus(true);
                }
            }
        };
        // Swaps the softkeys to insert and close for the grid; cmdCloseSmileys later restores the
        // tab's softkeys through updateCommands. firstPaint makes the next paint redraw the
        // background.
        smileyModeAction = new MenuCommand() {
            public void run() {
                smileyMode = true;
                firstPaint = true;
                leftCommand = cmdInsertSmiley;
                rightCommand = cmdCloseSmileys;
            }
        };
        insertSmileyAction = new MenuCommand() {
            public void run() {
                // smiley table is laid out four per row
                chatInput.setText(String.valueOf(chatInput.text) + EmoticonText.emoticonFaces[cursorRow * 4 + cursorCol]);
                // Each insert ends grid mode through cmdCloseSmileys, which also restores the
                // softkeys. For example, cursorRow 2 and cursorCol 3 append face 2 * 4 + 3 = 11.
                chatInput.refresh();
                cmdCloseSmileys.action.run();
            }
        };
        // Labels are shared between commands: closeLabel serves five of them and addNickLabel two,
        // so a label alone does not identify a command.
        cmdReset = new MenuItem(Resources.getInstance().resetLabel, new ResetAppAction(this));
        cmdShowContactsMenu = new MenuItem(Resources.getInstance().optionsLabel, new ShowContactsMenuAction(this));
        cmdShowDetailMenu = new MenuItem(Resources.getInstance().manageLabel, new ShowDetailMenuAction(this));
        cmdAddContact = new MenuItem(Resources.getInstance().addNickLabel, new AddContactAction(this));
        cmdAddChatPartner = new MenuItem(Resources.getInstance().addNickLabel, new AddChatPartnerAction(this));
        cmdCreateGroup = new MenuItem(Resources.getInstance().createGroupLabel, new CreateGroupAction(this));
        cmdDeleteEntry = new MenuItem(Resources.getInstance().deleteLabel, new DeleteEntryAction(this));
        cmdChangeGroup = new MenuItem(Resources.getInstance().changeGroupLabel, new ChangeGroupAction(this));
        cmdChat = new MenuItem(Resources.getInstance().chatLabel, new ChatWithSelectedAction(this));
        cmdLogout = new MenuItem(Resources.getInstance().logoutLabel, new MenuCommand() {
            public void run() {
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                AccountService.logout();
            }
        });
        // On the search tab it removes the highlighted search entry, and also closes the content
        // tab when that entry is the open one. From any other tab it closes the open entry and
        // returns to search. removeTab is keyed by name, so it runs before currentChat is cleared.
        cmdRemoveTab = new MenuItem(Resources.getInstance().closeLabel, new MenuCommand() {
            public void run() {
                if (tabBar.names[tabBar.selected].equals(Resources.getInstance().chattingTab)) {
                    tabBar.selectTab(Resources.getInstance().chattingTab);
                    if (currentChat != null && currentChat.equals(ChatCanvas.listScreen.conversationList.getSelectedName())) {
                        ChatCanvas.listScreen.chatInput.clear();
                        ChatCanvas.listScreen.tabBar.removeTab(currentChat);
                        currentChat = null;
                    }
                    ChatCanvas.listScreen.conversationList.removeEntry(ChatCanvas.listScreen.conversationList.getSelectedName());
                    // updateCommands runs after the removal, so once the list is empty the
                    // softkeys switch to cmdBackToContacts with no right command.
                    updateCommands();
                    return;
                }
                ChatCanvas.listScreen.chatInput.clear();
                tabBar.selectTab(Resources.getInstance().chattingTab);
                ChatCanvas.listScreen.conversationList.removeEntry(currentChat);
                ChatCanvas.listScreen.tabBar.removeTab(currentChat);
                currentChat = null;
                updateCommands();
            }
        });
        cmdOpenConversation = new MenuItem(Resources.getInstance().chatLabel, new MenuCommand() {
            public void run() {
                ChatCanvas.listScreen.conversationList.openSelected();
            }
        });
        cmdOpenRoomEntry = new MenuItem(Resources.getInstance().selectLabel, new MenuCommand() {
            public void run() {
                ChatCanvas.listScreen.roomList.openSelected();
            }
        });
        cmdLeaveRoom = new MenuItem(Resources.getInstance().closeLabel, new LeaveRoomAction(this));
        cmdStatusMessage = new MenuItem(Resources.getInstance().statusLineLabel, new SetStatusMessageAction(this));
        cmdShowRoomMenu = new MenuItem(Resources.getInstance().optionsLabel, new ShowBottomMenuAction(this));
        cmdChatWithYahooNick = new MenuItem(Resources.getInstance().openLabel, new ChatWithYahooNickAction(this));
        cmdOpenEntry = new MenuItem(Resources.getInstance().openLabel, new OpenEntryAction(this));
        cmdShowYahooMenu = new MenuItem(Resources.getInstance().optionsLabel, new ShowOptionsMenuAction(this));
        cmdYahooChat = new MenuItem(Resources.getInstance().chatLabel, new YahooChatWithSelectedAction(this));
        cmdYahooLogout = new MenuItem(Resources.getInstance().closeLabel, new YahooLogoutAction(this));
        cmdBackToContacts = new MenuItem(Resources.getInstance().backLabel, new MenuCommand() {
            public void run() {
                tabBar.selectTab(Resources.getInstance().friendsTab);
            }
        });
        cmdSend = new MenuItem(Resources.getInstance().okLabel, sendAction);
        cmdSmileys = new MenuItem(Resources.getInstance().smileysLabel, smileyModeAction);
        cmdInsertSmiley = new MenuItem(Resources.getInstance().selectLabel, insertSmileyAction);
        // Ends grid mode; updateCommands puts back the selected tab's softkeys that
        // smileyModeAction replaced.
        cmdCloseSmileys = new MenuItem(Resources.getInstance().backLabel, new MenuCommand() {
            public void run() {
                smileyMode = false;
                updateCommands();
            }
        });
        cmdClearInput = new MenuItem(Resources.getInstance().clearLabel, new MenuCommand() {
            public void run() {
                chatInput.cancel();
            }
        });
        cmdYahooLogin = new MenuItem(Resources.getInstance().yahooLabel, new YahooLoginAction(this));
        cmdProfile = new MenuItem(Resources.getInstance().profileLabel, new MenuCommand() {
            public void run() {
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                AccountService.getUserProfile();
            }
        });
        cmdChangePassword = new MenuItem(Resources.getInstance().changePasswordLabel, new ChangePasswordAction(this));
        cmdHelp = new MenuItem(Resources.getInstance().helpTitle, new ShowHelpAction(this));
        cmdClearSelection = new MenuItem(Resources.getInstance().clearSelectionLabel, new MenuCommand() {
            public void run() {
                // Acts only on friendsTab or the history tab: the cursor goes to row 0, every
                // item's selected flag is cleared and the list is redrawn. On any other tab it
                // does nothing.
                if (tabBar.names[tabBar.selected].equals(Resources.getInstance().friendsTab)) {
                    ChatCanvas.listScreen.contactList.select(0);
                    for (int i = 0; i < ChatCanvas.listScreen.contactList.items.length; i++) {
                        ChatCanvas.listScreen.contactList.items[i].selected = false;
                    }
                    ChatCanvas.listScreen.contactList.refresh();
                    return;
                }
                if (tabBar.names[tabBar.selected].equals(Resources.getInstance().yahooTab)) {
                    ChatCanvas.listScreen.yahooList.select(0);
                    for (int i = 0; i < ChatCanvas.listScreen.yahooList.items.length; i++) {
                        ChatCanvas.listScreen.yahooList.items[i].selected = false;
                    }
                    ChatCanvas.listScreen.yahooList.refresh();
                }
            }
        });
        // The first use builds the viewer through showSharedPhotos. Later uses reuse sharedPhotos and
        // re-add its tab only when cmdCloseViewer has removed it.
        cmdOpenViewer = new MenuItem(Resources.getInstance().viewerLabel, new MenuCommand() {
            public void run() {
                if (sharedPhotos == null) {
                    ChatCanvas.showWaiting(Resources.getInstance().waitText);
                    showSharedPhotos();
                    ChatCanvas.closeAllDialogs();
                    return;
                }
                boolean found = false;
                // The loop only finds out whether photosTab is still in the bar; if it is,
                // selecting it is all that is needed.
                for (int i = 0; i < tabBar.names.length; i++) {
                    if (tabBar.names[i].equals(Resources.getInstance().photosTab)) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    tabBar.selectTab(Resources.getInstance().photosTab);
                    return;
                }
                // Re-adding repeats the steps of showSharedPhotos on the existing listing instead
                // of creating a new one, so its items are kept.
                addWidget(sharedPhotos, 2);
                sharedPhotos.visible = true;
                sharedPhotos.setFocus(true);
                tabBar.addTab(Resources.getInstance().photosTab, sharedPhotos, 1);
                sharedPhotos.select(0);
                tabBar.selectTab(Resources.getInstance().photosTab);
            }
        });
        cmdSendFile = new MenuItem(Resources.getInstance().sendFileLabel, new SendFileAction(this));
        cmdDeletePhoto = new MenuItem(Resources.getInstance().deleteLabel, new DeletePhotoAction(this));
        // Switches to the file tab before removing the viewer tab, so the selection never rests on
        // a removed tab. sharedPhotos stays non-null, so cmdOpenViewer re-adds it later.
        cmdCloseViewer = new MenuItem(Resources.getInstance().closeLabel, new MenuCommand() {
            public void run() {
                System.gc();
                ChatCanvas.listScreen.tabBar.selectTab(Resources.getInstance().friendsTab);
                ChatCanvas.listScreen.tabBar.removeTab(Resources.getInstance().photosTab);
                ChatCanvas.listScreen.removeWidget(ChatCanvas.listScreen.sharedPhotos.getWidget());
                System.gc();
            }
        });
        // The fetched item's name is kept in photoName, which SendFileAction later sends.
        cmdFetchPhoto = new MenuItem(Resources.getInstance().fetchLabel, new MenuCommand() {
            public void run() {
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                // fetchItem takes the name first and the room second, the reverse of the order
                // used by AccountService.deletePhoto.
                AccountService.fetchItem(sharedPhotos.getSelectedPhoto().name, sharedPhotos.getSelectedPhoto().room);
                photoName = sharedPhotos.getSelectedPhoto().name;
            }
        });
        cmdOpenLink = new MenuItem(Resources.getInstance().openLinkLabel, new OpenLinkAction(this));
        cmdCloseImage = new MenuItem(Resources.getInstance().closeLabel, new MenuCommand() {
            public void run() {
                imageShown = false;
                // imageShown is cleared first, since showTab keeps the image up while it is set.
                // With a viewer listing the viewer tab is selected; otherwise the tab that was
                // selected is selected again.
                imageView.dispose();
                imageView.visible = false;
                tabBar.visible = true;
                if (sharedPhotos != null) {
                    sharedPhotos.setFocus(true);
                    sharedPhotos.visible = true;
                    tabBar.selectTab(Resources.getInstance().photosTab);
                } else {
                    tabBar.selectTab(tabBar.names[tabBar.selected]);
                }
                updateCommands();
            }
        });
        cmdShowPhotoMenu = new MenuItem(Resources.getInstance().optionsLabel, new ShowPhotoMenuAction(this));
        cmdShowCaptureMenu = new MenuItem(Resources.getInstance().captureLabel, new ShowCaptureMenuAction(this));
        cmdChatRooms = new MenuItem(Resources.getInstance().roomsLabel, new MenuCommand() {
            public void run() {
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                AccountService.getPublicRooms();
            }
        });
        // captureOptions carries the capture parameters. cameraPending makes the content popup's
        // dismiss go to the camera screen.
        cmdCaptureLarge = new MenuItem(Resources.getInstance().captureLargeLabel, new MenuCommand() {
            public void run() {
                // Large and small differ only in the requested size, 480 by 640 and 120 by 160;
                // cmdCaptureNone passes null.
                captureOptions = "encoding=jpeg&width=480&height=640";
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                ChatCanvas.startCamera();
                cameraPending = true;
            }
        });
        cmdCaptureSmall = new MenuItem(Resources.getInstance().captureSmallLabel, new MenuCommand() {
            public void run() {
                captureOptions = "encoding=jpeg&width=120&height=160";
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                ChatCanvas.startCamera();
                cameraPending = true;
            }
        });
        cmdCaptureNone = new MenuItem(Resources.getInstance().captureNoneLabel, new MenuCommand() {
            public void run() {
                captureOptions = null;
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                ChatCanvas.startCamera();
                cameraPending = true;
            }
        });
        cmdExit = new MenuItem(Resources.getInstance().exitLabel, new ConfirmExitAction(this));
        cmdViewCategory = new MenuItem(Resources.getInstance().viewLabel, new MenuCommand() {
            public void run() {
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                // The selected category's label is matched against three resource labels and sent
                // as history request 1, 2 or 3, with a second argument of 0. Any other label sends
                // no request.
                if (sharedPhotos.getSelectedCategory().label.equals(Resources.getInstance().firstCategory)) {
                    AccountService.requestPhotoHistory(1, 0);
                    return;
                }
                if (sharedPhotos.getSelectedCategory().label.equals(Resources.getInstance().secondCategory)) {
                    AccountService.requestPhotoHistory(2, 0);
                    return;
                }
                if (sharedPhotos.getSelectedCategory().label.equals(Resources.getInstance().thirdCategory)) {
                    AccountService.requestPhotoHistory(3, 0);
                }
            }
        });
        cmdBuzz = new MenuItem(Resources.getInstance().buzzLabel, new MenuCommand() {
            public void run() {
                // Sends the literal text "<in>" to the open name and logs it with tag 'd', where
                // sendAction logs typed text with 'a'.
                AccountService.sendMessage(new String[]{currentChat}, "<in>");
                chatView.content.append('d', ChatCanvas.currentUser, "<in>");
            }
        });
        cmdShowImageMenu = new MenuItem(Resources.getInstance().optionsLabel, new ShowSecondaryMenuAction(this));
    }

    /**
     * Always creates a new listing, so callers check sharedPhotos before calling.
     */
    public void showSharedPhotos() {
        // Sized like the other lists, between the tab bar and the softkey bar, and then selected
        // as the current tab.
        sharedPhotos = new SharedPhotosList(0, 18, screenWidth, screenHeight - 18 - 18);
        addWidget(sharedPhotos, 2);
        sharedPhotos.visible = true;
        sharedPhotos.setFocus(true);
        tabBar.addTab(Resources.getInstance().photosTab, sharedPhotos, 1);
        sharedPhotos.select(0);
        tabBar.selectTab(Resources.getInstance().photosTab);
    }

    /**
     * Decodes the bytes into imageView, creating it on the first call and only swapping its image
     * afterwards. It then positions the image, hides the other widgets and gives imageView focus
     * and the image softkeys. Image.createImage throws IllegalArgumentException when the bytes
     * cannot be decoded, and this happens before any widget is hidden.
     */
    public void showImage(final byte[] bytes) {
        final int xpos;
        final int ypos;
        if (imageView == null) {
            imageView = new ImageBox(Image.createImage(bytes, 0, bytes.length), 0, 18);
            imageView.fullscreen = true;
            imageView.blackBackground = true;
            imageView.startX = 0;
            imageView.startY = 0;
            imageView.viewWidth = ChatCanvas.getScreenWidth();
            imageView.viewHeight = ChatCanvas.getScreenHeight() - 18 - 1;
            addWidget(imageView, 2);
        } else {
            imageView.image = Image.createImage(bytes, 0, bytes.length);
        }
        // Centres the image above the softkey bar and raises each coordinate to at least 2. A
        // 100-pixel-wide image on a 240-pixel screen gets x 70; a 300-pixel-wide one gets -30,
        // raised to 2.
        xpos = (ChatCanvas.getScreenWidth() - imageView.image.getWidth()) / 2;
        ypos = (ChatCanvas.getScreenHeight() - imageView.image.getHeight() - 18) / 2;
        imageView.setX((xpos < 2) ? 2 : xpos);
        imageView.setY((ypos < 2) ? 2 : ypos);
        System.gc();
        // Same unfocus-and-hide pass as at the start of showTab.
        for (int i = 0; i < widgets.length; i++) {
            if (widgets[i].focused) {
                widgets[i].setFocus(false);
            }
            if (!widgets[i].getTabName().equals("olaTab")) {
                widgets[i].visible = false;
            }
        }
        imageShown = true;
        imageView.setFocus(true);
        imageView.visible = true;
        if (sharedPhotos != null) {
            sharedPhotos.visible = false;
            sharedPhotos.setFocus(false);
        }
        // Hiding the tab bar and setting imageShown before updateCommands makes it install
        // cmdShowImageMenu and cmdCloseImage.
        tabBar.visible = false;
        updateCommands();
        ChatCanvas.closeAllDialogs();
    }

    /**
     * Opens the profile dialog for the given values, which are stored in ChatCanvas so the save
     * handler can compare against them. Both fields must be non-empty, and an unchanged pair
     * closes the dialogs without calling AccountService.updateProfile.
     */
    public void editProfile(final String fullName, final String phone) {
        ChatCanvas.profileName = fullName;
        ChatCanvas.profilePhone = phone;
        final String[] labels = {Resources.getInstance().saveProfileLabel, Resources.getInstance().cancelSoftkey};
        final MenuCommand[] actions = {new MenuCommand() {
            public void run() {
                if (ChatCanvas.firstField.text == null || ChatCanvas.firstField.text.length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().userEmpty, 5);
                } else if (ChatCanvas.secondField.text == null || ChatCanvas.secondField.text.length() <= 0) {
                    ChatCanvas.addNotice(Resources.getInstance().phoneEmpty, 5);
                } else if (ChatCanvas.profileName.equals(ChatCanvas.firstField.text) && ChatCanvas.profilePhone.equals(ChatCanvas.secondField.text)) {
                    ChatCanvas.closeAllDialogs();
                } else {
                    ChatCanvas.showWaiting(Resources.getInstance().waitText);
                    AccountService.updateProfile(ChatCanvas.firstField.text, ChatCanvas.secondField.text);
                }
            }
        }, ChatCanvas.backAction};
        ChatCanvas.goBack();
        ChatCanvas.showDialog(Resources.getInstance().profileTitle, labels, actions, 7);
    }

    /**
     * Called by updateCommands on every visit to the content tab, so each visit gets a new
     * cmdShowChatMenu and a new ShowPopupMenuAction.
     */
    private void initChatMenuCommand() {
        cmdShowChatMenu = new MenuItem(Resources.getInstance().optionsLabel, new ShowPopupMenuAction(this));
    }

    /**
     * While the chatInput has focus, keys 14 and 15 go to it; otherwise they cycle tabs, and 14
     * moves focus from the send button back to the chatInput. Keys 12 and 13 go to the content
     * view while the input row has focus. Everything else goes to dispatchKey.
     */
    public void handleKeyEvent(final int keyCode) {
        if (keyCode == 14) {
            if (chatInput.focused) {
                chatInput.handleKey(keyCode);
            } else if (sendButton != null && sendButton.focused) {
                sendButton.setFocus(false);
                chatInput.setFocus(true);
            } else {
                tabBar.nextTab();
            }
        } else if (keyCode == 15) {
            if (chatInput.focused) {
                chatInput.handleKey(keyCode);
            } else {
                tabBar.prevTab();
            }
        } else if (keyCode == 12 && (chatInput.focused || sendButton != null && sendButton.focused)) {
            chatView.handleKey(keyCode);
        } else if (keyCode == 13 && (chatInput.focused || sendButton != null && sendButton.focused)) {
            chatView.handleKey(keyCode);
        } else {
            dispatchKey(keyCode);
        }
    }

    /**
     * Hides every tab except those named "olaTab", then shows and focuses the one named by header.
     * While an image is shown it keeps the screen, and the softkeys are left as they are. The
     * content tab matches by currentChat only after the file and search names are checked.
     */
    public void showTab(final String header) {
        for (int i = 0; i < widgets.length; i++) {
            if (widgets[i].focused) {
                widgets[i].setFocus(false);
            }
            if (!widgets[i].getTabName().equals("olaTab")) {
                widgets[i].visible = false;
            }
        }
        if (imageShown) {
            imageView.setFocus(true);
            imageView.visible = true;
            return;
        }
        if (header.equals(Resources.getInstance().friendsTab)) {
            contactList.setFocus(true);
            contactList.visible = true;
        } else if (header.equals(Resources.getInstance().chattingTab)) {
            conversationList.setFocus(true);
            conversationList.visible = true;
        } else if (header.equals(currentChat)) {
            chatView.visible = true;
            chatInput.visible = true;
            if (sendButton != null) {
                sendButton.visible = true;
                sendButton.setFocus(false);
            }
            chatInput.setFocus(true);
            conversationList.select(currentChat);
        } else if (header.equals(Resources.getInstance().roomsTab)) {
            // These three branches use roomList, yahooList and sharedPhotos directly; each tab is
            // only added after its field has been set.
            roomList.setFocus(true);
            roomList.visible = true;
        } else if (header.equals(Resources.getInstance().yahooTab)) {
            yahooList.setFocus(true);
            yahooList.visible = true;
        } else if (header.equals(Resources.getInstance().photosTab)) {
            sharedPhotos.setFocus(true);
            sharedPhotos.visible = true;
        }
        updateCommands();
    }

    /**
     * Picks the two softkeys, checking imageShown first and then the selected tab's name. A name
     * that matches no branch leaves the softkeys as they were.
     */
    public void updateCommands() {
        final String selectedTab = tabBar.names[tabBar.selected];
        if (imageShown) {
            leftCommand = cmdShowImageMenu;
            rightCommand = cmdCloseImage;
        } else if (selectedTab.equals(Resources.getInstance().friendsTab)) {
            rightCommand = cmdShowDetailMenu;
            leftCommand = cmdShowContactsMenu;
        } else if (selectedTab.equals(Resources.getInstance().chattingTab)) {
            // An empty conversation list offers only a way back to friendsTab and no right
            // softkey; a null name array counts as empty.
            if (conversationList.getNames() == null || conversationList.getNames().length == 0) {
                leftCommand = cmdBackToContacts;
                rightCommand = null;
            } else {
                rightCommand = cmdRemoveTab;
                leftCommand = cmdOpenConversation;
            }
        } else if (selectedTab.equals(currentChat)) {
            initChatMenuCommand();
            leftCommand = cmdShowChatMenu;
            rightCommand = cmdClearInput;
        } else if (selectedTab.equals(Resources.getInstance().roomsTab)) {
            leftCommand = cmdOpenRoomEntry;
            rightCommand = cmdShowRoomMenu;
        } else if (selectedTab.equals(Resources.getInstance().yahooTab)) {
            leftCommand = cmdShowYahooMenu;
            rightCommand = cmdYahooLogout;
        } else if (selectedTab.equals(Resources.getInstance().photosTab)) {
            leftCommand = cmdViewCategory;
            rightCommand = cmdCloseViewer;
        }
    }

    /**
     * Removes the content tab by name and clears currentChat. conversationList keeps its entry, so
     * the name stays listed. Does nothing when no tab is open.
     */
    public void closeCurrentTab() {
        if (currentChat == null) {
            return;
        }
        tabBar.removeTab(currentChat);
        currentChat = null;
    }

    public void openEntry(final Contact contact) {
        openEntryInternal(contact);
    }

    /**
     * Makes contact the single open content tab. The old tab is always removed and a new one added
     * under contact.name, even when the name is unchanged. Only a different name, or no tab open
     * before, clears chatInput; in that case a name of 3 characters or fewer also calls
     * AccountService.joinRoom. Reopening the same name keeps the typed text.
     */
    private void openEntryInternal(final Contact contact) {
        // True whenever currentChat differs from contact.name, with a null currentChat counting as
        // different.
        if (currentChat != null && !currentChat.equals(contact.name) || currentChat == null) {
            if (contact.name.length() <= 3) {
                AccountService.joinRoom(contact.name);
            }
            chatInput.setText("");
        }
        closeCurrentTab();
        tabBar.addTab(contact.name, chatView);
        currentChat = contact.name;
        tabBar.selectTab(currentChat);
        if (!conversationList.contains(currentChat)) {
            // A new name is added with onlineIcon for kind 2 and offlineIcon for any other kind,
            // and is then selected.
            if (contact.kind == 2) {
                conversationList.addEntry(contact.name, ChatCanvas.onlineIcon, false);
            } else {
                conversationList.addEntry(contact.name, ChatCanvas.offlineIcon, false);
            }
            conversationList.select(contact.name);
        }
        // chatView shows the log conversationList keeps for this name, so each name keeps its own
        // log across switches.
        chatView.content = conversationList.getLog(currentChat);
    }

    /**
     * Draws the grid only in smileyMode, over a faded panel, and then lets MenuScreen paint its
     * own overlay above it.
     */
    public void paintOverlay(final Graphics g) {
        if (smileyMode) {
            if (firstPaint) {
                ChatCanvas.drawBackground(g);
                firstPaint = false;
            }
            ChatCanvas.drawFadedPanel(g, originX, originY, gridWidth, gridHeight, 10);
            g.drawImage(ChatCanvas.smileSheet, originX, originY, 0);
            g.setColor(4671483);
            // The cursor cell is 20 pixels at (originX + 20 * col, originY + 20 * row): an inner
            // 17-pixel rectangle inset by 1, plus a rounded frame round the full cell. With origin
            // (80, 81), row 1 column 2 is framed from x 120 to 140 and y 101 to 121.
            g.drawRect(originX + cursorCol * 20 + 1, 1 + originY + cursorRow * 20, 17, 17);
            ChatCanvas.drawRoundedFrame(g, 2105595, originX + cursorCol * 20, originY + cursorRow * 20, 20, 20);
        }
        super.paintOverlay(g);
    }

    /**
     * Outside smileyMode, keys 12 to 15 pan a shown image by 10 pixels and all other keys go to
     * MenuScreen. In smileyMode, key 17 or 18 arms the matching softkey counter, and keys 12 to 16
     * move the grid cursor or insert.
     */
    public void handleKeyPress(final int keyCode) {
        if (!smileyMode) {
            if ((imageView != null) && imageShown && (keyCode == 14 || keyCode == 15 || keyCode == 12 || keyCode == 13)) {
                if (keyCode == 14) {
                    imageView.offsetX += 10;
                    // Offsets stay between screen width - 3 - image width and 2, so a
                    // 400-pixel-wide image on a 240-pixel screen pans from -163 to 2. The vertical
                    // range also subtracts the 18-pixel softkey bar.
                    if (imageView.offsetX >= 2) {
                        imageView.offsetX = 2;
                    }
                } else if (keyCode == 15) {
                    imageView.offsetX -= 10;
                    if (imageView.offsetX + imageView.image.getWidth() <= ChatCanvas.getScreenWidth() - 3) {
                        imageView.offsetX = ChatCanvas.getScreenWidth() - 3 - imageView.image.getWidth();
                    }
                } else if (keyCode == 12) {
                    imageView.offsetY += 10;
                    if (imageView.offsetY >= 2) {
                        imageView.offsetY = 2;
                    }
                } else if (keyCode == 13) {
                    imageView.offsetY -= 10;
                    if (imageView.offsetY + imageView.image.getHeight() < ChatCanvas.getScreenHeight() - 18 - 3) {
                        imageView.offsetY = ChatCanvas.getScreenHeight() - 3 - 18 - imageView.image.getHeight();
                    }
                }
                return;
            }
            super.handleKeyPress(keyCode);
            return;
        }
        // Key 17 still reaches the switch, where no case matches, while key 18 returns here;
        // either way only the counter changes.
        if (leftCommand != null && keyCode == 17) {
            ChatCanvas.leftSoftPresses = 3;
        }
        if (rightCommand != null && keyCode == 18) {
            ChatCanvas.rightSoftPresses = 3;
            return;
        }
        // smiley grid is 4 columns by 7 rows
        switch (keyCode) {
            case 12: {
                // Adding 6 mod 7 steps back one row with wrap, so row 0 goes to 6; columns use 3
                // mod 4 the same way.
                cursorRow = (cursorRow + 6) % 7;
                break;
            }
            case 13: {
                cursorRow = (cursorRow + 1) % 7;
                break;
            }
            case 14: {
                cursorCol = (cursorCol + 3) % 4;
                break;
            }
            case 15: {
                cursorCol = (cursorCol + 1) % 4;
                break;
            }
            case 16: {
                insertSmileyAction.run();
                break;
            }
        }
    }

    /**
     * In selection mode, a tap on the softkey bar arms a counter only within the label width plus
     * 4 pixels from that side's edge. A tap inside the 4 by 7 grid of faces picks the cell at
     * (x - originX) / 20, (y - originY) / 20 and inserts it.
     */
    public void handlePointerPressed(final int x, final int y) {
        if (!smileyMode) {
            super.handlePointerPressed(x, y);
            return;
        }
        if ((leftCommand != null || rightCommand != null) && y >= screenHeight - 18) {
            if (leftCommand != null && x <= screenWidth / 2 && x < TextUtil.stringWidth(leftCommand.label) + 2 + 2) {
                ChatCanvas.leftSoftPresses = 3;
            } else if (rightCommand != null && x > screenWidth / 2 && x >= screenWidth - TextUtil.stringWidth(rightCommand.label) - 2 - 2) {
                ChatCanvas.rightSoftPresses = 3;
            }
        }
        if (x >= originX && x < originX + 4 * 20 && y >= originY && y < originY + 7 * 20) {
            cursorCol = (x - originX) / 20;
            cursorRow = (y - originY) / 20;
            insertSmileyAction.run();
        }
    }

    /**
     * Held keys pan a shown image like repeated presses. In smileyMode repeats are dropped, so the
     * grid cursor moves once per press.
     */
    public void handleKeyRepeat(final int keyCode) {
        if (!smileyMode) {
            if ((imageView != null) && imageShown) {
                handleKeyPress(keyCode);
            } else {
                super.handleKeyRepeat(keyCode);
            }
        }
    }

    /**
     * Pans a shown image by the drag deltas, using the same clamps as handleKeyPress on both axes
     * in one call. In smileyMode drags are dropped.
     */
    public void handleDrag(final int dx, final int dy) {
        if (!smileyMode) {
            if ((imageView != null) && imageShown) {
                imageView.offsetX += dx;
                if (imageView.offsetX >= 2) {
                    imageView.offsetX = 2;
                }
                if (imageView.offsetX + imageView.image.getWidth() <= ChatCanvas.getScreenWidth() - 3) {
                    imageView.offsetX = ChatCanvas.getScreenWidth() - 3 - imageView.image.getWidth();
                }
                imageView.offsetY += dy;
                if (imageView.offsetY >= 2) {
                    imageView.offsetY = 2;
                }
                if (imageView.offsetY + imageView.image.getHeight() < ChatCanvas.getScreenHeight() - 18 - 3) {
                    imageView.offsetY = ChatCanvas.getScreenHeight() - 3 - 18 - imageView.image.getHeight();
                }
                return;
            }
            super.handleDrag(dx, dy);
        }
    }

    /**
     * sharedPhotos must be non-null, so the viewer has to have been opened.
     */
    public void showPhotos(final HistoryEntry[] entries) {
        sharedPhotos.setPhotos(entries, AccountService.photoCategory);
    }

    public void onUpdate() {
    }

    public static void setPopupMenu(final MainScreen screen, final SelectionMenu menu) {
        screen.popupMenu = menu;
    }

    public static SelectionMenu getPopupMenu(final MainScreen screen) {
        return screen.popupMenu;
    }

    public static MenuItem getCmdChat(final MainScreen screen) {
        return screen.cmdChat;
    }

    public static MenuItem getCmdOpenEntry(final MainScreen screen) {
        return screen.cmdOpenEntry;
    }

    public static MenuItem getCmdLogout(final MainScreen screen) {
        return screen.cmdLogout;
    }

    public static MenuItem getCmdYahooLogin(final MainScreen screen) {
        return screen.cmdYahooLogin;
    }

    public static MenuItem getCmdStatusMessage(final MainScreen screen) {
        return screen.cmdStatusMessage;
    }

    public static MenuItem getCmdOpenViewer(final MainScreen screen) {
        return screen.cmdOpenViewer;
    }

    public static MenuItem getCmdChatRooms(final MainScreen screen) {
        return screen.cmdChatRooms;
    }

    public static MenuItem getCmdReset(final MainScreen screen) {
        return screen.cmdReset;
    }

    public static MenuItem getCmdAddContact(final MainScreen screen) {
        return screen.cmdAddContact;
    }

    public static MenuItem getCmdCreateGroup(final MainScreen screen) {
        return screen.cmdCreateGroup;
    }

    public static MenuItem getCmdChangeGroup(final MainScreen screen) {
        return screen.cmdChangeGroup;
    }

    public static MenuItem getCmdHelp(final MainScreen screen) {
        return screen.cmdHelp;
    }

    public static MenuItem getCmdProfile(final MainScreen screen) {
        return screen.cmdProfile;
    }

    public static MenuItem getCmdChangePassword(final MainScreen screen) {
        return screen.cmdChangePassword;
    }

    public static MenuItem getCmdClearSelection(final MainScreen screen) {
        return screen.cmdClearSelection;
    }

    public static MenuItem getCmdDeleteEntry(final MainScreen screen) {
        return screen.cmdDeleteEntry;
    }

    public static MenuItem getCmdLeaveRoom(final MainScreen screen) {
        return screen.cmdLeaveRoom;
    }

    /**
     * Lets OpenEntryAction reach openEntryInternal through the screen it holds; openEntry is the
     * instance form of the same call.
     */
    public static void openEntryFrom(final MainScreen screen, final Contact contact) {
        screen.openEntryInternal(contact);
    }

    public static MenuItem getCmdYahooChat(final MainScreen screen) {
        return screen.cmdYahooChat;
    }

    public static MenuItem getCmdChatWithYahooNick(final MainScreen screen) {
        return screen.cmdChatWithYahooNick;
    }

    public static MenuItem getCmdFetchPhoto(final MainScreen screen) {
        return screen.cmdFetchPhoto;
    }

    public static MenuItem getCmdOpenLink(final MainScreen screen) {
        return screen.cmdOpenLink;
    }

    public static MenuItem getCmdSendFile(final MainScreen screen) {
        return screen.cmdSendFile;
    }

    public static MenuItem getCmdExit(final MainScreen screen) {
        return screen.cmdExit;
    }

    public static MenuItem getCmdDeletePhoto(final MainScreen screen) {
        return screen.cmdDeletePhoto;
    }

    public static void setCaptureMenu(final MainScreen screen, final SelectionMenu menu) {
        screen.captureMenu = menu;
    }

    public static SelectionMenu getCaptureMenu(final MainScreen screen) {
        return screen.captureMenu;
    }

    public static MenuItem getCmdCaptureNone(final MainScreen screen) {
        return screen.cmdCaptureNone;
    }

    public static MenuItem getCmdCaptureLarge(final MainScreen screen) {
        return screen.cmdCaptureLarge;
    }

    public static MenuItem getCmdCaptureSmall(final MainScreen screen) {
        return screen.cmdCaptureSmall;
    }

    public static MenuItem getCmdSend(final MainScreen screen) {
        return screen.cmdSend;
    }

    public static MenuItem getCmdAddChatPartner(final MainScreen screen) {
        return screen.cmdAddChatPartner;
    }

    public static MenuItem getCmdShowCaptureMenu(final MainScreen screen) {
        return screen.cmdShowCaptureMenu;
    }

    public static MenuItem getCmdBuzz(final MainScreen screen) {
        return screen.cmdBuzz;
    }

    public static MenuItem getCmdSmileys(final MainScreen screen) {
        return screen.cmdSmileys;
    }

    public static MenuItem getCmdRemoveTab(final MainScreen screen) {
        return screen.cmdRemoveTab;
    }

    static {
        // statusMessage starts as "", so the first status dialog opens empty. captureMenuOpened
        // starts false, so popups dismiss to the list screen.
        MainScreen.captureMenuOpened = false;
        MainScreen.statusMessage = "";
    }
}

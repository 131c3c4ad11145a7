package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Main list screen. It holds the file and search tabs, and can add bookmark, history and viewer
 * tabs, one content tab named by currentUrl, and a smiley picker overlay. The popup action classes
 * reach its private commands through the static accessors below.
 */
public final class FileBrowserScreen extends MenuScreen implements MenuListener {

    public ChatList fileList;
    public ChatList bookmarkList;
    public ChatList historyList;
    public TabBar tabBar;
    public SearchList searchList;
    public String currentUrl;
    public ContentView contentView;
    public InputField toolbar;
    private Button overlayButton;
    private MenuCommand updateAction, selectModeAction, selectItemAction;
    private MenuItem cmdShowDetailMenu, cmdShowFileMenu, cmdShowPopup, cmdAddToList, cmdCreateEntry;
    private MenuItem cmdDeleteEntry, cmdOpenFile, cmdReset, cmdSortList, cmdExit, cmdRemoveTab;
    private MenuItem cmdSearchSelect, cmdShowTabs, cmdUpdate, cmdSelectMode, cmdSelectItem, cmdCancelSelect;
    private MenuItem cmdBack, cmdSaveDelete, cmdBookmarkSelect, cmdReleaseBookmarks, cmdShowBookmarks;
    private MenuItem cmdRenameEntry, cmdUpload, cmdRemoveBookmark, cmdListItems, cmdDeletePage;
    private MenuItem cmdChangePassword, cmdHelp, cmdShowOptions, cmdCreateFolder, cmdClearSelection;
    private MenuItem cmdOpenViewer, cmdRestoreBookmark, cmdCloseViewer, cmdFetchItem, cmdOpenLink;
    private MenuItem cmdCloseImage, cmdShowEditMenu, cmdShowTabsHelp, cmdCaptureLarge, cmdCaptureSmall;
    private MenuItem cmdCaptureNone, cmdSendFile, cmdShowHistory, cmdEditInfo, cmdShowCurrentItem;
    private MenuItem cmdSaveEntry, cmdOpenEntry;
    public MenuItem cmdShowViewerMenu;
    private SelectionMenu popupMenu, popupMenuB;
    /**
     * While true, key and pointer input moves the smiley grid cursor instead of driving the tabs.
     */
    public boolean selectionMode;
    private int originX, originY, gridWidth, gridHeight, cursorCol, cursorRow;
    public boolean imageShown;
    public ImageBox imageView;
    public boolean pendingRefresh;
    public String captureOptions;
    /**
     * Set when the capture menu opens. The next popup dismiss callback that checks it clears it
     * instead of returning to the list screen.
     */
    public static boolean exitConfirmed;
    /**
     * Makes paintOverlay draw the full background once each time selection mode is entered.
     */
    private boolean firstPaint;
    /**
     * Name last applied through the rename dialog. It prefills that dialog next time.
     */
    public static String lastName;
    public String path;
    public DirListingView dirListing;

    public FileBrowserScreen(final EntryList[] files) {
        bookmarkList = null;
        historyList = null;
        currentUrl = null;
        selectionMode = false;
        imageShown = false;
        imageView = null;
        pendingRefresh = false;
        captureOptions = null;
        firstPaint = true;
        path = "";
        dirListing = null;
        // The grid is centred on the smiley sheet, and its cells are 20 pixels square. Vertically
        // it is centred above the 18-pixel bottom bar; for example screenHeight 320 and sheet
        // height 140 give originY = (320 - 18 - 140) / 2 = 81.
        gridWidth = ChatCanvas.smileSheet.getWidth();
        gridHeight = ChatCanvas.smileSheet.getHeight();
        originX = (screenWidth - gridWidth) / 2;
        originY = (screenHeight - 18 - gridHeight) / 2;
        cursorCol = 0;
        cursorRow = 0;
        // Must run before the widgets are built. The toolbar and overlay button take updateAction,
        // and the cancel handler calls selectModeAction; built earlier, they would hold null.
        initCommands();
        // Lists start below the 18-pixel tab bar and stop above the 18-pixel softkey bar. On a
        // 320-pixel screen that makes them 284 pixels tall.
        fileList = new ChatList(0, 18, screenWidth, screenHeight - 18 - 18);
        fileList.setItems(files);
        fileList.select(0);
        fileList.owner = this;
        addScreen(fileList);
        fileList.setFocus(true);
        searchList = new SearchList(0, 18, screenWidth, screenHeight - 18 - 18);
        searchList.visible = false;
        searchList.owner = this;
        addScreen(searchList);
        // Only the file and search tabs exist at first. Bookmark, history, viewer and content tabs
        // are inserted later with addTab.
        tabBar = new TabBar(new String[]{Resources.getInstance().friendsTab, Resources.getInstance().chattingTab}, new TabContent[]{fileList, searchList}, 0, 0, screenWidth);
        tabBar.selected = 0;
        tabBar.owner = this;
        addScreen(tabBar);
        // With pointer input the field leaves 40 pixels on the right for the OK button created
        // below.
        if (ChatCanvas.pointerEvents) {
            toolbar = new InputField("", "", 0, screenHeight - 18 - 20, screenWidth - 40, 0);
        } else {
            toolbar = new InputField("", "", 0, screenHeight - 18 - 20, screenWidth, 0);
        }
        toolbar.init();
        toolbar.hint = Resources.getInstance().messageHint;
        toolbar.maxLength = 512;
        toolbar.multiline = false;
        toolbar.visible = false;
        toolbar.onChange = updateAction;
        toolbar.onLeft = new MenuCommand() {
            public void run() {
                tabBar.nextTab();
            }
        };
        toolbar.onRight = new MenuCommand() {
            public void run() {
                selectModeAction.run();
            }
        };
        addScreen(toolbar, 2);
        // The content view also gives up the 20-pixel input row: 18 + 20 + 18 pixels are taken, so
        // a 320-pixel screen leaves 264.
        contentView = new ContentView(null, 0, 18, screenWidth, screenHeight - 20 - 18 - 18);
        contentView.visible = false;
        addScreen(contentView, 2);
        if (ChatCanvas.pointerEvents) {
            // Sits in the 40 by 20 slot to the right of the toolbar, on the same row.
            overlayButton = new Button(Resources.getInstance().okLabel, updateAction, screenWidth - 40, screenHeight - 20 - 18, 40, 20);
            overlayButton.visible = false;
            addScreen(overlayButton, 2);
        }
        // Sets the softkeys for the file tab, which starts selected.
        updateCommands();
    }

    /**
     * Builds the bookmark tab on the first call only; later calls just replace the items and
     * reselect the tab. A null bookmarkList means no tab exists, and ReleaseBufferAction sets it
     * back to null after removing the tab.
     */
    public void showBookmarks(final EntryList[] bookmarks) {
        if (bookmarkList == null) {
            bookmarkList = new ChatList(0, 18, screenWidth, screenHeight - 18 - 18);
            bookmarkList.owner = this;
            addScreen(bookmarkList, 2);
            bookmarkList.visible = true;
            bookmarkList.setFocus(true);
            tabBar.addTab(Resources.getInstance().roomsTab, bookmarkList, 1);
            bookmarkList.select(0);
        }
        bookmarkList.setItems(bookmarks);
        tabBar.selectTab(Resources.getInstance().roomsTab);
    }

    /**
     * Builds the history tab on the first call only; later calls just replace the items.
     * CloseArchiveAction sets historyList back to null, so the next call rebuilds it.
     */
    public void showHistory(final EntryList[] history) {
        if (historyList == null) {
            historyList = new ChatList(0, 18, screenWidth, screenHeight - 18 - 18);
            historyList.owner = this;
            addScreen(historyList, 2);
            historyList.visible = true;
            historyList.setFocus(true);
            tabBar.addTab(Resources.getInstance().yahooTab, historyList, 1);
            historyList.select(0);
        }
        historyList.setItems(history);
        tabBar.selectTab(Resources.getInstance().yahooTab);
    }

    private void initCommands() {
        // Sends the toolbar text to the open content entry, records it locally with tag 'a', and
        // clears the field. Null or empty text sends nothing. When there is an overlay button,
        // focus always returns to the toolbar.
        updateAction = new MenuCommand() {
            public void run() {
                if (toolbar.text != null && toolbar.text.length() > 0) {
                    AccountService.sendMessage(new String[]{currentUrl}, toolbar.text);
                    contentView.content.append('a', ChatCanvas.currentUser, toolbar.text);
                    toolbar.clear();
                    toolbar.setFocus(true);
                }
                if (overlayButton != null) {
                    overlayButton.setFocus(false);
                    toolbar.setFocus(true);
                }
            }
        };
        // Enters smiley selection with select and back as softkeys. firstPaint forces one full
        // background repaint.
        selectModeAction = new MenuCommand() {
            public void run() {
                selectionMode = true;
                firstPaint = true;
                leftCommand = cmdSelectItem;
                rightCommand = cmdCancelSelect;
            }
        };
        selectItemAction = new MenuCommand() {
            public void run() {
                // smiley table is laid out four per row
                toolbar.setText(String.valueOf(toolbar.text) + EmoticonText.emoticonFaces[cursorRow * 4 + cursorCol]);
                toolbar.refresh();
                cmdCancelSelect.action.run();
            }
        };
        cmdReset = new MenuItem(Resources.getInstance().resetLabel, new ResetAppAction(this));
        cmdShowFileMenu = new MenuItem(Resources.getInstance().optionsLabel, new ShowFileMenuAction(this));
        cmdShowDetailMenu = new MenuItem(Resources.getInstance().manageLabel, new ShowDetailMenuAction(this));
        cmdAddToList = new MenuItem(Resources.getInstance().addNickLabel, new AddDirectoryAction(this));
        cmdSaveDelete = new MenuItem(Resources.getInstance().addNickLabel, new SaveAsAction(this));
        cmdCreateEntry = new MenuItem(Resources.getInstance().createGroupLabel, new CreateEntryAction(this));
        cmdDeleteEntry = new MenuItem(Resources.getInstance().deleteLabel, new DeleteEntryAction(this));
        cmdOpenFile = new MenuItem(Resources.getInstance().changeGroupLabel, new DeleteItemAction(this));
        cmdSortList = new MenuItem(Resources.getInstance().chatLabel, new ShowItemListAction(this));
        cmdExit = new MenuItem(Resources.getInstance().logoutLabel, new MenuCommand() {
            public void run() {
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                AccountService.logout();
            }
        });
        // On the search tab it removes the highlighted search entry, and also closes the content
        // tab when that entry is the open one. From any other tab it closes the open entry and
        // returns to search. removeTab is keyed by name, so it runs before currentUrl is cleared.
        cmdRemoveTab = new MenuItem(Resources.getInstance().closeLabel, new MenuCommand() {
            public void run() {
                if (tabBar.names[tabBar.selected].equals(Resources.getInstance().chattingTab)) {
                    tabBar.selectTab(Resources.getInstance().chattingTab);
                    if (currentUrl != null && currentUrl.equals(ChatCanvas.listScreen.searchList.getSelectedName())) {
                        ChatCanvas.listScreen.toolbar.clear();
                        ChatCanvas.listScreen.tabBar.removeTab(currentUrl);
                        currentUrl = null;
                    }
                    ChatCanvas.listScreen.searchList.removeEntry(ChatCanvas.listScreen.searchList.getSelectedName());
                    updateCommands();
                    return;
                }
                ChatCanvas.listScreen.toolbar.clear();
                tabBar.selectTab(Resources.getInstance().chattingTab);
                ChatCanvas.listScreen.searchList.removeEntry(currentUrl);
                ChatCanvas.listScreen.tabBar.removeTab(currentUrl);
                currentUrl = null;
                updateCommands();
            }
        });
        cmdSearchSelect = new MenuItem(Resources.getInstance().chatLabel, new MenuCommand() {
            public void run() {
                ChatCanvas.listScreen.searchList.openSelected();
            }
        });
        cmdBookmarkSelect = new MenuItem(Resources.getInstance().selectLabel, new MenuCommand() {
            public void run() {
                ChatCanvas.listScreen.bookmarkList.openSelected();
            }
        });
        cmdReleaseBookmarks = new MenuItem(Resources.getInstance().closeLabel, new ReleaseBufferAction(this));
        cmdRenameEntry = new MenuItem(Resources.getInstance().statusLineLabel, new RenameEntryAction(this));
        cmdShowBookmarks = new MenuItem(Resources.getInstance().optionsLabel, new ShowBottomMenuAction(this));
        cmdCreateFolder = new MenuItem(Resources.getInstance().openLabel, new CreateFolderAction(this));
        cmdOpenEntry = new MenuItem(Resources.getInstance().openLabel, new OpenEntryAction(this));
        cmdShowOptions = new MenuItem(Resources.getInstance().optionsLabel, new ShowOptionsMenuAction(this));
        cmdListItems = new MenuItem(Resources.getInstance().chatLabel, new ListItemsAction(this));
        cmdRemoveBookmark = new MenuItem(Resources.getInstance().closeLabel, new CloseArchiveAction(this));
        cmdShowTabs = new MenuItem(Resources.getInstance().backLabel, new MenuCommand() {
            public void run() {
                tabBar.selectTab(Resources.getInstance().friendsTab);
            }
        });
        cmdUpdate = new MenuItem(Resources.getInstance().okLabel, updateAction);
        cmdSelectMode = new MenuItem(Resources.getInstance().smileysLabel, selectModeAction);
        cmdSelectItem = new MenuItem(Resources.getInstance().selectLabel, selectItemAction);
        cmdCancelSelect = new MenuItem(Resources.getInstance().backLabel, new MenuCommand() {
            public void run() {
                selectionMode = false;
                updateCommands();
            }
        });
        cmdBack = new MenuItem(Resources.getInstance().clearLabel, new MenuCommand() {
            public void run() {
                toolbar.cancel();
            }
        });
        cmdUpload = new MenuItem(Resources.getInstance().yahooLabel, new UploadFileAction(this));
        cmdDeletePage = new MenuItem(Resources.getInstance().profileLabel, new MenuCommand() {
            public void run() {
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                AccountService.getUserProfile();
            }
        });
        cmdChangePassword = new MenuItem(Resources.getInstance().changePasswordLabel, new ChangePasswordAction(this));
        cmdHelp = new MenuItem(Resources.getInstance().helpTitle, new ShowHelpAction(this));
        // Acts only on the file and history tabs; on other tabs it does nothing. Moves the cursor
        // to the first row and clears every item's selected flag.
        cmdClearSelection = new MenuItem(Resources.getInstance().clearSelectionLabel, new MenuCommand() {
            public void run() {
                if (tabBar.names[tabBar.selected].equals(Resources.getInstance().friendsTab)) {
                    ChatCanvas.listScreen.fileList.select(0);
                    for (int i = 0; i < ChatCanvas.listScreen.fileList.items.length; i++) {
                        ChatCanvas.listScreen.fileList.items[i].selected = false;
                    }
                    ChatCanvas.listScreen.fileList.refresh();
                    return;
                }
                if (tabBar.names[tabBar.selected].equals(Resources.getInstance().yahooTab)) {
                    ChatCanvas.listScreen.historyList.select(0);
                    for (int i = 0; i < ChatCanvas.listScreen.historyList.items.length; i++) {
                        ChatCanvas.listScreen.historyList.items[i].selected = false;
                    }
                    ChatCanvas.listScreen.historyList.refresh();
                }
            }
        });
        // The first use builds the viewer through showViewer. Later uses reuse dirListing and
        // re-add its tab only when cmdCloseViewer has removed it.
        cmdOpenViewer = new MenuItem(Resources.getInstance().viewerLabel, new MenuCommand() {
            public void run() {
                if (dirListing == null) {
                    ChatCanvas.showWaiting(Resources.getInstance().waitText);
                    showViewer();
                    ChatCanvas.closeAllDialogs();
                    return;
                }
                boolean found = false;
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
                addScreen(dirListing, 2);
                dirListing.visible = true;
                dirListing.setFocus(true);
                tabBar.addTab(Resources.getInstance().photosTab, dirListing, 1);
                dirListing.select(0);
                tabBar.selectTab(Resources.getInstance().photosTab);
            }
        });
        cmdSendFile = new MenuItem(Resources.getInstance().sendFileLabel, new SendFileAction(this));
        cmdRestoreBookmark = new MenuItem(Resources.getInstance().deleteLabel, new RestoreEntryAction(this));
        // Switches to the file tab before removing the viewer tab, so the selection never rests on
        // a removed tab. dirListing stays non-null, so cmdOpenViewer re-adds it later.
        cmdCloseViewer = new MenuItem(Resources.getInstance().closeLabel, new MenuCommand() {
            public void run() {
                System.gc();
                ChatCanvas.listScreen.tabBar.selectTab(Resources.getInstance().friendsTab);
                ChatCanvas.listScreen.tabBar.removeTab(Resources.getInstance().photosTab);
                ChatCanvas.listScreen.removeScreen(ChatCanvas.listScreen.dirListing.getWidget());
                System.gc();
            }
        });
        // The fetched item's name is kept in path, which SendFileAction later sends.
        cmdFetchItem = new MenuItem(Resources.getInstance().fetchLabel, new MenuCommand() {
            public void run() {
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                AccountService.fetchItem(dirListing.getCurrent().name, dirListing.getCurrent().room);
                path = dirListing.getCurrent().name;
            }
        });
        cmdOpenLink = new MenuItem(Resources.getInstance().openLinkLabel, new OpenLinkAction(this));
        // Undoes showImage. imageShown is cleared first, otherwise showTab would show the image
        // again. With a viewer, focus returns to it; otherwise the current tab is reselected so
        // showTab restores its visibility.
        cmdCloseImage = new MenuItem(Resources.getInstance().closeLabel, new MenuCommand() {
            public void run() {
                imageShown = false;
                imageView.dispose();
                imageView.visible = false;
                tabBar.visible = true;
                if (dirListing != null) {
                    dirListing.setFocus(true);
                    dirListing.visible = true;
                    tabBar.selectTab(Resources.getInstance().photosTab);
                } else {
                    tabBar.selectTab(tabBar.names[tabBar.selected]);
                }
                updateCommands();
            }
        });
        cmdShowViewerMenu = new MenuItem(Resources.getInstance().optionsLabel, new ShowSettingsMenuAction(this));
        cmdShowEditMenu = new MenuItem(Resources.getInstance().captureLabel, new ShowEditMenuAction(this));
        cmdShowTabsHelp = new MenuItem(Resources.getInstance().roomsLabel, new MenuCommand() {
            public void run() {
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                AccountService.getPublicRooms();
            }
        });
        // captureOptions carries the capture parameters. pendingRefresh makes the content popup's
        // dismiss go to the camera screen.
        cmdCaptureLarge = new MenuItem(Resources.getInstance().captureLargeLabel, new MenuCommand() {
            public void run() {
                captureOptions = "encoding=jpeg&width=480&height=640";
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                ChatCanvas.startCamera();
                pendingRefresh = true;
            }
        });
        cmdCaptureSmall = new MenuItem(Resources.getInstance().captureSmallLabel, new MenuCommand() {
            public void run() {
                captureOptions = "encoding=jpeg&width=120&height=160";
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                ChatCanvas.startCamera();
                pendingRefresh = true;
            }
        });
        cmdCaptureNone = new MenuItem(Resources.getInstance().captureNoneLabel, new MenuCommand() {
            public void run() {
                // Null means no capture parameters are passed.
                captureOptions = null;
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                ChatCanvas.startCamera();
                pendingRefresh = true;
            }
        });
        cmdEditInfo = new MenuItem(Resources.getInstance().exitLabel, new ConfirmExitAction(this));
        // Maps the selected category label to request codes 1 to 3. Any other label sends no
        // request.
        cmdShowCurrentItem = new MenuItem(Resources.getInstance().viewLabel, new MenuCommand() {
            public void run() {
                ChatCanvas.showWaiting(Resources.getInstance().waitText);
                if (dirListing.getSelectedCategory().label.equals(Resources.getInstance().firstCategory)) {
                    AccountService.requestPhotoHistory(1, 0);
                    return;
                }
                if (dirListing.getSelectedCategory().label.equals(Resources.getInstance().secondCategory)) {
                    AccountService.requestPhotoHistory(2, 0);
                    return;
                }
                if (dirListing.getSelectedCategory().label.equals(Resources.getInstance().thirdCategory)) {
                    AccountService.requestPhotoHistory(3, 0);
                }
            }
        });
        // Sends the literal "<in>" to the open entry and records it locally with tag 'd'.
        cmdSaveEntry = new MenuItem(Resources.getInstance().buzzLabel, new MenuCommand() {
            public void run() {
                AccountService.sendMessage(new String[]{currentUrl}, "<in>");
                contentView.content.append('d', ChatCanvas.currentUser, "<in>");
            }
        });
        cmdShowHistory = new MenuItem(Resources.getInstance().optionsLabel, new ShowSecondaryMenuAction(this));
    }

    /**
     * Always creates a new listing, so callers check dirListing before calling.
     */
    public void showViewer() {
        dirListing = new DirListingView(0, 18, screenWidth, screenHeight - 18 - 18);
        addScreen(dirListing, 2);
        dirListing.visible = true;
        dirListing.setFocus(true);
        tabBar.addTab(Resources.getInstance().photosTab, dirListing, 1);
        dirListing.select(0);
        tabBar.selectTab(Resources.getInstance().photosTab);
    }

    /**
     * One ImageBox is reused: later calls only swap its image. Image.createImage throws
     * IllegalArgumentException when the bytes cannot be decoded.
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
            addScreen(imageView, 2);
        } else {
            imageView.image = Image.createImage(bytes, 0, bytes.length);
        }
        // Centres the image, but keeps it at least 2 pixels from the top-left edge. For example a
        // 400-wide image on a 240-wide screen gives xpos -80, which becomes 2.
        xpos = (ChatCanvas.getScreenWidth() - imageView.image.getWidth()) / 2;
        ypos = (ChatCanvas.getScreenHeight() - imageView.image.getHeight() - 18) / 2;
        imageView.setX((xpos < 2) ? 2 : xpos);
        imageView.setY((ypos < 2) ? 2 : ypos);
        System.gc();
        // Hides every tab except those named "olaTab", as well as the tab bar. cmdCloseImage
        // reverses this.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].focused) {
                tabs[i].setFocus(false);
            }
            if (!tabs[i].getTabName().equals("olaTab")) {
                tabs[i].visible = false;
            }
        }
        imageShown = true;
        imageView.setFocus(true);
        imageView.visible = true;
        if (dirListing != null) {
            dirListing.visible = false;
            dirListing.setFocus(false);
        }
        tabBar.visible = false;
        updateCommands();
        ChatCanvas.closeAllDialogs();
    }

    /**
     * Stores the given values for comparison. Submitting them unchanged only closes the dialog;
     * otherwise both fields must be non-empty before login runs.
     */
    public void promptLogin(final String jid, final String nick) {
        ChatCanvas.profileName = jid;
        ChatCanvas.profilePhone = nick;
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
     * Rebuilt each time the content tab's softkeys are set.
     */
    private void initFolderCommands() {
        cmdShowPopup = new MenuItem(Resources.getInstance().optionsLabel, new ShowPopupMenuAction(this));
    }

    /**
     * While the toolbar has focus, keys 14 and 15 go to it; otherwise they cycle tabs, and 14
     * moves focus from the overlay button back to the toolbar. Keys 12 and 13 go to the content
     * view while the input row has focus. Everything else goes to dispatchKey.
     */
    public void handleKeyEvent(final int keyCode) {
        if (keyCode == 14) {
            if (toolbar.focused) {
                toolbar.handleKey(keyCode);
            } else if (overlayButton != null && overlayButton.focused) {
                overlayButton.setFocus(false);
                toolbar.setFocus(true);
            } else {
                tabBar.nextTab();
            }
        } else if (keyCode == 15) {
            if (toolbar.focused) {
                toolbar.handleKey(keyCode);
            } else {
                tabBar.prevTab();
            }
        } else if (keyCode == 12 && (toolbar.focused || overlayButton != null && overlayButton.focused)) {
            contentView.handleKey(keyCode);
        } else if (keyCode == 13 && (toolbar.focused || overlayButton != null && overlayButton.focused)) {
            contentView.handleKey(keyCode);
        } else {
            dispatchKey(keyCode);
        }
    }

    /**
     * Hides every tab except those named "olaTab", then shows and focuses the one named by header.
     * While an image is shown it keeps the screen, and the softkeys are left as they are. The
     * content tab matches by currentUrl only after the file and search names are checked.
     */
    public void showTab(final String header) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].focused) {
                tabs[i].setFocus(false);
            }
            if (!tabs[i].getTabName().equals("olaTab")) {
                tabs[i].visible = false;
            }
        }
        if (imageShown) {
            imageView.setFocus(true);
            imageView.visible = true;
            return;
        }
        if (header.equals(Resources.getInstance().friendsTab)) {
            fileList.setFocus(true);
            fileList.visible = true;
        } else if (header.equals(Resources.getInstance().chattingTab)) {
            searchList.setFocus(true);
            searchList.visible = true;
        } else if (header.equals(currentUrl)) {
            contentView.visible = true;
            toolbar.visible = true;
            if (overlayButton != null) {
                overlayButton.visible = true;
                overlayButton.setFocus(false);
            }
            toolbar.setFocus(true);
            searchList.select(currentUrl);
        } else if (header.equals(Resources.getInstance().roomsTab)) {
            bookmarkList.setFocus(true);
            bookmarkList.visible = true;
        } else if (header.equals(Resources.getInstance().yahooTab)) {
            historyList.setFocus(true);
            historyList.visible = true;
        } else if (header.equals(Resources.getInstance().photosTab)) {
            dirListing.setFocus(true);
            dirListing.visible = true;
        }
        updateCommands();
    }

    /**
     * Chooses softkeys from the image state first, then from the selected tab name. The search tab
     * with nothing selected offers only back. A tab name that matches nothing leaves both softkeys
     * unchanged.
     */
    public void updateCommands() {
        final String selectedTab = tabBar.names[tabBar.selected];
        if (imageShown) {
            leftCommand = cmdShowHistory;
            rightCommand = cmdCloseImage;
        } else if (selectedTab.equals(Resources.getInstance().friendsTab)) {
            rightCommand = cmdShowDetailMenu;
            leftCommand = cmdShowFileMenu;
        } else if (selectedTab.equals(Resources.getInstance().chattingTab)) {
            if (searchList.getSelectedItems() == null || searchList.getSelectedItems().length == 0) {
                leftCommand = cmdShowTabs;
                rightCommand = null;
            } else {
                rightCommand = cmdRemoveTab;
                leftCommand = cmdSearchSelect;
            }
        } else if (selectedTab.equals(currentUrl)) {
            initFolderCommands();
            leftCommand = cmdShowPopup;
            rightCommand = cmdBack;
        } else if (selectedTab.equals(Resources.getInstance().roomsTab)) {
            leftCommand = cmdBookmarkSelect;
            rightCommand = cmdShowBookmarks;
        } else if (selectedTab.equals(Resources.getInstance().yahooTab)) {
            leftCommand = cmdShowOptions;
            rightCommand = cmdRemoveBookmark;
        } else if (selectedTab.equals(Resources.getInstance().photosTab)) {
            leftCommand = cmdShowCurrentItem;
            rightCommand = cmdCloseViewer;
        }
    }

    /**
     * Does nothing when no content tab is open.
     */
    public void closeCurrentTab() {
        if (currentUrl == null) {
            return;
        }
        tabBar.removeTab(currentUrl);
        currentUrl = null;
    }

    public void openEntry(final Contact contact) {
        openEntryInternal(contact);
    }

    /**
     * Only one content tab exists at a time, and opening replaces it. Input is cleared only when
     * the entry differs from the open one. openChat is called only for names of 3 characters or
     * fewer.
     */
    private void openEntryInternal(final Contact contact) {
        if (currentUrl != null && !currentUrl.equals(contact.name) || currentUrl == null) {
            if (contact.name.length() <= 3) {
                AccountService.joinRoom(contact.name);
            }
            toolbar.setText("");
        }
        closeCurrentTab();
        tabBar.addTab(contact.name, contentView);
        currentUrl = contact.name;
        tabBar.selectTab(currentUrl);
        // A name missing from the search list is added to it; kind 2 gets the online icon and
        // every other kind the offline one. The content is then bound from the search list by
        // name.
        if (!searchList.contains(currentUrl)) {
            if (contact.kind == 2) {
                searchList.addEntry(contact.name, ChatCanvas.onlineIcon, false);
            } else {
                searchList.addEntry(contact.name, ChatCanvas.offlineIcon, false);
            }
            searchList.select(contact.name);
        }
        contentView.content = searchList.getContent(currentUrl);
    }

    /**
     * The cursor cell sits at col * 20, row * 20; for example column 2, row 1 is at origin + (40,
     * 20). The inner rectangle is inset by 1 pixel, making it 17 pixels square.
     */
    public void paintOverlay(final Graphics g) {
        if (selectionMode) {
            if (firstPaint) {
                ChatCanvas.drawBackground(g);
                firstPaint = false;
            }
            ChatCanvas.drawFadedPanel(g, originX, originY, gridWidth, gridHeight, 10);
            g.drawImage(ChatCanvas.smileSheet, originX, originY, 0);
            g.setColor(4671483);
            g.drawRect(originX + cursorCol * 20 + 1, 1 + originY + cursorRow * 20, 17, 17);
            ChatCanvas.drawRoundedFrame(g, 2105595, originX + cursorCol * 20, originY + cursorRow * 20, 20, 20);
        }
        super.paintOverlay(g);
    }

    /**
     * Image scrolling moves in steps of 10. Offsets are clamped so the top and left edges come no
     * more than 2 pixels in, and the right and bottom edges stay 3 pixels from the screen edge
     * (the bottom also above the 18-pixel bar). For example a 240-wide screen and a 400-wide image
     * give a minimum offsetX of 240 - 3 - 400 = -163.
     */
    public void handleKeyPress(final int keyCode) {
        if (!selectionMode) {
            if ((imageView != null) && imageShown && (keyCode == 14 || keyCode == 15 || keyCode == 12 || keyCode == 13)) {
                if (keyCode == 14) {
                    imageView.offsetX += 10;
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
        // Key 17 arms the left press counter and then still reaches the grid switch; key 18
        // returns at once.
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
                // Adding 6 modulo 7 steps back one row without going negative; 0 wraps to 6.
                cursorRow = (cursorRow + 6) % 7;
                break;
            }
            case 13: {
                cursorRow = (cursorRow + 1) % 7;
                break;
            }
            case 14: {
                // Adding 3 modulo 4 steps back one column; 0 wraps to 3.
                cursorCol = (cursorCol + 3) % 4;
                break;
            }
            case 15: {
                cursorCol = (cursorCol + 1) % 4;
                break;
            }
            case 16: {
                selectItemAction.run();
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
        if (!selectionMode) {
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
            selectItemAction.run();
        }
    }

    /**
     * In image mode, repeats reuse handleKeyPress for continuous scrolling. In selection mode,
     * repeats are ignored.
     */
    public void handleKeyRepeat(final int keyCode) {
        if (!selectionMode) {
            if ((imageView != null) && imageShown) {
                handleKeyPress(keyCode);
            } else {
                super.handleKeyRepeat(keyCode);
            }
        }
    }

    /**
     * Dragging uses the same clamps as key scrolling.
     */
    public void handleDrag(final int dx, final int dy) {
        if (!selectionMode) {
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
     * dirListing must be non-null, so the viewer has to have been opened.
     */
    public void showEntries(final HistoryEntry[] entries) {
        dirListing.setEntries(entries, AccountService.photoCategory);
    }

    public void onUpdate() {
    }

    /**
     * These accessors let the popup action classes read and set private fields.
     */
    public static void setPopupMenu(final FileBrowserScreen screen, final SelectionMenu menu) {
        screen.popupMenu = menu;
    }

    public static SelectionMenu getPopupMenu(final FileBrowserScreen screen) {
        return screen.popupMenu;
    }

    public static MenuItem getCmdSortList(final FileBrowserScreen screen) {
        return screen.cmdSortList;
    }

    public static MenuItem getCmdOpenEntry(final FileBrowserScreen screen) {
        return screen.cmdOpenEntry;
    }

    public static MenuItem getCmdExit(final FileBrowserScreen screen) {
        return screen.cmdExit;
    }

    public static MenuItem getCmdUpload(final FileBrowserScreen screen) {
        return screen.cmdUpload;
    }

    public static MenuItem getCmdRenameEntry(final FileBrowserScreen screen) {
        return screen.cmdRenameEntry;
    }

    public static MenuItem getCmdOpenViewer(final FileBrowserScreen screen) {
        return screen.cmdOpenViewer;
    }

    public static MenuItem getCmdShowTabsHelp(final FileBrowserScreen screen) {
        return screen.cmdShowTabsHelp;
    }

    public static MenuItem getCmdReset(final FileBrowserScreen screen) {
        return screen.cmdReset;
    }

    public static MenuItem getCmdAddToList(final FileBrowserScreen screen) {
        return screen.cmdAddToList;
    }

    public static MenuItem getCmdCreateEntry(final FileBrowserScreen screen) {
        return screen.cmdCreateEntry;
    }

    public static MenuItem getCmdOpenFile(final FileBrowserScreen screen) {
        return screen.cmdOpenFile;
    }

    public static MenuItem getCmdHelp(final FileBrowserScreen screen) {
        return screen.cmdHelp;
    }

    public static MenuItem getCmdDeletePage(final FileBrowserScreen screen) {
        return screen.cmdDeletePage;
    }

    public static MenuItem getCmdChangePassword(final FileBrowserScreen screen) {
        return screen.cmdChangePassword;
    }

    public static MenuItem getCmdClearSelection(final FileBrowserScreen screen) {
        return screen.cmdClearSelection;
    }

    public static MenuItem getCmdDeleteEntry(final FileBrowserScreen screen) {
        return screen.cmdDeleteEntry;
    }

    public static MenuItem getCmdReleaseBookmarks(final FileBrowserScreen screen) {
        return screen.cmdReleaseBookmarks;
    }

    public static void openEntryFrom(final FileBrowserScreen screen, final Contact contact) {
        screen.openEntryInternal(contact);
    }

    public static MenuItem getCmdListItems(final FileBrowserScreen screen) {
        return screen.cmdListItems;
    }

    public static MenuItem getCmdCreateFolder(final FileBrowserScreen screen) {
        return screen.cmdCreateFolder;
    }

    public static MenuItem getCmdFetchItem(final FileBrowserScreen screen) {
        return screen.cmdFetchItem;
    }

    public static MenuItem getCmdOpenLink(final FileBrowserScreen screen) {
        return screen.cmdOpenLink;
    }

    public static MenuItem getCmdSendFile(final FileBrowserScreen screen) {
        return screen.cmdSendFile;
    }

    public static MenuItem getCmdEditInfo(final FileBrowserScreen screen) {
        return screen.cmdEditInfo;
    }

    public static MenuItem getCmdRestoreBookmark(final FileBrowserScreen screen) {
        return screen.cmdRestoreBookmark;
    }

    public static void setPopupMenuB(final FileBrowserScreen screen, final SelectionMenu menu) {
        screen.popupMenuB = menu;
    }

    public static SelectionMenu getPopupMenuB(final FileBrowserScreen screen) {
        return screen.popupMenuB;
    }

    public static MenuItem getCmdCaptureNone(final FileBrowserScreen screen) {
        return screen.cmdCaptureNone;
    }

    public static MenuItem getCmdCaptureLarge(final FileBrowserScreen screen) {
        return screen.cmdCaptureLarge;
    }

    public static MenuItem getCmdCaptureSmall(final FileBrowserScreen screen) {
        return screen.cmdCaptureSmall;
    }

    public static MenuItem getCmdUpdate(final FileBrowserScreen screen) {
        return screen.cmdUpdate;
    }

    public static MenuItem getCmdSaveDelete(final FileBrowserScreen screen) {
        return screen.cmdSaveDelete;
    }

    public static MenuItem getCmdShowEditMenu(final FileBrowserScreen screen) {
        return screen.cmdShowEditMenu;
    }

    public static MenuItem getCmdSaveEntry(final FileBrowserScreen screen) {
        return screen.cmdSaveEntry;
    }

    public static MenuItem getCmdSelectMode(final FileBrowserScreen screen) {
        return screen.cmdSelectMode;
    }

    public static MenuItem getCmdRemoveTab(final FileBrowserScreen screen) {
        return screen.cmdRemoveTab;
    }

    static {
        FileBrowserScreen.exitConfirmed = false;
        FileBrowserScreen.lastName = "";
    }
}

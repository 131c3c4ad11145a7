/*
 * Boots the client and then reacts to its callbacks. onCreate sets up the device keyboard, theme
 * palette, SMS listener, hidden key sequences and command bar, in that order. It then shows the
 * terms screen or the login page. Most callbacks stop the loading spinner, update one of the page
 * singletons, and then show a notice, a dialog or another page. A lost connection, a duplicate
 * login and a logout all disconnect, reset the pages and return to the login page. A five-entry
 * news history is kept in parallel static arrays.
 */
package unnamed;

import com.zendator.tomahawk.main.Tomahawk;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;

/**
 * Top-level screen controller and callback target for client, SMS and UI events. The static fields
 * are shared state read by the pages and actions. currentPage must point at the visible page,
 * because timeouts, errors and the chat picker take focus and size from it.
 */
public final class OlaChatMidlet extends AppDisplay implements ChatListener {

	/**
	 * newsNames and newsTimes are parallel arrays, and showAsaoInfo always writes both at the same
	 * index.
	 */
	public static String[] newsNames;
	public static String[] newsTimes;
	/**
	 * Only the history shift in showAsaoInfo changes newsIndex. It lowers it by one and never
	 * below 0.
	 */
	public static int newsIndex;
	/**
	 * Stored lowercased after a login, or as given by setUserName. updateBuddyStatus and
	 * removeContact call toLowerCase on it, so it must be non-null before they run.
	 */
	public static String currentUser;
	public static boolean temporaryNick;
	public static String photoUrl;
	public static BasePage currentPage;
	/**
	 * Kept in a field rather than a local because its callback reads result through this field.
	 * Each new sharing invite replaces it.
	 */
	public AlertDialog photoAlert;
	private static OlaChatMidlet instance;

	/**
	 * Every switch through this override also calls hideOptionsMenu, so the command bar must be
	 * set before the first switch.
	 */
	public final void setScreen(final String name) {
		super.setScreen(name);
		this.commandBar.hideOptionsMenu();
	}

	/**
	 * Hands the platform MIDlet instance to the base display and installs the splash screen before
	 * onCreate runs.
	 */
	public OlaChatMidlet() {
		super(Tomahawk.instance, true);
		this.splash = new SplashScreen(this);
		this.setExtraTicks(11);
	}

	public final void onCreate() {
		super.onCreate();
		
		// Any exception from the steps below ends in the catch, which shows the log screen.
		// Examples are a missing resource archive or an SMS connection that cannot be opened.
		try {
			Log.info("Loading URA");
			FontCache.setLoader(new ResourceArchive("/resources.ura"));
			Log.info("Checking Keyboard");
			
			// The vendor match is exact and case-sensitive. "Nokia" keeps the default keyboard,
			// and every unmatched vendor gets SonyKeyboard.
			if (DeviceInfo.vendor.equals("Motorola")) {
				final MotorolaKeyboard keyboard = new MotorolaKeyboard();
				keyboard.setValueSilently(1);
				this.setFlagTracker(keyboard);
				Log.info("Change to MOTO Keyboard");
			} else if (DeviceInfo.vendor.equals("Nokia")) {
				Log.info("Keyboard is NOKIA");
			} else {
				final SonyKeyboard keyboard = new SonyKeyboard();
				keyboard.setValueSilently(1);
				this.setFlagTracker(keyboard);
				Log.info("Change to SONY/SAMSUNG Keyboard");
			}
			System.gc();
			this.tick();
			Log.info("Set Look and Feel");
			SceneManager.getInstance().setLookAndFeel(new LookAndFeel());
			this.tick();
			Theme.getInstance().palette = new AsaoThemeColors();
			// A theme name that matches none of the names below keeps the Asao palette set on the
			// line above.
			final String themeName = Credentials.getThemeName();
			
			if (themeName.equals("Classic")) {
				Theme.getInstance().palette = new ClassicThemeColors();
			} else if (themeName.equals("Maple")) {
				Theme.getInstance().palette = new MapleThemeColors();
			} else if (themeName.equals("Jungle")) {
				Theme.getInstance().palette = new JungleThemeColors();
			} else if (themeName.equals("Valentine")) {
				Theme.getInstance().palette = new ValentineThemeColors();
			} else if (themeName.equals("Death")) {
				Theme.getInstance().palette = new DeathThemeColors();
			} else if (themeName.equals("Asao")) {
				Theme.getInstance().palette = new AsaoThemeColors();
			}
			this.tick();
			
			// The handler is assigned before the listener is registered, so the listener already
			// has a target when a message arrives. This URL makes Connector open a server-mode
			// message connection that listens on SMS port 5000.
			SmsListener.getInstance().handler = this;
			((MessageConnection) Connector.open("sms://:5000")).setMessageListener(SmsListener.getInstance());
			this.tick();
			// Hidden key sequence that shows the debug log
			int[] keys = new int[] { 2097152, 4194304, 65536, 65536 };
			
			// Both sequences register on whichever tracker the vendor check chose, so these calls
			// must come after that choice.
			this.flagTracker.register(new SequenceMatcher(keys), new ShowLogAction(this));
			// Hidden key sequence that shows the credits
			keys = new int[] { 2097152, 4194304, 2048, 2048 };
			this.flagTracker.register(new SequenceMatcher(keys), new Action() {
				public final void perform() {
					// Appends the credits text to the current chat input and redraws the
					// conversation page. It relies on a current chat input being present when the
					// sequence is typed.
					ConversationPage.getInstance()
							.getCurrentChatInput()
							.insertText(
									"Example Ola Coder Team: +Dev.One________(-|"
											+ " +Dev.Two______:-B"
											+ " +Dev.Three________B-)"
											+ " +Dev.Four________I-)"
											+ " +Dev.Five________:-D");
					ConversationPage.getInstance().update();
				}
			});
			System.gc();
			this.tick();
			Log.info("Create Command Bar");
			// Other methods cast commandBar to AppCommandBar, so it must stay that type.
			getInstance().setCommandBar(new AppCommandBar(getInstance()));
			((AppCommandBar) getInstance().commandBar)
					.setListener(new ChatSelectAction(this));
			// The cast on the next line needs the tracker to be a Keyboard, including the default
			// tracker kept for Nokia. A ClassCastException would end in the catch below.
			System.gc();
			((Keyboard) this.flagTracker).setValueSilently(1);
			// Runs after the command bar exists and sets currentPage, which the timeout action
			// below reads.
			showStartScreen();
			// currentPage is read when the timeout fires, not now, so focus goes to whichever page
			// is current at that moment. The client queue is cleared before focus is restored.
			LoadingPanel.getInstance().onTimeout = new Action() {
				public final void perform() {
					LoadingPanel.getInstance().stopLoading();
					ChatClient.clearQueue();
					FocusManager.getInstance().requestFocus(
							OlaChatMidlet.currentPage.getOwner());
					NotifyBox.getInstance().show("Time out!");
				}
			};
			SymbolBoxUI.getInstance().setInsertLabel("Chèn vào");
			SymbolBoxUI.getInstance().setBackLabel("Đóng");
			Log.info("VENDOR: " + DeviceInfo.vendor);
			Log.info("Loading Complete");
		} catch (Exception ex) {
			Log.error(ex);
			// Shows the log screen, then parks this thread in wait until another thread calls
			// notify on this instance, so startup does not go on past the failure.
			final Display display = Display.getDisplay(Tomahawk.instance);
			display.setCurrent(Log.getDisplayable());
			try {
				synchronized (this) {
					wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Created on the first call, and later calls return the same object. onCreate builds the
	 * command bar through this accessor too.
	 */
	public static OlaChatMidlet getInstance() {
		if (OlaChatMidlet.instance == null) {
			OlaChatMidlet.instance = new OlaChatMidlet();
		}
		return OlaChatMidlet.instance;
	}

	/**
	 * Each show* method switches by page name and then records currentPage. The recorded page is
	 * used later for focus and positioning.
	 */
	public final void showLoginPage() {
		this.setScreen(LoginPage.getInstance().getName());
		currentPage = LoginPage.getInstance();
		LoginPage.getInstance().onShow();
		LoginPage.getInstance().update();
	}

	private void showRegisterPage() {
		this.setScreen(RegisterPage.getInstance().getName());
		currentPage = RegisterPage.getInstance();
		RegisterPage.getInstance().open();
		RegisterPage.getInstance().update();
	}

	public final void showBuddyPage() {
		this.setScreen(BuddyPage.getInstance().getName());
		currentPage = BuddyPage.getInstance();
		BuddyPage.getInstance().layout();
	}

	/**
	 * After entering the chat, the message icon is shown only if at least one chat is still unread.
	 * The loop stops at the first unread chat.
	 */
	public final void showConversationPage() {
		this.setScreen(ConversationPage.getInstance().getName());
		currentPage = ConversationPage.getInstance();
		ConversationPage.getInstance().enterChat();
		((AppCommandBar) this.commandBar).setMessageIconVisible(false);
		for (int i = 0; i < ConversationPage.getInstance().getChatCount(); ++i) {
			if (ConversationPage.getInstance().isChatUnread(i)) {
				((AppCommandBar) this.commandBar).setMessageIconVisible(true);
				break;
			}
		}
	}

	public final void showOfflineMessagePage() {
		this.setScreen(OfflineMessagePage.getInstance().getName());
		currentPage = OfflineMessagePage.getInstance();
		OfflineMessagePage.getInstance().layout();
	}

	public final void showRoomPage() {
		this.setScreen(RoomPage.getInstance().getName());
		currentPage = RoomPage.getInstance();
		RoomPage.getInstance().focusList();
	}

	/**
	 * When saved[0] is non-null, saved must hold at least two entries, because saved[1] becomes
	 * the password.
	 */
	private void showStartScreen() {
		if (!Credentials.hasSavedCredentials()) {
			this.showPage(TermsScreen.getInstance());
			currentPage = TermsScreen.getInstance();
		} else {
			this.showPage(LoginPage.getInstance());
			currentPage = LoginPage.getInstance();
			final String[] saved = Credentials.getSavedCredentials();
			if (saved != null && saved[0] != null) {
				LoginPage.getInstance().setId(saved[0]);
				LoginPage.getInstance().setPassword(saved[1]);
			}
		}
	}

	/**
	 * Closes the connection and ends the main loop, before the MIDlet is destroyed.
	 */
	public final void shutdown() {
		ChatClient.disconnect();
		stop();
		signalInput();
	}

	/**
	 * Each path that disconnects and then returns to the login page calls this first: the
	 * connection-lost error, logout, a duplicate login and an exception.
	 */
	public static void resetPages() {
		ConversationPage.getInstance().clearCurrentChat();
		BuddyPage.getInstance().reset();
		OfflineMessagePage.getInstance().reset();
		RoomPage.getInstance().reset();
	}

	/**
	 * Centres an alert titled Ola Chat, tied to whatever component has focus when it is created.
	 */
	private static void showAlert(final String message) {
		final AlertDialog alert = new AlertDialog(FocusManager.getInstance().focusedComponent, 0, "Ola Chat", message, 1);
		alert.showCentered();
	}

	public final void hideWaiting() {
		LoadingPanel.getInstance().stopLoading();
	}

	public final void showBuddyAdded(final Contact buddy) {
		BuddyPage.getInstance().buddyList.addBuddy(buddy);
		LoadingPanel.getInstance().stopLoading();
		FocusManager.getInstance().requestFocus(BuddyPage.getInstance().buddyList);
	}

	public final void showGroupAdded(final String name) {
		BuddyPage.getInstance().buddyList.addGroup(new EntryList(name));
		LoadingPanel.getInstance().stopLoading();
		FocusManager.getInstance().requestFocus(BuddyPage.getInstance().buddyList);
	}

	/**
	 * The spinner is stopped and focus is moved back to the current page before any dialog opens.
	 * Codes 0 and 9 are silent. Code 2 focuses the registration code field and uses a passing notice.
	 * Any unlisted code shows the generic text with the number, for example "(5)". Putting default
	 * first does not change which case matches.
	 */
	public final void showError(final int code) {
		
		LoadingPanel.getInstance().stopLoading();
		FocusManager.getInstance().requestFocus(currentPage.getOwner());
		switch (code) {
		default: {
			showAlert("Something Fail. Há há há! (" + code + ")");
			break;
		}
		case 0: {
			break;
		}
		case 6: {
			showAlert("Không đủ thông tin");
			break;
		}
		case 9: {
			break;
		}
		case 4: {
			showAlert("Sai số điện thoại");
			break;
		}
		// Unlike the alert cases, this moves focus off the current page to the registration code
		// field, replacing the focus request made before the switch.
		case 2: {
			FocusManager.getInstance().requestFocus(RegisterPage.getInstance().codeField);
			NotifyBox.getInstance().show("Không đúng mã xác thực");
			break;
		}

		case 3: {
			showAlert("Nick đã tồn tại. Vui lòng chọn Nick khác");
			break;
		}

		case 7: {
			showAlert("Sai username hoặc password");
			break;
		}

		case 8: {
			showAlert("Nick không tồn tại");
			break;
		}
		case 12: {
			showAlert("Nick không online");
			break;
		}
		// A full room gets a passing notice rather than a dialog.
		case 14: {
			NotifyBox.getInstance().show("Phòng đã đầy");
			break;
		}
		case 13: {
			showAlert("Không thể gởi thêm ảnh");
			break;
		}
		case 15: {
			showAlert("Ảnh không còn tồn tại");
			break;
		}
		case 16: {
			showAlert("Không thể tạo thêm Nhóm.");
			break;
		}
		// Disconnects at once. Resetting the pages and returning to login wait for the dialog's
		// callback, and the 500 ms sleep runs on whichever thread invokes that callback.
		case 1: {
			ChatClient.disconnect();
			final AlertDialog alert = new AlertDialog(
					FocusManager.getInstance().focusedComponent, 0, "Ola Chat",
					"Lỗi kết nối. Xin kiểm tra đường truyền GPRS.", 1);
			alert.callback = new Action() {
				public final void perform() {
					try {
						Thread.sleep(500L);
					} catch (InterruptedException ex) {
					}
					OlaChatMidlet.resetPages();
					OlaChatMidlet.this.showLoginPage();
				}
			};
			alert.showCentered();
			break;
		}
		}
	}

	public final void showLoginInfo(final String updateUrl, final EntryList[] buddies) {
		// After a login currentUser is always lowercase, while setUserName stores its argument
		// unchanged.
		OlaChatMidlet.currentUser = LoginPage.getInstance().getId().toLowerCase();
		OlaChatMidlet.temporaryNick = false;
		BuddyPage.getInstance().setTitle("Bạn chat của " + OlaChatMidlet.currentUser);
		BuddyPage.getInstance().setBuddies(buddies);
		LoadingPanel.getInstance().stopLoading();
		if (!LoginPage.getInstance().isRememberChecked()) {
			LoginPage.getInstance().clearFields();
		}
		this.showBuddyPage();
		ChatClient.getOfflineMessages();
		// A null or empty URL skips the prompt. Result 4 passes the URL to the platform, a failed
		// request is ignored, and the browser notice appears either way.
		if (updateUrl != null && !updateUrl.equals("")) {
			final AlertDialog alert = new AlertDialog(
					FocusManager.getInstance().focusedComponent, 0, "Ola Chat",
					"Đã có phiên bản Ola mới. Bạn có muốn download?", 12);
			alert.showCentered();
			alert.callback = new Action() {
				public final void perform() {
					if (alert.result == 4) {
						try {
							Tomahawk.instance.platformRequest(updateUrl);
						} catch (Exception ex) {
						}
						NotifyBox.getInstance().show("Open browser...");
					}
				}
			};
		}
	}

	/**
	 * Same cleanup as a lost connection but with no dialog. The 500 ms sleep blocks the caller's
	 * thread before the pages are reset and login is shown.
	 */
	public final void showLoggedOut() {
		ChatClient.disconnect();
		try {
			Thread.sleep(500L);
		} catch (InterruptedException ex) {
		}
		resetPages();
		LoadingPanel.getInstance().stopLoading();
		this.showLoginPage();
	}

	public final void showImage(final Image image) {
		RegisterPage.getInstance().setImage(image);
		LoadingPanel.getInstance().stopLoading();
		this.showRegisterPage();
	}

	public final void showRegisterSuccess() {
		// Anchored on the first focusable component of the current page. The callback copies the
		// registered id and password into the login page, then resets the register page and shows
		// login.
		final AlertDialog alert = new AlertDialog(
				FocusHelper.findFocusable(currentPage), 0, "Ola Chat",
				"Đăng ký thành công!", 1);
		alert.callback = new Action() {
			public final void perform() {
				LoginPage.getInstance().setId(
						RegisterPage.getInstance().getUser());
				LoginPage.getInstance().setPassword(
						RegisterPage.getInstance().getPassword());
				RegisterPage.getInstance().reset();
				OlaChatMidlet.this.showLoginPage();
			}
		};
		LoadingPanel.getInstance().stopLoading();
		alert.showCentered();
	}

	public final void showGroupDeleted() {
		NotifyBox.getInstance().show("Xóa nhóm thành công!");
	}

	public final void showGroupRenamed() {
		NotifyBox.getInstance().show("Đổi tên nhóm thành công!");
	}

	public final void showNickDeleted() {
		NotifyBox.getInstance().show("Xóa nick thành công!");
	}

	public final void showMessage(final String nick, final String text) {
		final ChatTextBox chat = ConversationPage.getInstance().getOrCreateMessageList(nick,
				true, null, false, OlaChatMidlet.temporaryNick);
		boolean isSound = false;

		// Every sound phrase equal to the text adds a log line and suppresses the popup notice
		// below. The message icon and the buddy-list flag are still set.
		for (int i = 0; i < EmoticonText.soundPhrases.length; ++i) {
			if (text.equals(EmoticonText.soundPhrases[i])) {
				NotifyBox.getInstance().log(nick + ": " + text);
				isSound = true;
			}
		}

		chat.addMessage(nick, text);
		chat.scrollToBottom();
		// Only a message for the chat on screen counts as read. For example, a message from x
		// while the buddy page is active turns the message icon on, flags x in the buddy list and
		// shows "x gửi cho bạn 1 tin!".
		if (this.activePage.equals(ConversationPage.getInstance())) {
			if (ConversationPage.getInstance().isCurrentChat(nick)) {
				ConversationPage.getInstance().setCurrentChatUnread(false);
				ConversationPage.getInstance().update();
			} else {
				((AppCommandBar) this.commandBar).setMessageIconVisible(true);
				BuddyPage.getInstance().buddyList.setNewMessage(nick, true);
				if (!isSound) {
					NotifyBox.getInstance().show(
							nick + " gửi cho bạn 1 tin!");
				}
			}
		} else {
			((AppCommandBar) this.commandBar).setMessageIconVisible(true);
			BuddyPage.getInstance().buddyList.setNewMessage(nick, true);
			if (!isSound) {
				NotifyBox.getInstance().show(
						nick + " gửi cho bạn 1 tin!");
			}
		}
	}

	/**
	 * The separator and the offline item are appended to the tools menu only when the offline item
	 * is not already its last child, so repeated calls do not duplicate them. messages must be
	 * non-null.
	 */
	public final void showOfflineMessages(final OfflineMessage[] messages) {
		OfflineMessagePage.getInstance().setMessages(messages);
		// toolsMenu must have at least one child, because the check reads index childCount() - 1.
		if (!BuddyPage.getInstance().toolsMenu
				.getChild(BuddyPage.getInstance().toolsMenu.childCount() - 1)
				.equals(BuddyPage.getInstance().offlineItem)) {
			BuddyPage.getInstance().toolsMenu
					.addItem(new SeparatorMenuItemUI());
			BuddyPage.getInstance().toolsMenu
					.addItem(BuddyPage.getInstance().offlineItem);
		}
		LoadingPanel.getInstance().stopLoading();
		FocusManager.getInstance().requestFocus(BuddyPage.getInstance().buddyList);
		NotifyBox.getInstance().show(
				"Bạn có " + messages.length + " tin nhắn offline.");
	}

	/**
	 * Status 2 counts as online. A notice appears only when the value returned by getStatus differs
	 * in the matching sense, so a repeated status stays silent. The own nick, compared
	 * case-insensitively, never triggers a notice but still gets its status updated. currentUser
	 * must be set.
	 */
	public final void updateBuddyStatus(final String nick, final int status,
			final String statusText, final int extra) {
		// Room members get the status text even when the nick is not a buddy.
		RoomPage.getInstance().setMemberStatus(nick, statusText);
		if (BuddyPage.getInstance().buddyList.hasBuddy(nick)) {
			if (!nick.toLowerCase().equals(OlaChatMidlet.currentUser.toLowerCase())) {
				if (status == 2) {
					if (BuddyPage.getInstance().buddyList.getStatus(nick) != 2) {
						NotifyBox.getInstance().show(
								nick + " vừa online");
					}
				} else if (BuddyPage.getInstance().buddyList.getStatus(nick) == 2) {
					NotifyBox.getInstance().show(
							nick + " vừa offline");
				}
			}
			BuddyPage.getInstance().buddyList.setBuddyStatus(nick, status, statusText, extra);
			BuddyPage.getInstance().update();
		}
		// An open chat with this nick gets a system line with a null sender, whatever the buddy
		// check and the own-nick rule above decided. Only the visible list is redrawn, and only
		// while the conversation page is active.
		final int index = ConversationPage.getInstance().indexOfChat(nick);
		if (index != -1) {
			if (status == 2) {
				ConversationPage.getInstance().getMessageListAt(index)
						.addMessage(null, nick + " vừa online");
			} else {
				ConversationPage.getInstance().getMessageListAt(index)
						.addMessage(null, nick + " vừa offline");
			}
			ConversationPage.getInstance().getMessageListAt(index).scrollToBottom();
			if (this.activePage.equals(ConversationPage.getInstance())) {
				ConversationPage.getInstance().getCurrentMessageList().update();
			}
		}
	}

	/**
	 * Same flow as the connection-lost case of showError, with a different message.
	 */
	public final void showNickTaken() {
		ChatClient.disconnect();
		final AlertDialog alert = new AlertDialog(
				FocusManager.getInstance().focusedComponent, 0, "Ola Chat",
				"Nick được đăng nhập bởi người khác", 1);
		alert.callback = new Action() {
			public final void perform() {
				try {
					Thread.sleep(500L);
				} catch (InterruptedException ex) {
				}
				OlaChatMidlet.resetPages();
				OlaChatMidlet.this.showLoginPage();
			}
		};
		alert.showCentered();
	}

	public final void showDownloadedImage(final byte[] data) {
		// Image.createImage throws IllegalArgumentException for bytes it cannot decode, and
		// nothing in this method catches it.
		final Form form = new Form("Photo Received");
		form.append(Image.createImage(data, 0, data.length));
		// Both commands have type BACK, so the listener tells them apart by label. Only "Save" is
		// matched, and any other command takes the closing branch.
		form.addCommand(new Command("Close", Command.BACK, 1));
		form.addCommand(new Command("Save", Command.BACK, 1));
		form.setCommandListener(new CommandListener() {
			public final void commandAction(final Command command,
					final Displayable displayable) {
				if (command.getLabel().equals("Save")) {
					try {
						// photoUrl holds the URL of the most recent sharing invite at the moment
						// Save is pressed.
						Tomahawk.instance.platformRequest(OlaChatMidlet.photoUrl);
					} catch (Exception ex) {
						Log.info("Platform Request fail!");
					}
					NotifyBox.getInstance().show(
							"Open browser...");
				} else {
					// Closing posts event 901 with the listener as source, and showing posts 900
					// with the form as payload. ShowLogAction uses the same pair for the log
					// screen.
					OlaChatMidlet.this
							.postEvent(new ObjectItem(this, 901, null));
				}
			}
		});
		this.postEvent(new ObjectItem(this, 900, form));
	}

	public final void showUploadComplete() {
		Log.info("Upload complete!");
	}

	public final void showBuddyMoved() {
		NotifyBox.getInstance().show(
				"Đã chuyển nick thành công.");
	}

	public final void showConferenceStarted(final String group) {
		ConversationPage.getInstance().openChat(group, false,
				"Bắt đầu chat nhóm " + group, true);
		this.showConversationPage();
	}

	public final void showConferenceDeclined(final String group, final String nick) {
		// A group with no open chat is ignored. The line goes to that group's list, but the redraw
		// targets the current list, which may belong to another chat.
		final int index = ConversationPage.getInstance().indexOfChat(group);
		if (index < 0) {
			return;
		}
		ConversationPage.getInstance().getMessageListAt(index)
				.addMessage(null, nick + " từ chối tham gia.");
		ConversationPage.getInstance().getMessageListAt(index).scrollToBottom();
		ConversationPage.getInstance().getCurrentMessageList().update();
	}

	public final void showConferenceLeft(final String group, final String nick) {
		// Same handling as showConferenceDeclined, with a leave line.
		final int index = ConversationPage.getInstance().indexOfChat(group);
		if (index < 0) {
			return;
		}
		ConversationPage.getInstance().getMessageListAt(index)
				.addMessage(null, nick + " đã thoát ra");
		ConversationPage.getInstance().getMessageListAt(index).scrollToBottom();
		ConversationPage.getInstance().getCurrentMessageList().update();
	}

	/**
	 * Follows the same notice rules as showMessage, without the sound-phrase check.
	 */
	public final void showConferenceMessage(final String group, final String nick,
			final String text) {
		final ChatTextBox chat = ConversationPage.getInstance().getMessageList(group,
				true, null, true);
		chat.addMessage(nick, text);
		chat.scrollToBottom();
		if (this.activePage.equals(ConversationPage.getInstance())) {
			if (ConversationPage.getInstance().isCurrentChat(group)) {
				ConversationPage.getInstance().setCurrentChatUnread(false);
				ConversationPage.getInstance().update();
			} else {
				((AppCommandBar) this.commandBar).setMessageIconVisible(true);
				NotifyBox.getInstance().show(
						"Có tin nhắn từ nhóm " + group);
			}
		} else {
			((AppCommandBar) this.commandBar).setMessageIconVisible(true);
			NotifyBox.getInstance().show(
					"Có tin nhắn từ nhóm " + group);
		}
	}

	public final void showConferenceInvite(final String inviter, final String group) {
		// Only results 4 and 8 are handled. Accepting tells the client to join before opening the
		// group chat locally. Declining sends the denial with value 1 and closes the dialog.
		final AlertDialog alert = new AlertDialog(
				FocusManager.getInstance().focusedComponent, 0, "Ola Chat", inviter
						+ " mời bạn tham gia chat nhóm!", 14);
		alert.callback = new Action() {
			public final void perform() {
				if (alert.result == 4) {
					ChatClient.joinConference(group, inviter);
					ConversationPage.getInstance().openChat(
							group,
							false,
							"bắt đầu chat nhóm " + group,
							true, OlaChatMidlet.temporaryNick);
					OlaChatMidlet.this.showConversationPage();
				}
				if (alert.result == 8) {
					ChatClient.denyConference(group, inviter, 1);
					alert.close(true);
				}
			}
		};
		alert.showCentered();
	}

	public final void showConferenceJoined(final String group, final String nick) {
		final int index = ConversationPage.getInstance().indexOfChat(group);
		if (index < 0) {
			return;
		}
		ConversationPage.getInstance().getMessageListAt(index)
				.addMessage(null, nick + " tham gia chat nhóm!");
		ConversationPage.getInstance().getMessageListAt(index).scrollToBottom();
		ConversationPage.getInstance().getCurrentMessageList().update();
	}

	public final void onSmsReceived(final String message, final String source) {
		final Display display = Display.getDisplay(Tomahawk.instance);
		// Display.vibrate takes milliseconds, so this asks for 10 seconds. The callback stops it
		// with vibrate(0) only when the result is 4.
		display.vibrate(10000);
		NotifyBox.getInstance().show("Bạn nhận được tin nhắn SMS.");
		// The first piece becomes the phone and later pieces are rejoined with ")(". With pieces
		// abc, hi and yo, phone is "abc" and text is "hi)(yo". A single piece leaves phone empty,
		// so the dialog body is ": " followed by the whole message.
		final String parts[] = MiscUtils.split(message, ")(");
		String text = "";
		String phone = "";
		if (parts.length > 1) {
			for (int i = 1; i < parts.length; ++i) {
				if (i > 1) {
					text += ")(";
				}
				text += parts[i];
			}
			phone = parts[0];
		} else {
			text = message;
		}

		final AlertDialog alert = new AlertDialog(
				FocusManager.getInstance().focusedComponent, 0, "SMS:" + source,
				phone + ": " + text, 1);
		alert.callback = new Action() {
			public final void perform() {
				if (alert.result == 4) {
					display.vibrate(0);
					alert.close(true);
				}
			}
		};
		alert.showCentered();
	}

	/**
	 * The login page is shown only if it exists.
	 */
	public final void showException(final Exception ex) {
		ChatClient.disconnect();
		resetPages();
		if (LoginPage.getInstance() != null) {
			this.showLoginPage();
		}
		// After the login page, because showing it clears the popups.
		showAlert("Exception: " + ex.toString());
	}

	/**
	 * An empty id records a name and time in the five-slot history; any other id opens the
	 * download popup. The first empty slot is filled. When all slots are full, entries shift down,
	 * index 0 is dropped, the new entry goes to index 4, and newsIndex drops by one but never
	 * below 0. The static initializer fills every name, so calls take the shift path until a name
	 * becomes empty.
	 */
	public final void showAsaoInfo(final String id, final String name,
			final String text, final Image image, final String time) {
		// id and every name must be non-null for these equals calls. Example: with the five
		// initial names, id "", name N, time t and newsIndex 2, no slot is empty. Entries 1 to 4
		// move to 0 to 3, slot 4 becomes N with time t, and newsIndex becomes 1.
		if (id.equals("")) {
			// Keep the five most recent entries
			for (int i = 0; i < 5; ++i) {
				if (OlaChatMidlet.newsNames[i].equals("")) {
					OlaChatMidlet.newsNames[i] = name;
					OlaChatMidlet.newsTimes[i] = time;
					return;
				}
			}
			for (int i = 0; i < 4; ++i) {
				OlaChatMidlet.newsNames[i] = OlaChatMidlet.newsNames[i + 1];
				OlaChatMidlet.newsTimes[i] = OlaChatMidlet.newsTimes[i + 1];
			}
			OlaChatMidlet.newsNames[4] = name;
			OlaChatMidlet.newsTimes[4] = time;
			if (OlaChatMidlet.newsIndex > 0) {
				--OlaChatMidlet.newsIndex;
			}
		} else {
			// The download popup's opener is the component focused at the time of the call, set
			// before the popup is shown.
			DownloadScreen.getInstance().setInfo(id, name, text, image, time);
			((PopupWindow) DownloadScreen.getInstance()).opener = FocusManager
					.getInstance().focusedComponent;
			DownloadScreen.getInstance().showCentered();
		}
	}

	public final void showUpdateDone() {
		NotifyBox.getInstance().show("Cập nhật xong!");
	}

	/**
	 * Confirming sends an update only when result is 1 and both fields are non-empty. The
	 * Password button opens the password change screen.
	 */
	public final void showUserProfile(final String name, final String phone) {
		LoadingPanel.getInstance().stopLoading();
		ProfileForm.getInstance().setName(name);
		ProfileForm.getInstance().setPhone(phone);
		((PopupWindow) ProfileForm.getInstance()).opener = BuddyPage
				.getInstance().buddyList;
		ProfileForm.getInstance().confirmListener = new Action() {
			public final void perform() {
				if (ProfileForm.getInstance().result == 1
						&& !ProfileForm.getInstance().getEnteredName().equals("")
						&& !ProfileForm.getInstance().getPhone().equals("")) {
					NotifyBox.getInstance().show(
							"Đang cập nhật...");
					ChatClient.updateProfile(
							ProfileForm.getInstance().getEnteredName(),
							ProfileForm.getInstance().getPhone());
				}
			}
		};
		// PasswordCallback ignores the app argument. It installs its own confirm handler on the
		// password change screen when it runs.
		ProfileForm.getInstance().passwordListener = new PasswordCallback(
				this);
		ProfileForm.getInstance().showCentered();
	}

	public final void showPasswordChanged() {
		NotifyBox.getInstance().show("Đổi password thành công!");
	}

	public final void showHotGames(final String[] names, final String[] ids) {
		LoadingPanel.getInstance().stopLoading();
		// The game list opens with the login page's user field as its opener. Confirming asks the
		// client for information on the selected id.
		GameListDialog.getInstance().setGames(names, ids);
		((PopupWindow) GameListDialog.getInstance()).opener = LoginPage
				.getInstance().userField;
		GameListDialog.getInstance().onConfirm = new Action() {
			public final void perform() {
				ChatClient.requestGameInfo(GameListDialog.getInstance()
						.getSelectedId());
			}
		};
		GameListDialog.getInstance().showCentered();
	}

	public final void showSharingAnswer(final String[] recipients, final int result) {
		// Result 0 uploads the current SendPhotoPage image to the recipients. imageData must be
		// non-null then, because its length is read first. Any other result only shows the failure
		// notice.
		if (result == 0) {
			NotifyBox.getInstance().show(
					"Gửi ảnh: "
							+ SendPhotoPage.getInstance().imageData.length
							+ " bytes.");
			ChatClient.uploadImage(recipients,
					SendPhotoPage.getInstance().imageData);
		} else {
			NotifyBox.getInstance().show(
					"Không gửi được");
		}
	}

	public final void showSharingInvite(final String sender, final String imageName,
			final int size, final String url) {
		// photoUrl is shared with the Save command in showDownloadedImage, and each new invite
		// overwrites it. Result 4 downloads through the client, and result 8 opens the URL
		// instead.
		OlaChatMidlet.photoUrl = url;
		this.photoAlert = new AlertDialog(
				FocusManager.getInstance().focusedComponent,
				"Mời nhận ảnh");
		this.photoAlert.yesLabel = "Xem";
		this.photoAlert.closeLabel = "Đóng";
		this.photoAlert.configure(0, sender + " mời bạn xem ảnh: " + size
				+ " bytes. Đồng ý?", 14);
		this.photoAlert.callback = new Action() {
			public final void perform() {
				if (OlaChatMidlet.this.photoAlert.result == 4) {
					ChatClient.downloadImage(imageName, sender);
					NotifyBox.getInstance().show(
							"Đang tải ảnh...");
				}
				if (OlaChatMidlet.this.photoAlert.result == 8) {
					try {
						Tomahawk.instance.platformRequest(OlaChatMidlet.photoUrl);
					} catch (Exception ex) {
					}
				}
			}
		};
		this.photoAlert.showCentered();
	}

	public final void showPublicRooms(final ObjectList rooms) {
		LoadingPanel.getInstance().stopLoading();
		// Rooms are loaded and the room view chosen before the page switch, which then focuses the
		// list.
		RoomPage.getInstance().setRooms(rooms);
		RoomPage.getInstance().showRooms();
		this.showRoomPage();
	}

	public final void showRoomMembers(final String room, final ObjectList members) {
		LoadingPanel.getInstance().stopLoading();
		// The room id is recorded on RoomPage before its members are loaded and shown.
		RoomPage.getInstance().roomId = room;
		RoomPage.getInstance().setMembers(members);
		RoomPage.getInstance().showMembers();
		this.showRoomPage();
	}

	public final void showRoomStatus(final String room, final int count) {
		RoomPage.getInstance().setRoomCount(room, count);
	}

	/**
	 * temporaryNick stays true until the next successful login and is passed to getOrCreateMessageList
	 * and openChat.
	 */
	public final void setUserName(final String name) {
		OlaChatMidlet.currentUser = name;
		OlaChatMidlet.temporaryNick = true;
		ChatClient.getPublicRooms();
	}

	public final void updateContactStatus(final String nick, final String status) {
		RoomPage.getInstance().addMember(nick, status);
	}

	public final void removeContact(final String nick) {
		// The user's own nick, compared case-insensitively, is never removed from the room
		// members, so currentUser must be non-null.
		if (nick.toLowerCase().equals(OlaChatMidlet.currentUser.toLowerCase())) {
			return;
		}
		RoomPage.getInstance().removeMember(nick);
	}

	static {
		// Exactly five entries, matching the fixed indices 0 to 4 used in showAsaoInfo.
		OlaChatMidlet.newsNames = new String[] { "Example Studio",
				"Example Studio", "Example Studio",
				"Example Studio", "Oh yeah! Ohhh yeaahh!!" };
		OlaChatMidlet.newsTimes = new String[] { "", "", "", "", "" };
		OlaChatMidlet.newsIndex = 0;
	}
}

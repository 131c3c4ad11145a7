/*
 * Builds the login screen: an optional centred logo, then a column with ID and password fields,
 * hide and remember check boxes and one submit button, plus a soft-key menu of login, register,
 * temporary chat room, new game, theme and exit commands. The button's label and action follow
 * whether the ID field is empty: empty means register, otherwise log in. Each network action
 * starts the loading panel, sets ChatClient's connectPending, installs the midlet instance as
 * handler and then sends one request. A single page is created lazily through getInstance.
 */
package unnamed;

import com.zendator.tomahawk.main.Tomahawk;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class LoginPage extends BasePage {
  public TextField userField;
  private TextField passwordField;
  private LabelElement idLabel;
  private LabelElement passwordLabel;
  private CheckBox rememberCheck;
  private CheckBox hideCheck;
  private ButtonUI submitButton;
  private ImageElement logoImage;
  private Image logo;
  /**
   * loginMode is true while the ID field holds text; the submit button uses it to choose between
   * submitLogin and a registration request.
   */
  private boolean loginMode = false; public MenuCommand loginItem = new MenuCommand("Đăng nhập"), registerItem = new MenuCommand("Đăng ký"), exitItem = new MenuCommand("Thoát"), newGameItem = new MenuCommand("Game mới"), chatRoomItem = new MenuCommand("Phòng chat"), themeItem = new MenuCommand("Chủ đề"); public OptionListener commandListener;
  public static LoginPage instance;
  
  /**
   * The page is built on the first call with the midlet instance as host; System.gc runs on every
   * call, not only the first.
   */
  public static LoginPage getInstance() {
    if (instance == null) {
      instance = new LoginPage(OlaChatMidlet.getInstance());
    }
    System.gc();
    return instance;
  }

  
  private LoginPage(GameHost screenHost) {
    super(screenHost);
    screenHost.registerPage(this);
    int screenHeight = ScreenManager.getInstance().getHeight();
    setLayout(new BorderLayout(0, 0));
    this.focusEnabled = false;
    setColor(0);
    // pad stays 0 if loading the logo throws, because the IOException is swallowed; the logo is
    // then null and no header panel is added.
    int pad = 0;
    try {
      // Tall screens show the logo and centre it plus about 160 px of form. For example, screenHeight 240
      // with a 40 px logo gives pad 20. Shorter screens use (screenHeight-150)/2, so 180 gives 15.
      if (screenHeight >= 200) {
        this.logo = MiscUtils.loadImage("chatlogo");
        pad = (screenHeight - this.logo.getHeight() - 160) / 2;
      } else {
        pad = (screenHeight - 150) / 2;
      } 
    } catch (IOException iOException) {}
    if (this.logo != null) {
      PlainPanel headerPanel = new PlainPanel();
      headerPanel.setLayout(new RowLayout(0));
      headerPanel.setColor(0);
      headerPanel.focusEnabled = false;
      this.logoImage = new ImageElement();
      this.logoImage.image = this.logo;
      this.logoImage.setSize(this.logo.getWidth() - 1, this.logo.getHeight() - 1);
      this.logoImage.focusEnabled = false;
      headerPanel.autoClip = false;
      headerPanel.addChild(this.logoImage, "C");
      addChild(headerPanel, "N");
    } 
    PlainPanel formPanel = new PlainPanel();
    formPanel.setLayout(new RowLayout(1));
    formPanel.setColor(0);
    formPanel.autoClip = false;
    formPanel.focusEnabled = false;
    // pad becomes the form's top inset, pushing the form down so it sits near the vertical centre.
    formPanel.insets = new Rect(0, pad, 0, 0);
    this.userField = createTextField();
    // Press and release both recompute the mode from the field text, so the button label tracks
    // typing; hold does nothing.
    this.userField.keyListener = new KeyListener() {
        public final void onPress(KeyEventInfo e) {
          if (userField.getText().equals("")) {
            loginMode = false;
            submitButton.setText("Đăng ký");
          } else {
            loginMode = true;
            submitButton.setText("Đăng nhập");
          } 
          submitButton.update();
        }


        
        public final void onHold(KeyEventInfo e) {}

        
        public final void onRelease(KeyEventInfo e) {
          if (userField.getText().equals("")) {
            loginMode = false;
            submitButton.setText("Đăng ký");
          } else {
            loginMode = true;
            submitButton.setText("Đăng nhập");
          } 
          submitButton.update();
        }
      };


    
    this.passwordField = createTextField();
    this.passwordField.setModeFlags((byte)2);
    this.idLabel = createLabel("Ola ID:");
    this.passwordLabel = createLabel("Password:");
    this.rememberCheck = createCheckBox("Ghi nhớ");
    this.hideCheck = createCheckBox("Ẩn");
    this.submitButton = new ButtonUI();
    this.submitButton.setPreferredSize(new Dimension(100, 10));
    this.submitButton.setText("Đăng ký");
    addChild(formPanel, "C");
    formPanel.addChild(this.idLabel, "C");
    formPanel.addChild(this.userField, "C");
    formPanel.addChild(this.passwordLabel, "C");
    formPanel.addChild(this.passwordField, "C");
    formPanel.addChild(this.hideCheck, "C");
    formPanel.addChild(this.rememberCheck, "C");
    // A label with no text adds a blank row between the check boxes and the button.
    formPanel.add(new LabelElement());
    formPanel.addChild(this.submitButton, "C");
    // Uses the mode set by the key listener or setId: log in when loginMode is true, otherwise
    // send a registration request.
    this.submitButton.action = new Action() {
        public final void perform() {
          if (loginMode) {
            submitLogin();
            return;
          } 
          LoadingPanel.getInstance().startLoading();
          ChatClient.getInstance().connectPending = true;
          ChatClient.setHandler(OlaChatMidlet.getInstance());
          ChatClient.requestRegistration();
        }
      };
    // Activating either text field goes straight to submitLogin, whatever loginMode is.
    this.userField.clickAction = new Action() {
        public final void perform() { submitLogin(); }
      };
    this.passwordField.clickAction = new Action() {
        public final void perform() { submitLogin(); }
      };
    // This empty listener is replaced by commandListener at the end of the constructor.
    setListener(new OptionListener() {
          public final void onItem(MenuCommand item, ComponentModel parent) {}
        });
    // Each command is matched with equals in turn. Exit shuts down the midlet instance and then
    // tells the platform's MIDlet that it is destroyed.
    this.commandListener = new OptionListener() {
        public final void onItem(MenuCommand source, ComponentModel param) {
          if (source.equals(exitItem)) {
            OlaChatMidlet.getInstance().shutdown();
            Tomahawk.instance.notifyDestroyed();
          } 
          if (source.equals(loginItem))
            submitLogin(); 
          if (source.equals(registerItem)) {
            LoadingPanel.getInstance().startLoading();
            ChatClient.getInstance().connectPending = true;
            ChatClient.setHandler(OlaChatMidlet.getInstance());
            ChatClient.requestRegistration();
          } 
          if (source.equals(newGameItem)) {
            LoadingPanel.getInstance().startLoading();
            ChatClient.getInstance().connectPending = true;
            ChatClient.setHandler(OlaChatMidlet.getInstance());
            ChatClient.getHotGames();
          } 
          // The theme screen gets the ID field as its opener, selects the current theme and is
          // shown centred.
          if (source.equals(themeItem)) {
            ((PopupWindow)ThemeSelectScreen.getInstance()).opener = userField;
            ThemeSelectScreen.getInstance().selectCurrentTheme();
            ThemeSelectScreen.getInstance().showCentered();
          } 
          if (source.equals(chatRoomItem)) {
            // Asks for a nickname of at most 19 characters. The callback acts only when
            // selectedIndex is 1; an invalid nick shows an error notice and returns without
            // sending a request.
            final ConfirmDialog input = new ConfirmDialog(userField, "Phòng chat", "Nhập 1 nick ảo:");
            input.input.maxSize = 19;
            input.callback = new Action() {
                public final void perform() {
                  if (input.selectedIndex == 1) {
                    if (!IdValidator.isValid(input.getText())) {
                      NotifyBox.getInstance().show("ID không hợp lệ");
                      return;
                    } 
                    LoadingPanel.getInstance().startLoading();
                    ChatClient.getInstance().connectPending = true;
                    ChatClient.setHandler(OlaChatMidlet.getInstance());
                    ChatClient.registerTemporaryNick(input.getText());
                  } 
                }
              };
            input.showCentered();
          } 
        }
      };
    // addOption inserts by ascending getCode, so the menu order comes from the commands' codes,
    // not from the order of these calls.
    addOption(this.loginItem);
    addOption(this.registerItem);
    addOption(this.chatRoomItem);
    addOption(this.newGameItem);
    addOption(this.themeItem);
    addOption(this.exitItem);
    setListener(this.commandListener);
  }

  /**
   * Checks in order: non-empty ID, IdValidator on the lowercased ID, then non-empty password. Each
   * failure shows a notice, moves focus to the field at fault and returns before anything is saved
   * or sent.
   */
  private void submitLogin() {
    // The ID and password are lowercased for validation and login, but the saved credentials use
    // the raw field text.
    String id = getId().toLowerCase();
    String password = getPassword().toLowerCase();
    if (id.length() == 0) {
      NotifyBox.getInstance().show("Vui lòng nhập ID");
      FocusManager.getInstance().requestFocus(this.userField);
      return;
    } 
    if (!IdValidator.isValid(id)) {
      NotifyBox.getInstance().show("ID không hợp lệ");
      FocusManager.getInstance().requestFocus(this.userField);
      return;
    } 
    if (password.length() == 0) {
      NotifyBox.getInstance().show("Vui lòng nhập password");
      FocusManager.getInstance().requestFocus(this.passwordField);
      return;
    } 
    // With remember unchecked, empty strings are passed in place of the entered ID and password.
    if (isRememberChecked()) {
      Credentials.save(isRememberChecked(), getId(), getPassword());
    } else {
      Credentials.save(isRememberChecked(), "", "");
    } 
    LoadingPanel.getInstance().startWithMessage("Đăng nhập...");
    ChatClient.getInstance().connectPending = true;
    ChatClient.setHandler(OlaChatMidlet.getInstance());
    // The hide value is 1 when hide is checked and 2 otherwise. Screen size is sent as width, "x",
    // height, so 240 by 320 becomes "240x320", along with the MIDlet-Version application property.
    ChatClient.login(id, password, isHideChecked() ? 1 : 2, ClientConfig.clientType,
        ScreenManager.getInstance().getWidth() + "x" + ScreenManager.getInstance().getHeight(),
        Tomahawk.instance.getAppProperty("MIDlet-Version"));
  }
  
  /**
   * On show, the popup stack is cleared and focus goes to the user field.
   */
  public final void onShow() {
    ((AppCommandBar)OlaChatMidlet.getInstance().commandBar).setMessageIconVisible(false);
    PopupManager.getInstance().clear();
    FocusManager.getInstance().requestFocus(this.userField);
  }

  
  public final String getName() { return "LoginPage"; }

  
  /**
   * Labels are white (16777215 is 0xFFFFFF), set in a fixed 100 by 13 preferred size, and wrap.
   */
  private static LabelElement createLabel(String text) {
    LabelElement label = new LabelElement();
    label.setPreferredSize(new Dimension(100, 13));
    label.text = text;
    label.wrap = true;
    label.color = 16777215;
    return label;
  }

  
  private static TextField createTextField() {
    TextField field = new TextField();
    field.maxSize = 30;
    field.setPreferredSize(new Dimension(100, 15));
    return field;
  }

  
  /**
   * Every check box starts checked, with white text and fill colour 0.
   */
  private static CheckBox createCheckBox(String label) {
    CheckBox checkBox = new CheckBox();
    checkBox.setPreferredSize(new Dimension(100, 10));
    checkBox.setText(label);
    checkBox.autoClip = true;
    checkBox.setColor(0);
    checkBox.color = 16777215;
    checkBox.selected = true;
    return checkBox;
  }
  
  public final String getId() { return this.userField.getText(); }

  
  private String getPassword() { return this.passwordField.getText(); }

  
  private boolean isHideChecked() { return this.hideCheck.isChecked(); }

  
  public final boolean isRememberChecked() { return this.rememberCheck.isChecked(); }

  
  /**
   * A non-empty ID switches to login mode and ticks remember. A null or empty ID leaves the mode,
   * button label and check box as they were, so it never switches back to register.
   */
  public final void setId(String id) {
    this.userField.setText(id);
    if (id != null && !id.equals("")) {
      this.loginMode = true;
      this.submitButton.setText("Đăng nhập");
      this.rememberCheck.setChecked(true);
    } 
  }
  
  public final void setPassword(String password) { this.passwordField.setText(password); }

  
  /**
   * Clears only the text; loginMode and the button label are not reset.
   */
  public final void clearFields() {
    this.passwordField.setText("");
    this.userField.setText("");
  }
}

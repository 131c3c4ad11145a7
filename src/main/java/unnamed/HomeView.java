/*
 * Login screen with two centred input fields: a plain-text user name limited to 20 characters and
 * a password field limited to 32. The left soft key checks both fields, shows the wait notice and
 * sends the login. The right soft key builds a selection menu to register, fetch hot games or
 * exit. paintBackground draws a faded panel behind the fields and the title above them.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The login screen: user name and password. The left soft key logs in; the right one opens a
 * menu to register a new account, see the hot games or exit.
 */
public final class HomeView extends MenuScreen {

    public InputField nickField;
    public InputField passwordField;

    public HomeView() {
        // Fields take five sixths of the width and are centred; on a 240 px screen that is 200 px
        // wide at x 20.
        final int fieldWidth = screenWidth * 5 / 6;
        final int fieldX = (screenWidth - fieldWidth) / 2;
        // The name field's top is 30 px above mid-height and the password's 4 px below; at 20 px
        // high they leave a 14 px gap.
        nickField = new InputField(Resources.getInstance().usernameHint, "", fieldX, screenHeight / 2 - 30, fieldWidth, 0);
        nickField.maxLength = 20;
        addWidget(nickField);
        passwordField = new InputField(Resources.getInstance().passwordHint, "", fieldX, screenHeight / 2 + 4, fieldWidth, 2);
        passwordField.maxLength = 32;
        addWidget(passwordField);
        nickField.setFocus(true);
        setLeftCommand(Resources.getInstance().signInLabel, new MenuCommand() {
            public void run() {
                // The name is checked first, so only its notice shows when both are empty; the
                // password is not trimmed.
                if (TextUtil.trim(nickField.text).length() == 0) {
                    ChatCanvas.addNotice(Resources.getInstance().userEmpty, 5);
                } else if (passwordField.text.length() == 0) {
                    ChatCanvas.addNotice(Resources.getInstance().passwordRequired, 5);
                } else {
                    ChatCanvas.showWaiting(Resources.getInstance().waitText);
                    // currentUser holds the trimmed, lower-cased name, and that same value is what
                    // login receives.
                    ChatCanvas.currentUser = TextUtil.trim(nickField.text).toLowerCase();
                    AccountService.login(ChatCanvas.currentUser, passwordField.text, 2, ChatCanvas.vendorNames[ChatCanvas.vendorId],
                            ChatCanvas.screenSizes[ChatCanvas.screenSize], "2.1", 0);
                }
            }
        });
        setRightCommand(Resources.getInstance().optionsLabel, new MenuCommand() {
            public void run() {
                // With width 120 at screenWidth - 121, the menu's right edge sits 1 px inside the
                // screen.
                final SelectionMenu menu = new SelectionMenu(screenWidth - 121, screenHeight - 18 - 57 - 4, 120, new MenuCommand() {
                    public void run() {
                        ChatCanvas.setScreen(ChatCanvas.homeScreen, false);
                    }
                });
                menu.addItem(new MenuItem(Resources.getInstance().submitLabel, new MenuCommand() {
                    public void run() {
                        ChatCanvas.showWaiting(Resources.getInstance().waitText);
                        AccountService.requestRegistration();
                    }
                }));
                menu.addItem(new MenuItem(Resources.getInstance().gamesLabel, new MenuCommand() {
                    public void run() {
                        ChatCanvas.showWaiting(Resources.getInstance().waitText);
                        AccountService.getHotGames();
                    }
                }));
                menu.addItem(new MenuItem(Resources.getInstance().exitLabel, ChatCanvas.exitAction));
                menu.markers = new int[] {2};
                ChatCanvas.setScreen(menu, false);
            }
        });
    }

    public void paintBackground(final Graphics g) {
        super.paintBackground(g);
        // The panel runs from 60 px above mid-height to 36 px below, enclosing both fields and the
        // title drawn at -54.
        ChatCanvas.drawFadedPanel(g, 4, screenHeight / 2 - 60, screenWidth - 8, 96, 4);
        TextUtil.selectHighlightColor();
        TextUtil.drawString(g, Resources.getInstance().homeTitle, screenWidth / 2, screenHeight / 2 - 54, 2);
    }
}

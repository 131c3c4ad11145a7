/*
 * Registration form of input fields, an image and a submit button, stacked vertically from
 * scrollOffset. Dragging, or moving focus off-screen, changes scrollOffset. layoutFields then
 * repositions every widget and updates the scroll indicator. Submit runs validateForm and, only if
 * it passes, shows a waiting message and calls AccountService.register. The Back command opens the
 * MenuAction pop-up. Choosing OK there sets confirmed and goes to the home screen, which stops the
 * pop-up's dismiss callback from reopening this form.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RegisterScreen extends MenuScreen
{
    private int minScroll;
    public InputField usernameField;
    public InputField emailField;
    public InputField passwordField;
    public InputField confirmField;
    public InputField countryField;
    public InputField phoneField;
    public InputField codeField;
    private ImageBox codeImage;
    private int fieldWidth;
    private int scrollOffset = 0;
    private SelectionMenu menu;
    private MenuItem okItem;
    private MenuItem submitItem;
    private MenuItem backItem;
    private Button submitButton;
    private MenuCommand submitAction;
    private int scrollPosition = 0;
    private boolean confirmed = false;

    public RegisterScreen( final Image image )
    {
        // minScroll is set for each form from the screen height. On a 320 px screen it is
        // -176 - 220 + 320 = -76.
        minScroll = -176 - 220 + ChatCanvas.getScreenHeight();
        // Fields take 5/6 of the width and are centred. A 240 px screen gives 200 px fields
        // starting at x = 20.
        fieldWidth = screenWidth * 5 / 6;
        usernameField = new InputField( Resources.getInstance().usernameHint, "", ( screenWidth - fieldWidth ) / 2, 0, fieldWidth, 0 );
        usernameField.maxLength = 20;
        addWidget( usernameField );
        emailField = new InputField( Resources.getInstance().emailHint, "", ( screenWidth - fieldWidth ) / 2, 0, fieldWidth, 0 );
        emailField.maxLength = 32;
        addWidget( emailField );
        passwordField = new InputField( Resources.getInstance().passwordHint, "", ( screenWidth - fieldWidth ) / 2, 0, fieldWidth, 2 );
        passwordField.maxLength = 32;
        addWidget( passwordField );
        confirmField = new InputField( Resources.getInstance().confirmHint, "", ( screenWidth - fieldWidth ) / 2, 0, fieldWidth, 2 );
        confirmField.maxLength = 32;
        addWidget( confirmField );
        countryField = new InputField( Resources.getInstance().countryHint, "", ( screenWidth - fieldWidth ) / 2, 0, fieldWidth, 1 );
        countryField.maxLength = 14;
        addWidget( countryField );
        codeField = new InputField( Resources.getInstance().codeHint, "", ( screenWidth - fieldWidth ) / 2, 0, fieldWidth, 0 );
        codeField.maxLength = 14;
        codeField.collapse();
        codeImage = new ImageBox( image, ( screenWidth - image.getWidth() ) / 2, 0 );
        // codeImage enters the widget array ahead of codeField, although layoutFields places it
        // below codeField.
        addWidget( codeImage );
        addWidget( codeField );
        phoneField = new InputField( Resources.getInstance().phoneHint, "", ( screenWidth - fieldWidth ) / 2, 0, fieldWidth, 1 );
        phoneField.maxLength = 10;
        addWidget( phoneField );
        // The same submitAction object backs both the button and the pop-up's Submit item, so both
        // validate before registering.
        addWidget( submitButton = new Button( Resources.getInstance().submitLabel, submitAction = new MenuCommand() { public final void run() {
            if (  ( RegisterScreen.isValid( RegisterScreen.this ) ) ) { ChatCanvas.showWaiting( Resources.getInstance().registeringMessage );
                // Only the username is lowercased. The other fields are sent as typed, without
                // trimming.
                AccountService.register( usernameField.text.toLowerCase(), emailField.text, passwordField.text, countryField.text, codeField.text, phoneField.text); } } }, ( screenWidth - 100 ) / 2, 0, 100, 20 ) );
        layoutFields();
        okItem = new MenuItem( Resources.getInstance().okLabel, new MenuCommand() { public final void run() {
        	 RegisterScreen.setConfirmed( RegisterScreen.this, true ); ChatCanvas.showHomeScreen();   } } );
        submitItem = new MenuItem( Resources.getInstance().submitLabel, submitAction );
        backItem = new MenuItem( Resources.getInstance().backLabel, new MenuAction( this ) );
        leftCommand = backItem;
        rightCommand = null;
        usernameField.setFocus( true );
    }

    /**
     * Positions each widget relative to the one above it. With scrollOffset 0 the y values are:
     * username 22, email 66, password 110, confirm 154, country 198, code 242, image 272, phone
     * 316, button 345. Run it after every scrollOffset change so the widgets and the indicator
     * follow.
     */
    private void layoutFields()
    {
        usernameField.setY( scrollOffset + 14 + 8 );
        emailField.setY( usernameField.y + 14 + 30 );
        passwordField.setY( emailField.y + 14 + 30 );
        confirmField.setY( passwordField.y + 14 + 30 );
        countryField.setY( confirmField.y + 14 + 30 );
        codeField.setY( countryField.y + 14 + 30 );
        codeImage.setY( codeField.y + 14 + 16 );
        phoneField.setY( codeImage.y + 14 + 30 );
        submitButton.setY( phoneField.y + 14 + 15 );
        updateScroll();
    }

    /**
     * Maps scrollOffset from the range [minScroll, 0] onto 0..screenHeight-26. On a 320 px screen
     * (minScroll -76), an offset of -38 gives -38 * 294 / -76 = 147.
     */
    private void updateScroll() { scrollPosition = scrollOffset * ( screenHeight - 18 - 8 ) / minScroll; }

    public final void paintBackground( final Graphics g )
    {
        g.setColor( ChatCanvas.lightGradient[ 10 ] );
        g.setColor( 0xffffff );
        g.fillRect( 0, 0, screenWidth, screenHeight );
        // The image's bottom right corner is pinned just above the
        // 18 px bottom bar.
        if ( ChatCanvas.fallbackImage != null ) g.drawImage( ChatCanvas.fallbackImage, screenWidth, screenHeight - 18, Graphics.BOTTOM | Graphics.RIGHT );
        // Draws a 6x6 scroll marker at the right edge, 2 px below scrollPosition.
        ChatCanvas.drawGradientBox( g, screenWidth - 4, scrollPosition + 2, 6, 6 );
    }

    public final void handleKeyEvent( final int key ) { dispatchKey( key ); scrollToFocus(); }

    /**
     * If the focused widget's bottom reaches the 18 px bottom bar, the content moves up by the
     * overlap plus 10 px. If its top is within 14 px of the screen top, the content moves down by
     * the shortfall plus 10 px. For a 320 px screen, a widget at y 300 with height 20 overlaps by
     * 18, so scrollOffset drops by 28.
     */
    private void scrollToFocus()
    {
        for ( int i = 0; i < widgets.length; i++ ) {
            if ( widgets[ i ].focused ) {
                if ( widgets[ i ].y + widgets[ i ].height >= screenHeight - 18 ) { scrollOffset = scrollOffset - ( widgets[ i ].y + widgets[ i ].height - screenHeight + 18 ) - 10;
                    layoutFields(); }
                if ( widgets[ i ].y - 14 < 0 ) { scrollOffset = scrollOffset + ( 14 - widgets[ i ].y ) + 10;
                layoutFields(); } } }
    }

    public final void handlePointerPressed( final int px, final int py ) { super.handlePointerPressed( px, py ); }

    public final void handleKeyPress( final int key ) { super.handleKeyPress( key ); scrollToFocus(); }

    /**
     * dy is applied directly and clamped to [minScroll, 0]. With minScroll -76 and offset -70, a
     * drag of -20 stops at -76.
     */
    public final void handleDrag( final int dx, final int dy )
    {
        scrollOffset += dy;
        if ( scrollOffset > 0 ) scrollOffset = 0;
        if ( scrollOffset < minScroll ) scrollOffset = minScroll;
        layoutFields();
    }

    /**
     * Stops at the first failing rule. It shows a notice, focuses the offending field and scrolls
     * it into view. The rules run in this order: blank fields, forbidden characters, spaces,
     * leading or trailing "_" or ".", a leading digit, password length, password match.
     */
    private boolean validateForm()
    {
        // Every InputField in controls must be non-blank after trimming. That includes
        // codeField, even though it starts collapsed.
        for ( int i = 0; i < widgets.length; i++ ) {
            if ( widgets[ i ] instanceof InputField ) {
                if ( TextUtil.trim( ( (InputField) widgets[ i ] ).text ).length() == 0 ) { ChatCanvas.addNotice( Resources.getInstance().missingFieldMessage, 5 );
                    unfocusAll();
                    widgets[ i ].setFocus( true );
                    scrollToFocus();
                    return false; } }
        }
        // Any one of these characters anywhere in the username rejects it.
        for ( int i = 0; i < ",?!\"-()@/:*+<=>;$%&".length(); i++ ) { if ( usernameField.text.indexOf( ",?!\"-()@/:*+<=>;$%&".charAt( i ) ) >= 0 ) { ChatCanvas.addNotice( Resources.getInstance().invalidCharMessage, 5 );
            unfocusAll();
            usernameField.setFocus( true );
            scrollToFocus();
            return false; } }
        if ( usernameField.text.indexOf( " " ) >= 0 ) { ChatCanvas.addNotice( Resources.getInstance().spaceMessage, 5 );
            unfocusAll();
            usernameField.setFocus( true );
            scrollToFocus();
            return false; }
        // A leading "_" or "." reports the same message as a leading digit.
        if ( usernameField.text.startsWith( "_" ) || usernameField.text.startsWith( "." ) ) { ChatCanvas.addNotice( Resources.getInstance().digitStartMessage, 5 );
            unfocusAll();
            usernameField.setFocus( true );
            scrollToFocus();
            return false; }
        if ( usernameField.text.endsWith( "_" ) || usernameField.text.endsWith( "." ) ) { ChatCanvas.addNotice( Resources.getInstance().edgeCharMessage, 5 );
            unfocusAll();
            usernameField.setFocus( true );
            scrollToFocus();
            return false; }
        for ( int i = 0; i < "0123456789".length(); i++ ) { if ( usernameField.text.startsWith( String.valueOf( "0123456789".charAt( i ) ) ) ) { ChatCanvas.addNotice( Resources.getInstance().digitStartMessage, 5 );
            unfocusAll();
            usernameField.setFocus( true );
            scrollToFocus();
            return false; } }
        // Length is measured untrimmed, so padding spaces count toward the 6-character minimum.
        if ( passwordField.text.length() < 6 ) { ChatCanvas.addNotice( Resources.getInstance().shortPasswordMessage, 5 );
            unfocusAll();
            passwordField.setFocus( true );
            scrollToFocus();
            return false; }
        // On a mismatch the focus goes to passwordField, not confirmField.
        if ( !passwordField.text.equals( confirmField.text ) ) { ChatCanvas.addNotice( Resources.getInstance().mismatchMessage, 5 );
            unfocusAll();
            passwordField.setFocus( true );
            scrollToFocus();
            return false; }
        return true;
    }

    /**
     * These static accessors let MenuAction and the anonymous commands read and set the form's
     * private validation, confirmation, menu and item state.
     */
    public static boolean isValid(RegisterScreen form) {
		return form.validateForm();
	}

	public static void setConfirmed(RegisterScreen form, boolean b) {
		form.confirmed = b;
	}

	public static boolean isConfirmed(RegisterScreen form) {
		return form.confirmed;
	}

	public static void setMenu(RegisterScreen form, SelectionMenu selectionMenu) {
		form.menu = selectionMenu;
	}

	public static SelectionMenu getMenu(RegisterScreen form) {
		return form.menu;
	}

	public static MenuItem getSubmitItem(RegisterScreen form) {
		return form.submitItem;
	}

	public static MenuItem getOkItem(RegisterScreen form) {
		return form.okItem;
	}
}

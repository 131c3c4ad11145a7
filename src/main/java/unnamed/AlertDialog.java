/*
 * Builds a message dialog with an icon chosen by kind, the wrapped message text and a row of
 * buttons picked from option bits. configure fills the content panel and sizes the dialog from the
 * screen width and the message length. The focusGained override hands focus to the first button
 * built. Each button's action closes the dialog and, when a callback is set, stores that button's
 * bit in result before calling it.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class AlertDialog extends Dialog {
    /**
     * These labels are copied into the buttons only when configure runs. The five-argument
     * constructor calls configure before any label can be changed, so later changes leave its
     * buttons as they are.
     */
    public String okLabel = "OK";
    public String closeLabel = "Đóng";
    public String yesLabel = "Có";
    public String noLabel = "Không";

    /**
     * Fixes the icon cell, narrows the text wrap width by 30 and is the minimum height of the
     * message area.
     */
    public static final Dimension iconSize = new Dimension(30, 28);

    public Action callback = null;
    /**
     * Holds the pressed button's bit (1 OK, 2 close, 4 yes, 8 no), written just before callback
     * runs; it stays 0 while callback is null.
     */
    public int result = 0;
    /**
     * First button built in configure, in the order OK, yes, no, close; focusGained passes focus
     * to it.
     */
    private ButtonUI focusButton;

    private MenuCommand blankOption = new MenuCommand(" ");
    private FontRenderer font = FontCache.getInstance().getFont("bitmapFont");

    public AlertDialog(FocusTarget owner, String message) {
        super(owner);
        this.title = message;
    }

    public AlertDialog(FocusTarget owner, int kind, String title, String content, int options) {
        super(owner);
        this.title = title;
        configure(kind, content, options);
    }

    /**
     * kind: 0 information, 1 warning, 2 error.
     * options: bit flags 1 OK, 2 close, 4 yes, 8 no.
     */
    public final void configure(int kind, String message, int options) {
        // A throwaway ButtonUI supplies the minimum height, reused for the button row and for the
        // dialog height.
        int btnHeight = new ButtonUI().getMinHeight();
        super.content.setLayout(new BorderLayout(2, 2));
        super.content.insets = PlainPanel.padding;

        ImageElement icon = new ImageElement();
        icon.focusEnabled = false;
        // Kinds other than 0, 1 and 2 leave the image unset, and a failed load is ignored; either
        // way the icon keeps its 30x28 cell.
        try {
            if (kind == 0)
                icon.image = Image.createImage("/com/zendator/me/lwtplus/advance/infoicon.png");
            else if (kind == 2)
                icon.image = Image.createImage("/com/zendator/me/lwtplus/advance/erroricon.png");
            else if (kind == 1)
                icon.image = Image.createImage("/com/zendator/me/lwtplus/advance/warningicon.png");
        } catch (Exception e) {

        }
        icon.setPreferredSize(iconSize);
        icon.autoClip = false;

        LabelElement info = new LabelElement();
        info.text = message;
        info.autoClip = false;

        super.content.addChild(icon, "W");
        super.content.addChild(info, "C");
        // Add buttons

        PlainPanel buttonPanel = new PlainPanel();
        buttonPanel.focusEnabled = false;
        buttonPanel.autoClip = false;

        // Reset focus button
        focusButton = null;

        // Compute number of buttons
        int buttonCount = 0;
        // One per set bit among the low four; e.g. options 12 (yes and no) gives 2, and higher
        // bits are ignored.
        if ((options & 1) != 0) {
            buttonCount++;
        }
        if ((options & 2) != 0) {
            buttonCount++;
        }
        if ((options & 4) != 0) {
            buttonCount++;
        }
        if ((options & 8) != 0) {
            buttonCount++;
        }

        // Set the layout
        GridLayout grid = new GridLayout(buttonCount);
        grid.hGap = 5;
        buttonPanel.setLayout(grid);
        buttonPanel.setPreferredSize(new Dimension(0, btnHeight + 2));

        // Create buttons
        if ((options & 1) != 0) {
            ButtonUI btn = createButton();
            btn.setText(okLabel);
            btn.action = createButtonAction(1);
            buttonPanel.addChild(btn, "F");
            if (focusButton == null) {
                focusButton = btn;
            }
        }

        if ((options & 4) != 0) {
            ButtonUI btn = createButton();
            btn.setText(yesLabel);
            btn.action = createButtonAction(4);
            buttonPanel.addChild(btn, "F");
            if (focusButton == null) {
                focusButton = btn;
            }
        }

        if ((options & 8) != 0) {
            ButtonUI btn = createButton();
            btn.setText(noLabel);
            btn.action = createButtonAction(8);
            buttonPanel.addChild(btn, "F");
            if (focusButton == null) {
                focusButton = btn;
            }
        }

        // Close is built last although its bit is 2, so it follows yes and no and gets focus only
        // when it is the only button.
        if ((options & 2) != 0) {
            ButtonUI btn = createButton();
            btn.setText(closeLabel);
            btn.action = createButtonAction(2);
            buttonPanel.addChild(btn, "F");
            if (focusButton == null) {
                focusButton = btn;
            }
        }

        super.content.addChild(buttonPanel, "S");

        ScreenManager screen = ScreenManager.getInstance();
        // Two thirds of the screen width, at least 120: a 240-pixel screen gives 80*2 = 160, and a
        // 150-pixel one gives 100, raised to 120.
        int width = ((screen.getWidth() / 3) * 2);
        width = width < 120 ? 120 : width;
        // Lines are counted at the width left beside the icon minus 10, e.g. 160 - 30 - 10 = 120
        // pixels; message must not be null here.
        int contentHeight = TextWrapper.countLines(message.toCharArray(), 0,
                width - iconSize.width - 10, font);
        contentHeight *= font.getHeight();

        if (contentHeight < iconSize.height)
            contentHeight = iconSize.height;
        // The height adds the title height, text, buttons and a 15-pixel margin, then is capped at the
        // screen height.
        int height = super.titleHeight + contentHeight + btnHeight + PlainPanel.padding.top + PlainPanel.padding.bottom + 15;
        int maxHeight = screen.getHeight();
        if (height > maxHeight)
            height = maxHeight;
        setSize(width, height);
    }

    public final void focusGained(FocusTarget child) {
        super.focusGained(child);
        FocusManager.getInstance().requestFocus(focusButton);
    }

    /**
     * Each button gets its own action capturing its bit; close(true) is called before the callback
     * is invoked.
     */
    private Action createButtonAction(final int buttonType) {
        return new Action() {
            public final void perform() {
                close(true);
                if (callback != null) {
                    result = buttonType;
                    callback.perform();
                }
            }
        };
    }

    private ButtonUI createButton() {
        ButtonUI btn = new ButtonUI();
        btn.addOption(blankOption);
        btn.inheritOptions = false;
        return btn;
    }
}

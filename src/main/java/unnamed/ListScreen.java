package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen that is one list of rows (labels with icons). The left soft key asks the server for
 * the item of the chosen row (ChatCanvas.gameIds), fire or a second tap does the same
 * through onShow, and the right soft key goes back to the home screen.
 */
public abstract class ListScreen extends MenuScreen {

    public int rowHeight = 20;
    public ItemList list;
    private int top = 0;

    public ListScreen() {
        list = new ItemList();
        populateList();
        setLeftCommand(Resources.getInstance().selectLabel, new MenuCommand() {
            public void run() {
                if (ChatCanvas.gameIds != null && list.selectedIndex < ChatCanvas.gameIds.length) {
                    ChatCanvas.showWaiting(Resources.getInstance().waitText);
                    AccountService.requestGameInfo(ChatCanvas.gameIds[list.selectedIndex]);
                }
            }
        });
        setRightCommand(Resources.getInstance().backLabel, new MenuCommand() {
            public void run() {
                ChatCanvas.showHomeScreen();
            }
        });
        onEnter();
    }

    public abstract void populateList();

    /** The chosen row is shown. */
    public abstract void onShow();

    public abstract void onEnter();

    public abstract String getScreenName();

    public void onKey(final int key) {
        if (list.size() == 0) {
            return;
        }
        if (key == 12) {
            list.select((list.selectedIndex + list.size() - 1) % list.size());
        } else if (key == 13) {
            list.select((list.selectedIndex + 1) % list.size());
        } else if (key == 16) {
            onShow();
        }
    }

    public void handleKeyPress(final int key) {
        super.handleKeyPress(key);
        onKey(key);
    }

    public void handlePointerPressed(final int px, final int py) {
        super.handlePointerPressed(px, py);
        final int row = top + py / rowHeight;
        if (py < screenHeight - 18 && row < list.size()) {
            if (row == list.selectedIndex) {
                onShow();
            }
            list.select(row);
        }
    }

    public void paintBackground(final Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, screenWidth, screenHeight);
        final int rows = (screenHeight - 18) / rowHeight;
        top = TabContent.scrollTop(top, list.selectedIndex, rows);
        for (int i = top; i < list.size() && i - top < rows; i++) {
            TabContent.paintRow(g, 0, (i - top) * rowHeight, screenWidth, rowHeight,
                    i < list.images.length ? list.images[i] : null, list.labels[i], i == list.selectedIndex);
        }
    }
}

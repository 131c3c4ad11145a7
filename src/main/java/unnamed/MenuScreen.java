package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen of ChatCanvas: a background, the child widgets, an overlay and the
 * 18-pixel soft-key bar with the labels of leftCommand and rightCommand. A soft key (17 or 18)
 * or a tap on the bar arms ChatCanvas.leftSoftPresses or rightSoftPresses to 3; update counts it
 * down and runs the command's action when it reaches 1, so the press is seen before the action
 * runs. The 1 that ChatCanvas.keyPressed counts before the screen arms the key runs nothing: a
 * tick between the two would otherwise run the action, and the arming would run it once more.
 */
public abstract class MenuScreen {

    public int screenWidth;
    public int screenHeight;
    public MenuItem leftCommand;
    public MenuItem rightCommand;
    public TabContent[] widgets = new TabContent[0];
    public boolean touchEnabled = true;
    public boolean locked = false;
    private int lastX, lastY;

    public MenuScreen() {
        screenWidth = ChatCanvas.getScreenWidth();
        screenHeight = ChatCanvas.getScreenHeight();
    }

    public void addWidget(final TabContent content) {
        addWidget(content, 0);
    }

    /** Inserts the widget after every child of the same or a lower layer. */
    public void addWidget(final TabContent content, final int layer) {
        content.layer = layer;
        int at = 0;
        while (at < widgets.length && widgets[at].layer <= layer) {
            at++;
        }
        final TabContent[] grown = new TabContent[widgets.length + 1];
        System.arraycopy(widgets, 0, grown, 0, at);
        grown[at] = content;
        System.arraycopy(widgets, at, grown, at + 1, widgets.length - at);
        widgets = grown;
    }

    public void removeWidget(final TabContent content) {
        for (int i = 0; i < widgets.length; i++) {
            if (widgets[i] == content) {
                final TabContent[] shrunk = new TabContent[widgets.length - 1];
                System.arraycopy(widgets, 0, shrunk, 0, i);
                System.arraycopy(widgets, i + 1, shrunk, i, widgets.length - i - 1);
                widgets = shrunk;
                return;
            }
        }
    }

    /** Sets the left soft key. */
    public void setLeftCommand(final String label, final MenuCommand action) {
        leftCommand = new MenuItem(label, action);
    }

    /** Sets the right soft key. */
    public void setRightCommand(final String label, final MenuCommand action) {
        rightCommand = new MenuItem(label, action);
    }

    /** Removes the focus from every child. */
    public void unfocusAll() {
        for (int i = 0; i < widgets.length; i++) {
            widgets[i].setFocus(false);
        }
    }

    /**
     * Gives the key to the focused child. Up and down keys the child does not use move the focus
     * to the previous or next visible child that takes it.
     */
    public void dispatchKey(final int keyCode) {
        int current = -1;
        for (int i = 0; i < widgets.length; i++) {
            if (widgets[i].focused && widgets[i].visible) {
                current = i;
                break;
            }
        }
        if (current >= 0 && widgets[current].handleKey(keyCode)) {
            return;
        }
        if (keyCode != 12 && keyCode != 13) {
            return;
        }
        final int step = keyCode == 12 ? -1 : 1;
        for (int i = current + step; i >= 0 && i < widgets.length; i += step) {
            if (widgets[i].visible && widgets[i].focusable) {
                if (current >= 0) {
                    widgets[current].setFocus(false);
                }
                widgets[i].setFocus(true);
                return;
            }
        }
    }

    /** ChatCanvas sends every key here. */
    public void handleKey(final int keyCode) {
        handleKeyPress(keyCode);
    }

    /**
     * Arms a soft key, and hands any other key to handleKeyEvent. A screen that overrides this
     * and does not call it keeps the key from the children.
     */
    public void handleKeyPress(final int keyCode) {
        if (keyCode == 17 && leftCommand != null) {
            ChatCanvas.leftSoftPresses = 3;
        } else if (keyCode == 18 && rightCommand != null) {
            ChatCanvas.rightSoftPresses = 3;
        } else {
            handleKeyEvent(keyCode);
        }
    }

    public void handleKeyEvent(final int keyCode) {
        dispatchKey(keyCode);
    }

    /** Called on every tick while a key stays held; up and down then scroll. */
    public void handleKeyRepeat(final int keyCode) {
        if (keyCode == 12 || keyCode == 13) {
            dispatchKey(keyCode);
        }
    }

    public void handlePointerPressed(final int px, final int py) {
        lastX = px;
        lastY = py;
        if (py >= screenHeight - 18) {
            if (px <= screenWidth / 2 && leftCommand != null) {
                ChatCanvas.leftSoftPresses = 3;
            } else if (px > screenWidth / 2 && rightCommand != null) {
                ChatCanvas.rightSoftPresses = 3;
            }
            return;
        }
        for (int i = widgets.length - 1; i >= 0; i--) {
            if (widgets[i].visible && widgets[i].contains(px, py)) {
                if (widgets[i].focusable && !widgets[i].focused) {
                    unfocusAll();
                    widgets[i].setFocus(true);
                }
                widgets[i].handlePointer(px, py);
                return;
            }
        }
    }

    public void handlePointerReleased(final int px, final int py) {
    }

    public void handlePointerDragged(final int px, final int py) {
        final int dx = px - lastX;
        final int dy = py - lastY;
        lastX = px;
        lastY = py;
        handleDrag(dx, dy);
    }

    public void handleDrag(final int dx, final int dy) {
    }

    public void draw(final Graphics g) {
        g.setClip(0, 0, screenWidth, screenHeight);
        paintBackground(g);
        for (int i = 0; i < widgets.length; i++) {
            if (widgets[i].visible) {
                widgets[i].paint(g);
                g.setClip(0, 0, screenWidth, screenHeight);
            }
        }
        paintOverlay(g);
        g.setClip(0, 0, screenWidth, screenHeight);
        if (leftCommand != null || rightCommand != null) {
            ChatCanvas.drawGradientBox(g, 0, screenHeight - 18, screenWidth, 18);
            TextUtil.selectHighlightColor();
            final int textY = screenHeight - 18 + (18 - TextUtil.fontHeight()) / 2;
            if (leftCommand != null) {
                TextUtil.drawString(g, leftCommand.label, 4, textY, 0);
            }
            if (rightCommand != null) {
                TextUtil.drawString(g, rightCommand.label, screenWidth - 4 - TextUtil.stringWidth(rightCommand.label), textY, 0);
            }
        }
    }

    public void paintBackground(final Graphics g) {
        g.setColor(ChatCanvas.lightGradient[36]);
        g.fillRect(0, 0, screenWidth, screenHeight);
        ChatCanvas.drawBackground(g);
    }

    public void paintOverlay(final Graphics g) {
    }

    /** Runs once per tick of the ChatCanvas loop. */
    public void update() {
        if (ChatCanvas.leftSoftPresses > 0 && --ChatCanvas.leftSoftPresses == 1 && leftCommand != null && leftCommand.action != null) {
            leftCommand.action.run();
        }
        if (ChatCanvas.rightSoftPresses > 0 && --ChatCanvas.rightSoftPresses == 1 && rightCommand != null && rightCommand.action != null) {
            rightCommand.action.run();
        }
        for (int i = 0; i < ChatCanvas.keyHeld.length; i++) {
            if (ChatCanvas.keyHeld[i] > 0 && ++ChatCanvas.keyHeld[i] > 8) {
                handleKeyRepeat(i);
            }
        }
    }

    public void dispose() {
        for (int i = 0; i < widgets.length; i++) {
            widgets[i].dispose();
        }
    }
}

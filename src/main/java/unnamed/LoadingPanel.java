/*
 * Shows a centered, modal 110 by 70 popup with a message and a four-cell bar whose highlight
 * bounces back and forth. A background thread, started by the constructor, steps the bar every 300
 * ms and parks on lock while waiting is set. startLoading or startWithMessage show the popup and
 * wake the thread, and stopLoading closes it and lets the thread park again. When onTimeout is
 * set, starting also arms a timer that the thread checks on each step, and the action runs once
 * loading lasts longer than timeoutMillis.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LoadingPanel extends PopupWindow implements Runnable
{
    // background thread
    public Object lock = new Object();
    /**
     * True while the animation thread should park; the constructor sets it before starting the
     * thread, so the thread's first pass waits for a start call.
     */
    public boolean waiting = false;

    private static LoadingPanel instance;

    public static LoadingPanel getInstance()
    {
        if (instance == null)
        {
            instance = new LoadingPanel();
        }

        return instance;
    }

    public String getTypeName()
    {
        return null;
    }

    public LoadingPanel()
    {
        super(null);

        setSize(110, 70);
        // Centers the panel once, from the screen size at construction; a 240 by 320 screen gives
        // x 65 and y 125.
        x = (ScreenManager.getInstance().getWidth() - 110) / 2;
        y = (ScreenManager.getInstance().getHeight() - 70) / 2;

        this.addOption(new MenuCommand(""));
        this.addOption(new MenuCommand(""));

        inheritOptions = false;
        modal = true;

        waiting = true;
        new Thread(this).start();
    }

    public int animFrame = 0;
    public int animDirection = 1;
    public String message;

    public void startLoading()
    {
        message = "Vui l\u00f2ng ch\u1edd...";
        showAt(x, y);
        animFrame = 0;
        animDirection = 1;
        startTimer();
        update();

        // Clearing waiting and notifying under lock wakes the thread parked in run; the bar state
        // is reset before this, so its first step starts from cell 0.
        synchronized (lock)
        {
            waiting = false;
            lock.notify();
        }
    }

    public void startWithMessage(String message)
    {
        this.message = message;
        showAt(x, y);
        animFrame = 0;
        animDirection = 1;
        startTimer();
        update();

        // unfreeze thread
        synchronized (lock)
        {
            waiting = false;
            lock.notify();
        }
    }

    public void stopLoading()
    {
        // Setting waiting makes the thread park on its next pass instead of stepping a hidden bar,
        // and stopping the timer skips the timeout check from then on.
        waiting = true;
        super.close(false);
        stopTimer();
        update();
    }

    public void onItemAdded(TouchEvent touchEvent)
    {
    }

    public void onPress(KeyEventInfo keyEvent)
    {

    }

    public void onRelease(KeyEventInfo keyEvent)
    {

    }

    public void onHold(KeyEventInfo keyEvent)
    {

    }

    public void onItemChanged(TouchEvent touchEvent)
    {
    }

    public void onItemRemoved(TouchEvent touchEvent)
    {

    }

    public void paintSelf(Graphics graphics)
    {
        Rect contentRect = this.getContentRect();
        int contentLeft = contentRect.left;
        int contentTop = contentRect.top;
        int contentWidth = contentRect.right - contentRect.left;
        int contentHeight = contentRect.bottom - contentRect.top;

        // The clip is one pixel wider and taller than the content so the right and bottom frame
        // lines, drawn at left + width and top + height, are not cut off.
        this.clipTo(graphics, contentLeft, contentTop, contentWidth + 1, contentHeight + 1);

        // background
        graphics.setColor(Theme.getInstance().palette.getFaceColor());
        graphics.fillRect(contentLeft, contentTop, contentWidth, contentHeight);

        // outer frame
        graphics.setColor(Theme.getInstance().palette.getLightBorderColor());
        // Light top and left edges with dark bottom and right edges give a raised frame; the bar
        // frame below swaps the colors for a sunken look.
        graphics.drawLine(contentLeft, contentTop, contentLeft + contentWidth, contentTop);
        graphics.drawLine(contentLeft, contentTop, contentLeft, contentTop + contentHeight);
        graphics.setColor(Theme.getInstance().palette.getDarkBorderColor());
        graphics.drawLine(contentLeft, contentTop + contentHeight, contentLeft + contentWidth, contentTop + contentHeight);
        graphics.drawLine(contentLeft + contentWidth, contentTop, contentLeft + contentWidth, contentTop + contentHeight);

        font.setColor(Theme.getInstance().palette.getTextColor());
        font.drawString(graphics, message, contentLeft + contentWidth / 2, contentTop + 20, Graphics.HCENTER);

        // The 60 by 8 bar is centered horizontally 50 pixels below the content top; a content
        // width of 106 puts animLeft at contentLeft + 23.
        int animLeft = contentLeft + contentWidth / 2 - 30;
        int animTop = contentTop + 50;

        // animation background
        graphics.setColor(Theme.getInstance().palette.getFaceColor());
        graphics.fillRect(animLeft, animTop, 60, 8);

        // animation frame
        graphics.setColor(Theme.getInstance().palette.getDarkBorderColor());
        graphics.drawLine(animLeft, animTop, animLeft + 60, animTop);
        graphics.drawLine(animLeft, animTop, animLeft, animTop + 8);
        graphics.setColor(Theme.getInstance().palette.getLightBorderColor());
        graphics.drawLine(animLeft, animTop + 8, animLeft + 60, animTop + 8);
        graphics.drawLine(animLeft + 60, animTop, animLeft + 60, animTop + 8);

        // Each 14 by 6 cell sits in a 15-pixel step, leaving one-pixel gaps; all four are drawn in
        // the focus color, then cell animFrame is overdrawn in the selection color, so frame 2
        // covers animLeft + 31 to animLeft + 44.
        for (int i = 0; i < 4; i++)
        {
            graphics.setColor(Theme.getInstance().palette.getFocusOutlineColor());
            graphics.fillRect(animLeft + (i * 15) + 1, animTop + 1, 14, 6);
        }

        graphics.setColor(Theme.getInstance().palette.getSelectionColor());
        graphics.fillRect(animLeft + (animFrame * 15) + 1, animTop + 1, 14, 6);
    }

    private FontRenderer font = FontCache.getInstance().getFont("bitmapFont");

    /**
     * Runs in the background and updates the animation for the loading dialog.
     */
    public void run()
    {
        // The loop never exits; each pass either parks in lock.wait or steps the bar, then sleeps
        // 300 ms.
        while (true)
        {
            if (waiting)
            {
                synchronized (lock)
                {
                    try
                    {
                        // Cleared before waiting so the next pass runs the animation; stopLoading
                        // sets it again to park the thread. A start clears it too, under the lock,
                        // so a start made since the check above is not waited for.
                        if (waiting)
                        {
                            waiting = false;
                            lock.wait();
                        }
                    }
                    catch (InterruptedException ex)
                    {
                    }
                }
            }

            // move the animation
            animFrame += animDirection;
            // animFrame runs 0, 1, 2, 3, reverses, then 2, 1, 0 and reverses again, so a full
            // cycle is six steps, about 1.8 seconds.
            if (animFrame == 3 || animFrame == 0)
            {
                animDirection = -animDirection;
            }

            update();

            if (timing)
            {
                currentTime = System.currentTimeMillis();
                // With the default timeoutMillis of 60000, the action fires on the first pass more
                // than a minute after startTimer.
                if (currentTime - startTime > timeoutMillis)
                {
                    // The action runs before stopLoading.
                    onTimeout.perform();
                    this.stopLoading();
                }
            }

            try
            {
                Thread.sleep(300);
            }
            catch (Exception ex)
            {
            }
        }
    }

    public long timeoutMillis = 1 * 60 * 1000;
    public long currentTime;
    public long startTime;
    public boolean timing;

    public Action onTimeout;

    private void startTimer()
    {
        if (onTimeout == null)
        {
            return;
        }

        startTime = System.currentTimeMillis();
        timing = true;
    }

    private void stopTimer()
    {
        timing = false;
    }
}

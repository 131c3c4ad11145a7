/*
 * Splash canvas: each render clears the screen to white, draws the logo above centre, runs a
 * banded reveal animation unless it is skipped, and draws a progress bar along the bottom. Each
 * drawPulse call advances the animation by one step, so its speed follows how often render is
 * called. drawBackground sets the screen size fields that drawPulse reads, so it must run first.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends RenderCanvas {


    private int pulseCount = 0;
    private int pulseLimit = 0;
    private int pulseIndex = 0;
    private int lineSpacing = 10;
    private int lineThickness = 1;
    private int screenWidth;
    private int screenHeight;
    private int centerY;
    private int pulseDirection = 1;
    private Image logo;
    private int logoHeight;
    private boolean skipIntro = false;


    public SplashScreen(AppDisplay display) {
        super(display);
        try {
            logo = Image.createImage("/graphics/logo.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // logoHeight is a fifth of the image height, and the logo is centred that far above the
        // screen centre.
        logoHeight = logo.getHeight() / 5;
        // devices whose FIRE key maps to -20 skip the intro animation
        int fireKeyCode = this.getKeyCode(Canvas.FIRE);
        skipIntro = fireKeyCode == -20;
    }

    public final void render(Graphics g) {
        drawBackground(g);
        if (skipIntro == false) {
            drawPulse(g);
        }
        drawProgress(g);
    }

    private void drawBackground(Graphics g) {
        screenWidth = getWidth();
        screenHeight = getHeight();
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.drawImage(logo, screenWidth / 2, screenHeight/2 - logoHeight, Graphics.HCENTER | Graphics.VCENTER);
    }

    private void drawPulse(Graphics g) {
        // The animation is centred on the logo's centre line.
        centerY = screenHeight / 2 - logoHeight;
        g.setColor(0xFFFFFF);
        // White covers the logo above the upper band and below the lower band. The area between
        // the bands stays visible, and it widens as pulseCount grows.
        g.fillRect(0,
                0,
                screenWidth,
                ((centerY - lineSpacing / 2) - pulseCount * lineSpacing));
        g.fillRect(0,
                (centerY + lineSpacing / 2) + pulseCount * lineSpacing,
                screenWidth,
                (screenHeight - centerY + lineSpacing / 2) + pulseCount * lineSpacing);

        // Inside each 10-pixel band, two white strips of height lineSpacing/2 - lineThickness
        // cover the band's top and bottom and leave a gap of 2*lineThickness open. For example,
        // with lineThickness 2 and pulseCount 0, rows centerY-2 to centerY+2 show the logo.
        int upperBandY = (centerY - lineSpacing / 2 - pulseCount * lineSpacing);
        g.fillRect(0, upperBandY, screenWidth, lineSpacing / 2 - lineThickness);
        g.fillRect(0, upperBandY+10 -(lineSpacing / 2 - lineThickness) , screenWidth, lineSpacing / 2 - lineThickness);

        int lowerBandY = (centerY - lineSpacing / 2 + pulseCount * lineSpacing);
        g.fillRect(0, lowerBandY, screenWidth, lineSpacing / 2 - lineThickness);
        g.fillRect(0, lowerBandY+10 -(lineSpacing / 2 - lineThickness), screenWidth, lineSpacing / 2 - lineThickness);


        // lineThickness ramps between 0 and lineSpacing/2. Each time it reaches an end, the
        // direction reverses and pulseIndex counts up until it reaches pulseLimit. After that,
        // thickness resets to 0 and pulseCount advances, moving the bands out by lineSpacing. With
        // pulseLimit 0 no reversal ever happens.
        lineThickness += pulseDirection;
        if (lineThickness >= lineSpacing / 2 || lineThickness <= 0) {
            if (pulseIndex >= pulseLimit) {
                lineThickness = 0;
                pulseCount++;
                pulseDirection = 1;
                pulseIndex = 0;
            } else {
                pulseIndex++;
                pulseDirection *= -1;
            }
        }
    }

    /**
     * The bar width is proportional to progress out of progressTotal. For example, 3 of 4 on a 240 px
     * screen gives 180 px. Nothing is drawn while progressTotal is 0 or the result is not positive.
     */
    private void drawProgress(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        int maxwidth = w;
        int fullwidth = 0;
        if (progressTotal > 0) {
            fullwidth = progress * maxwidth / progressTotal;
        }
        if (fullwidth <= 0) {
            return;
        }
        g.setColor(0xC0C0C0);
        // The grey track spans the full width, 3 pixels tall at the bottom, and the green fill is
        // drawn over it from the left.
        g.fillRect((w - maxwidth) / 2, h - 3, maxwidth, 3);
        g.setColor(0x78B432);
        g.fillRect((w - maxwidth) / 2, h - 3, fullwidth, 3);
    }


}

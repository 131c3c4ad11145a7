/*
 * Bottom-of-screen bar with two 64-pixel command areas at its ends and a centred row of up to two
 * image buttons. Key codes 512 and 1024 and touches on the bar only set highlight flags on press,
 * and fire the matching Action on release. Input the bar does not claim goes on to keyListener or
 * touchListener. The left and right actions either run the host's current option or, through
 * offerOtherOptions, hand out the remaining ones; the host's selected index picks the side.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/** Command bar drawn along the bottom of the screen */
public class CommandBar extends Widget implements TypingModeListener, KeyListener, ItemListener {

	/** Number of image button slots */
	private int slotCount = 2;

	/** Icons for up to this many options */
	public Image[] images;

	/** Actions associated with each image */
	public Action[] actions;

	/** Highlight any image button that was pressed */
	public boolean[] pressedFlags;

	/** Boolean value to highlight one of the command areas */
	public boolean leftPressed, rightPressed;

	/**
	 * Host that supplies the canvas, the option list, the current option, the selected index, the
	 * visitor and the model; the constructor reads context.canvas, so it is assigned first.
	 */
	public GameHost context;

	/** Actions for the left and right command areas */
	public Action leftAction, rightAction;

	/** Listeners that receive forwarded key and touch events */
	public KeyListener keyListener;

	public ItemListener touchListener;

	public FocusTarget menuOwner;

	public PopupMenu optionsMenu;

	public FontRenderer font;

	public int barHeight;

	/**
	 * Label the renderer shows for the non-current command unless there are exactly two options.
	 */
	public String title;

	public final void hideOptionsMenu() {
		if (optionsMenu != null)
			optionsMenu.close(false);
	}

	/**
	 * Takes the bitmap font from the font cache. The bar is the font height plus 4, but at least
	 * 20: a 12-pixel font gives 16, which is raised to 20. The bar spans the host's width and sits
	 * flush with its bottom.
	 */
	public CommandBar(GameHost host) {
		font = FontCache.getInstance().getFont("bitmapFont");
		barHeight = font.getHeight() + 4;
		title = "Menu";
		leftPressed = false;
		rightPressed = false;
		if (barHeight < 20)
			barHeight = 20;
		font.setColor(0);
		// The arrays are sized by slotCount before clearPressed runs, since it loops over
		// pressedFlags.length.
		images = new Image[slotCount];
		actions = new Action[slotCount];
		pressedFlags = new boolean[slotCount];
		clearPressed();
		context = host;
		color = 0xFFFFFF;
		// The renderer draws the current option on the left when the selected index is 0, so
		// releasing the left area then runs it; otherwise the left area stands for the other
		// options.
		leftAction = new Action() {

			private final CommandBar bar;

			{
				bar = CommandBar.this;
			}

			public final void perform() {
				if (bar.getSelectedIndex() == 0)
					bar.runMainOption();
				else
					bar.offerOtherOptions();
			}
		};
		rightAction = new Action() {

			private final CommandBar bar;

			{
				bar = CommandBar.this;
			}

			public final void perform() {
				if (bar.getSelectedIndex() == 1)
					bar.runMainOption();
				else
					bar.offerOtherOptions();
			}
		};

		x = 0;
		// Sits flush with the bottom: a 320-pixel canvas and a 20-pixel bar give y = 300.
		y = context.canvas.getHeight() - barHeight;
		setPreferredSize(new Dimension(context.canvas.getWidth(), barHeight));
	}

	public final void offerOtherOptions() {
		MenuCommand[] options = context.getOptions();
		int count = options.length;
		// With at most two options no popup is built: each option other than the current one goes
		// straight to the visitor, which with two options is exactly the other one.
		if (count <= 2)
		{
			for (int s = 0; s < count; s++)
				if (options[s] != context.getCurrentOption())
					context.getVisitor().onItem(options[s], context.model);
		} else {
			menuOwner = FocusManager.getInstance().focusedComponent;
			optionsMenu = new PopupMenu(menuOwner);
			for (int i = 0; i < count; i++) {
				if (options[i] != context.getCurrentOption()) {
					TextMenuItem item;
					item = new TextMenuItem(options[i].getName());
					item.action = new ItemAction(this, options[i], context.getVisitor());
					optionsMenu.addItem(item);
				}
			}
			// The popup opens above the bar, on the side of the other-options label: left-aligned
			// when the current option is on the right, else right-aligned 4 pixels in. With
			// content bottom 320, popup height 60 and bar height 20, its y is 238.
			if (getSelectedIndex() == 1) {
				optionsMenu.showAt(getContentRect().left + 1, getContentRect().bottom - optionsMenu.height - barHeight - 2);
			} else {
				optionsMenu.showAt(getContentRect().right - optionsMenu.width - 4, getContentRect().bottom - optionsMenu.height - barHeight - 2);
			}
		}
		update();
	}

	/**
	 * Uses the model's option visitor, not context.getVisitor() as offerOtherOptions does.
	 */
	public final void runMainOption() {
		context.model.getOptionVisitor().onItem(context.getCurrentOption(), context.model);
	}

	public final String getTypeName() {
		return "CommandBarUI";
	}

	public final int getSelectedIndex() {
		return context.getSelectedIndex();
	}

	/**
	 * A press only highlights the area, and its action runs on release; every key event is also
	 * forwarded.
	 */
	public final void onPress(KeyEventInfo event) {
		if (event.kbKeyCode == 512) {
			leftPressed = true;
			update();
		} else if (event.kbKeyCode == 1024) {
			rightPressed = true;
			update();
		}
		if (keyListener != null) {
			keyListener.onPress(event);
		}
	}

	public final void onRelease(KeyEventInfo event) {
		if (event.kbKeyCode == 512) {
			// The action runs before the highlights are cleared and before keyListener sees the
			// release.
			leftAction.perform();
		} else if (event.kbKeyCode == 1024) {
			rightAction.perform();
		}
		leftPressed = false;
		rightPressed = false;
		update();
		if (keyListener != null) {
			keyListener.onRelease(event);
		}
	}

	public final void onHold(KeyEventInfo event) {
		if (keyListener != null) {
			keyListener.onHold(event);
		}
	}

	public final void onItemChanged(TouchEvent event) {
		// A drag that leaves the bar upward drops all highlights, and one still on the bar is
		// hit-tested again by onItemAdded; touchListener receives every change.
		if (event.y <= y) {
			leftPressed = false;
			rightPressed = false;
			clearPressed();
			update();
		} else
			onItemAdded(event);
		if (touchListener != null) {
			touchListener.onItemChanged(event);
		}
	}

	public final void onItemAdded(TouchEvent event) {
		if (event.y >= y) {
			int imageWidth = 0;
			for (int i = 0; i < slotCount; i++) {
				if (images[i] != null) {
					imageWidth += images[i].getWidth();
				}
			}
			// Images form one centred strip: width 240 and two 24-pixel images give a strip from
			// 96 to 144.
			int imageX = (width - imageWidth) / 2;
			// The end command areas are tested when a popup is open, there are no images, or the
			// touch misses the strip.
			if ((PopupManager.getInstance().childCount() > 0) || (imageWidth <= 0) || (!(event.x >= imageX && event.x <= imageX + imageWidth)))// Popups are in the way
			{
				{
					if (event.x >= x && event.x <= x + 64 && event.y >= y && event.y <= y + barHeight) {
						leftPressed = true;
						update();
					} else if ((event.x >= getContentRect().right - 64) && (event.x <= getContentRect().right) && (event.y >= y) && (event.y <= y + barHeight)) {
						rightPressed = true;
						update();
					}
				}
			} else {
				for (int i = 0; i < slotCount; i++) {
					if (images[i] != null) {
						// Each image is centred vertically in the bar, and imageX advances past
						// each defined image, so the hit test follows the drawn order.
						int imageY = y + (height - images[i].getHeight()) / 2;
						if (event.x >= imageX && event.x <= imageX + images[i].getWidth() && event.y >= imageY && event.y <= imageY + images[i].getHeight()) {
							pressedFlags[i] = true;
							update();
							break;
						}
						imageX += images[i].getWidth();
					}
				}
			}
		} else if ((touchListener != null) && (event.y < y)) {
			touchListener.onItemAdded(event);
		}
	}

	public final void onItemRemoved(TouchEvent event) {
		// Highlights are cleared first, so none survives a release even when no area is hit.
		leftPressed = false;
		rightPressed = false;
		clearPressed();
		if (event.y >= y) {
			int imageWidth = 0;
			for (int i = 0; i < slotCount; i++) {
				if (images[i] != null) {
					imageWidth += images[i].getWidth();
				}
			}
			int imageX = (width - imageWidth) / 2;
			if ((PopupManager.getInstance().childCount() > 0) || (imageWidth <= 0) || (!(event.x >= imageX && event.x <= imageX + imageWidth))) // Popups are in the way
			{
				if (event.x >= x && event.x <= x + 64 && event.y >= y && event.y <= y + barHeight)// Left command area?
				{
					leftAction.perform();
				} else if ((event.x >= getContentRect().right - 64) && (event.x <= getContentRect().right) && (event.y >= y) && (event.y <= y + barHeight)) {
					rightAction.perform();
				}
			} else {
				for (int i = 0; i < slotCount; i++) {
					if (images[i] != null) {
						int imageY = y + (height - images[i].getHeight()) / 2;
						if (event.x >= imageX && event.x <= imageX + images[i].getWidth() && event.y >= imageY && event.y <= imageY + images[i].getHeight()) {
							if (actions[i] != null) {
								actions[i].perform();
							}
							break;
						}
						imageX += images[i].getWidth();
					}
				}
			}
		} else if ((touchListener != null) && (event.y < y)) {
			touchListener.onItemRemoved(event);
		}
		update();
	}

	private void clearPressed() {
		for (int i = 0; i < pressedFlags.length; i++) {
			pressedFlags[i] = false;
		}
	}

	/**
	 * The TypingModeListener methods do nothing here.
	 */
	public void typingModeChanged(Keyboard keyboard) {
		;
	}

	public void focusGained(FocusTarget target) {
		;
	}

	public void focusLost(FocusTarget target) {
		;
	}
}

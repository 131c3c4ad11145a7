/*
 * Edits and shows multi-line text that is word-wrapped into lineOffsets, a list of line start
 * offsets that ends with the text length. wrapLines rebuilds the offsets after each text change.
 * setCursor then maps the cursor offset to a line, a caret pixel position, and the nearest offsets
 * on the lines above and below, which the up and down keys use. Most keys act on press, but the
 * edit toggle and backspace codes act on release. Touches place the cursor, and the scroll bar
 * drives scrollTo.
 */
package unnamed;

public final class TextArea extends TextInputWidget implements ScrollListener
{
	public byte mode;
	public boolean initialized;
	private boolean ignoreKeys;
	public ScrollBarUI scrollBar;
	private int cursor;

	public int visibleLines, firstLine;
	private ObjectList lineOffsets;

	public FontRenderer font;

	public int caretX, caretY;
	/**
	 * Offsets nearest in x on the line above and the line below the cursor, or -1 when there is no
	 * such line.
	 */
	public int upIndex, downIndex;
	public boolean editing;

	public TextArea()
	{
		lineOffsets = new ObjectList();
		font = FontCache.getInstance().getFont("bitmapFont");
		upIndex = downIndex = -1;
		caretX = caretY = visibleLines = 0;
		maxSize = 32000;
		firstLine = 1;
		initialized = false;
		mode = 0;
		setReadOnly(false);

		scrollBar = new ScrollBarUI();
		scrollBar.scrollListener = this;
		add(scrollBar);
	}

	public final void layout()
	{
		scrollBar.setBounds(getContentRect().right - 6, getContentRect().top, 6, getContentRect().bottom - getContentRect().top);
		// Text set while the width was still 0 is wrapped now.
		wrapLines();
	}

	private static int abs(int a)
	{
		if (a > 0) return a;
		return -a;
	}

	public final void setColor(int c)
	{
		super.setColor(c);
		scrollBar.setColor(c);
	}

	public final byte getModeFlags()
	{
		return mode;
	}

	private int getLineCount()
	{
		// The list holds one more offset than there are lines, because each line ends where the
		// next one starts. Empty text leaves only 0 in the list, giving a count of 0.
		return lineOffsets.size - 1;
	}

	public final String getLineText(int i)
	{
		Integer start = (Integer) lineOffsets.get(i);
		Integer end = (Integer) lineOffsets.get(i + 1);

		if ((start == null) || (end == null)) return "";

		return buffer.text.substring(start.intValue(), end.intValue());
	}

	public final String getTypeName()
	{
		return "TextBoxUI";
	}

	public final void onPress(KeyEventInfo k)
	{
		if (k.keyboard.isModeKey(k.kbKeyCode))
		{
			// Mode bits 1 and 4 each turn off the mode key cycle.
			if ((mode & 1) == 1) return;
			if ((mode & 4) == 4) return;

			// cycles 0 -> 2 -> 1 -> 3 -> 0; the last step opens the symbol picker
			if (typingMode == 0) typingMode = 2;
			else
				if (typingMode == 2) typingMode = 1;
				else
					if (typingMode == 1) typingMode = 3;
					else
						if (typingMode == 3)
						{
							typingMode = 0;
							SymbolBoxUI.getInstance().opener = TextArea.this;
							SymbolBoxUI.getInstance().selectAction = new Action() {

								public final void perform()
								{
									String ch = "" + (char) SymbolBoxUI.getInstance().getSelectedSymbol();
									insertText(ch);
									update();
								}
							};
							SymbolBoxUI.getInstance().showCentered();
						}

			// Posts an item of kind 100 carrying the new mode, which is the kind
			// GameScreen.handleItem passes to the keyboard's setTypingMode.
			Widget.dispatchEvent(new ObjectItem(this, 100, new Integer(typingMode)));
			return;
		}

		switch (k.kbKeyCode)
		{
			// While editing, codes 1 and 2 jump to upIndex or downIndex. setCursor ignores -1, so
			// on the first or last line the cursor stays put.
			case 1:
				if (readOnly)
				{
					scrollUp();
					update();
				}
				else
					if (editing)
					{
						setCursor(upIndex);
						update();
					}
					else super.onPress(k);
				return;
			case 2:
				if (readOnly)
				{
					scrollDown();
					update();
				}
				else
					if (editing)
					{
						setCursor(downIndex);
						update();
					}
					else super.onPress(k);
				return;

			case 4:
				if (editing)
				{
					setCursor(cursor - 1);
					update();
				}
				else super.onPress(k);
				return;

			case 8:
				if (editing)
				{
					setCursor(cursor + 1);
					update();
				}
				else super.onPress(k);
				return;

			// These codes are handled on release, so their press does nothing.
			case 16:
			case 32:
			case 64:
			case 128:
			case 512:
			case 1024:
				return;

			default:
				break;
		}

		if (readOnly) return;

		if (editing == false)
		{
			super.onRelease(k);
			return;
		}

		// A key without characters (0) types nothing.
		if (k.keyChar == 0) return;

		// Modifier 1 overwrites the character at the cursor and leaves the cursor where it is.
		// Unlike insertion, it is not limited by maxSize.
		if (k.modifiers == 1)
		{
			buffer.replaceChar(cursor, k.keyChar);
			wrapLines();
			setCursor(cursor);
			update();
			return;
		}

		if (buffer.length() >= maxSize) return;

		buffer.insertChar(cursor, k.keyChar);
		wrapLines();
		setCursor(cursor + 1);
		update();
	}

	public final void onHold(KeyEventInfo k)
	{
		super.onHold(k);
		onPress(k);
	}

	public final void onRelease(KeyEventInfo k)
	{
		switch (k.kbKeyCode)
		{
			case 1:
			case 2:
			case 4:
			case 8:
				// While editing, these keys already acted on press, so their release is dropped.
				if (editing) return;
				if (readOnly) return;
				super.onRelease(k);
				return;

			case 16:
				editing = !editing;
				update();
				return;

			case 32:
				if (editing == false)
				{
					super.onRelease(k);
					return;
				}
				if (ignoreKeys) return;
				if (cursor > 0)
				{
					buffer.delete(cursor - 1, 1);
					wrapLines();
					setCursor(cursor - 1);
					update();
				}
				return;

			case 64:
			case 128:
			case 512:
			case 1024:
				super.onRelease(k);
				return;
			default:
				break;
		}
	}

	private void setCursor(int c)
	{
		if (c < 0) return;
		if (c > buffer.length()) return;

		cursor = c;

		// find the line that holds the cursor
		int i;
		for (i = 0; (cursor >= ((Integer) lineOffsets.get(i)).intValue()) && (i < lineOffsets.size - 1); i++)
			;

		// Scrolls at most one line per call: up when the cursor line is above firstLine, and down
		// when it reaches the last of the visibleLines rows.
		if ((i < (firstLine + 1)) && (firstLine > 0)) firstLine--;
		if (i > ((firstLine + visibleLines) - 1)) firstLine++;

		scrollBar.setIndex(firstLine);

		if (buffer.text.length() == 0)
		{
			caretY = caretX = 0;
		}
		else
		{
			caretY = ((i - firstLine) - 1) * font.getHeight() + 1;
			int blockStart = ((Integer) lineOffsets.get(i - 1)).intValue();
			int length = cursor - blockStart;
			caretX = font.measureText(buffer.text, blockStart, length);
		}

		if ((i - 2) >= 0)
		{
			// The 30000 start only has to exceed any pixel distance. The loop keeps the offset in
			// the line above whose prefix width is nearest caretX, and ties go to the earlier
			// offset.
			int min = 30000;
			int index = 0;

			String s = buffer.text.substring(((Integer) lineOffsets.get(i - 2)).intValue(), ((Integer) lineOffsets
					.get(i - 1)).intValue());

			for (int j = 0; j < s.length(); j++)
			{
				int w = font.measureText(s, 0, j);
				if (min > abs((w - caretX)))
				{
					min = abs((w - caretX));
					index = j;
				}
			}
			upIndex = ((Integer) lineOffsets.get(i - 2)).intValue() + index;
		}
		else
			upIndex = -1;

		// The same nearest-width search on the next line, which exists only while i is below the
		// last offset index.
		if (i < (lineOffsets.size - 1))
		{
			int min = 30000;
			int index = 0;

			String s = buffer.text.substring(((Integer) lineOffsets.get(i)).intValue(), ((Integer) lineOffsets
					.get(i + 1)).intValue());

			for (int j = 0; j < s.length(); j++)
			{
				int w = font.measureText(s, 0, j);
				if (min > abs((w - caretX)))
				{
					min = abs((w - caretX));
					index = j;
				}
			}
			downIndex = ((Integer) lineOffsets.get(i)).intValue() + index;
		}
		else
			downIndex = -1;
	}

	public final void onItemAdded(TouchEvent e)
	{
		Rect cRect = getContentRect();
		int contentW = cRect.right - cRect.left;
		int contentH = cRect.bottom - cRect.top;

		int evX = e.x - cRect.left;
		int evY = e.y - cRect.top;

		// Touches outside the content, or on the 6-pixel scroll bar strip at the right, go to the
		// superclass.
		if ((evX < 0) || (evY < 0) || (evX > (contentW - 6)) || (evY > contentH))
		{
			super.onItemAdded(e);
			return;
		}

		editing = true;

		if (buffer.length() == 0) return;

		// The touched row is counted from firstLine. A row past the last line puts the cursor at
		// the end of the text.
		int y = (evY / font.getHeight()) + firstLine;

		if (y > (lineOffsets.size - 2))
		{
			setCursor(buffer.text.length());
			return;
		}

		int start = ((Integer) lineOffsets.get(y)).intValue();
		int end = ((Integer) lineOffsets.get(y + 1)).intValue();

		String s = buffer.text.substring(start, end);

		int length = s.length();
		if (s.charAt(s.length() - 1) == ' ') length--;

		int i = 0;

		// Takes the first character offset whose prefix width reaches the touch x, capped at the
		// line length less any trailing space.
		while (true)
		{
			if (i >= length) break;
			if (font.measureText(s, 0, i) - evX >= 0) break;
			i++;
		}

		setCursor(i + ((Integer) lineOffsets.get(y)).intValue());

		update();
	}

	public final void setModeFlags(byte f)
	{
		mode = f;
	}

	public final void setText(String s)
	{
		buffer.text = s;
		firstLine = cursor = 0;
		wrapLines();
		scrollBar.setIndex(0);
		caretY = caretX = 0;

		if (caret != null)
		{
			caret.setPosition(getContentRect().left + caretX, getContentRect().top + caretY);
		}
	}

	public final void wrapLines()
	{

		if (width == 0)
		{
			return;
		}

		// The added 1 counts a partly visible last row; for example, 50 pixels of content with a
		// 12-pixel font gives 5.
		visibleLines = ((getContentRect().bottom - getContentRect().top) / font.getHeight()) + 1;

		if (getLineCount() == visibleLines)
		{
			firstLine = 0;
		}

		int totalLength = buffer.length();
		lineOffsets.clear();
		int i = 0;

		// word-wrap the text into line start offsets
		while (true)
		{
			if (i >= totalLength)
			{
				break;
			}

			int lineWidth = 0;
			String line = "";
			lineOffsets.add(new Integer(i));

			while (true)
			{
				// A line breaks once it is wider than the width minus 6 for the scroll bar and one
				// 'W' of slack. It then backs up to just after its last space: for a line at s
				// holding hello wor, i goes from s+9 back to s+6. A line with no space breaks
				// mid-word.
				if (lineWidth > ((width - 6) - font.charWidth('W')))
				{
					int spaceIndex = line.lastIndexOf(' ');

					if (spaceIndex != -1)
					{
						i -= (line.length() - spaceIndex);
						i++;
					}
					break;
				}

				char c = buffer.charAt(i);

				if (c == '\r')
				{
					i++;
					break;
				}

				line += c;
				lineWidth += font.charWidth(c);

				if (++i >= totalLength)
				{
					break;
				}
			}
		}

		lineOffsets.add(new Integer(i));

		// The first wrap places the cursor at 0 once, so the caret and the up and down offsets
		// exist before any key press.
		if (!initialized)
		{
			setCursor(0);
			initialized = true;
		}

		updateScrollBar();
	}

	private void updateScrollBar()
	{
		int lineCount = getLineCount();
		int vLines = visibleLines;

		if (lineCount >= vLines)
		{
			scrollBar.enabled = true;
			// maxIndex matches the limit in scrollDown; for example, 10 lines with 4 visible gives
			// 7.
			scrollBar.maxIndex = (lineCount - vLines) + 1;
		}
		else
		{
			scrollBar.enabled = false;
		}
	}

	public final void scrollTo(int index, int max)
	{
		// An unchanged index returns early and does no work.
		if (firstLine == index) return;

		firstLine = index;

		setCursor(((Integer) lineOffsets.get(firstLine)).intValue());
		update();
	}

	public final String toString()
	{
		return "TextBox";
	}

	public final void insertText(String s)
	{
		buffer.insert(cursor, s);
		wrapLines();
		setCursor(cursor + s.length());
	}

	public final void focusGained(FocusTarget ui)
	{
		editing = true;
		// Shows the caret at the caret position.
		caret = CaretManager.getInstance().show(this, caretX, caretY);
		super.focusGained(ui);
	}

	public final void onDelete()
	{
		if (editing == false) return;
		if (ignoreKeys) return;
		if (cursor > 0)
		{
			buffer.delete(cursor - 1, 1);
			wrapLines();
			setCursor(cursor - 1);
			update();
		}
	}

	public final void scrollUp()
	{
		// Scrolling happens only while read-only.
		if (!readOnly) return;
		if (firstLine > 0) firstLine--;

		scrollBar.setIndex(firstLine);
	}

	public final void scrollDown()
	{
		if (!readOnly) return;

		if (firstLine < (getLineCount() - visibleLines) + 1) firstLine++;

		scrollBar.setIndex(firstLine);
	}
}

package unnamed;

/**
 * The message list of one chat, painted by EmoticonRenderer. Each message is an EmoticonText
 * wrapped to the content width it was added at; its lines are shown in 20-pixel rows, counted in
 * totalLines, from line scrollPos on.
 */
public final class ChatTextBox extends Widget {

	public FontRenderer font = FontCache.getInstance().getFont("bitmapFont");

	/** The background colour, which is the widget colour. */
	public int backgroundColor = color;

	public int totalLines, scrollPos, visibleLines;

	/** Set while the line given last by getLineText is the first line of a message. */
	public boolean atMessageStart;

	private EmoticonTextList messages = new EmoticonTextList();

	// The wrap width of each message, which getLine needs again
	private ObjectList widths = new ObjectList();

	public final String getTypeName() {
		return "ChatTextBoxUI";
	}

	public final void setColor(int color) {
		super.setColor(color);
		backgroundColor = color;
	}

	public final void setHeight(int height) {
		super.setHeight(height);
		visibleLines = this.height / 20;
	}

	/** A message without nick is shown as it is, otherwise as "nick: text". */
	public final void addMessage(String nick, String text) {
		Rect r = getContentRect();
		// 2 pixels of margin on each side
		int width = r.right - r.left - 4;
		EmoticonText message = new EmoticonText();
		message.wrap(nick == null ? text : nick + ": " + text, font, width);
		messages.add(message);
		widths.add(new Integer(width));
		totalLines += message.lineCount;
	}

	public final String getLineText(int line) {
		for (int i = 0; i < messages.size(); i++) {
			EmoticonText message = messages.get(i);
			if (line < message.lineCount) {
				atMessageStart = line == 0;
				return message.getLine(line, ((Integer) widths.get(i)).intValue(), font);
			}
			line -= message.lineCount;
		}
		return "";
	}

	public final void scrollToBottom() {
		scrollPos = totalLines > visibleLines ? totalLines - visibleLines : 0;
	}

	public final void scrollUp() {
		if (scrollPos > 0) scrollPos--;
	}

	public final void scrollDown() {
		if (scrollPos < totalLines - visibleLines) scrollPos++;
	}
}

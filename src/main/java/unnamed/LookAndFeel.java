package unnamed;

import java.util.Hashtable;

/**
 * The look and feel: one painter per widget type name, the caret painter, and a new page skin
 * for each request, since every page keeps its own title.
 */
public class LookAndFeel {

	private final Hashtable painters = new Hashtable();

	private final CaretBase caretPainter = new CaretPainter();

	public void createPainters() {
		painters.put("ButtonUI", new ButtonPainter());
		painters.put("CheckBoxUI", new CheckBoxRenderer());
		painters.put("CommandBarUI", new CommandBarRenderer());
		painters.put("DialogUI", new DialogPainter());
		painters.put("ListUI", new ListItemPainter());
		painters.put("BuddyListUI", new ListItemRenderer());
		painters.put("TextMenuItemUI", new MenuItemRenderer());
		painters.put("SeparatorMenuItemUI", new SeparatorPainter());
		painters.put("PopupMenuUI", new BevelFramePainter());
		painters.put("TextFieldUI", new TextFieldPainter());
		painters.put("TextBoxUI", new TextBoxPainter());
		painters.put("ChatTextBoxUI", new EmoticonRenderer());
		painters.put("SmileyBoxUI", new SmileyBoxPainter());
		painters.put("SymbolBoxUI", new SymbolBoxPainter());
		painters.put("NotifyBoxUI", new NotifyBoxPainter());
		painters.put("LabelUI", new LabelPainter());
		painters.put("ChoiceBoxUI", new ChoiceRenderer());
		painters.put("PanelUI", new PanelPainter());
		painters.put("RootPaneUI", new PanelPainter());
	}

	public void clearCache() {
		painters.clear();
	}

	/** Null for a null or unknown type name; such widgets are not painted. */
	public WidgetPainter getUi(String typeName) {
		if (typeName == null) {
			return null;
		}
		return (WidgetPainter) painters.get(typeName);
	}

	public CaretBase getCaretPainter() {
		return caretPainter;
	}

	public Skin getSkin(String name) {
		if ("TitleBorder".equals(name)) {
			return new TitleBorder();
		}
		return null;
	}
}

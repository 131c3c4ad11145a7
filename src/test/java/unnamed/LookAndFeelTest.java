package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

/**
 * The look and feel as the start-up joins it: the fonts come from /resources.ura through the
 * font cache, and the LookAndFeel set in the SceneManager paints every widget type of the toolkit.
 * Images and fonts are lcdui objects, so the emulator runs headless in this JVM.
 */
class LookAndFeelTest {

	@BeforeAll
	static void startEmulator() {
		if (DeviceFactory.getDevice() == null) {
			Headless.main(new String[] {"--rms", "memory"});
		}
	}

	@Test
	void shippedArchiveGivesAWorkingFont() {
		FontCache.setLoader(new ResourceArchive("/resources.ura"));
		FontRenderer font = FontCache.getInstance().getFont("bitmapFont");
		assertTrue(font.getHeight() > 0);
		assertTrue(font.stringWidth("Chọn") > 0);
	}

	@Test
	void archiveIndexPastTheStreamsFirstBufferLoads() throws Exception {
		// Written next to this class, so the archive opens it as a resource. The resource stream
		// buffers 8192 bytes on the first read, and a skip past them comes back short; this index
		// starts at 9000.
		File file = new File(new File(getClass().getResource("LookAndFeelTest.class").toURI()).getParentFile(), "late-index.ura");
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		out.write(ResourceArchive.header);
		out.writeInt(9000);
		out.write(new byte[9000 - 7]);
		// One record: name "x", code 1, value 0, and the int read and discarded.
		out.writeInt(1);
		out.writeByte(1);
		out.write('x');
		out.writeShort(1);
		out.writeInt(0);
		out.writeInt(0);
		out.close();
		ResourceArchive archive = new ResourceArchive("/unnamed/late-index.ura");
		assertNull(archive.readFontData("y"));
		assertNotNull(archive.index.get("x"));
	}

	@Test
	void sceneHasAPainterForEachWidgetType() {
		String[] types = {"ButtonUI", "CheckBoxUI", "CommandBarUI", "DialogUI", "ListUI", "BuddyListUI",
				"TextMenuItemUI", "SeparatorMenuItemUI", "PopupMenuUI", "TextFieldUI", "TextBoxUI",
				"ChatTextBoxUI", "SmileyBoxUI", "SymbolBoxUI", "NotifyBoxUI", "LabelUI", "ChoiceBoxUI", "PanelUI", "RootPaneUI"};
		LookAndFeel ui = new LookAndFeel();
		SceneManager.getInstance().setLookAndFeel(ui);
		for (int i = 0; i < types.length; i++) {
			assertNotNull(ui.getUi(types[i]), types[i]);
		}
		// The loading overlay (type name null) paints itself.
		assertNull(ui.getUi(null));
		// Each page keeps its own title.
		assertNotSame(SceneManager.getInstance().getSkin("TitleBorder"), SceneManager.getInstance().getSkin("TitleBorder"));
	}

	/** A removed child takes its alignment with it, and the panel lays out again; a grid measures all its rows. */
	@Test
	void layoutsForgetARemovedChildAndMeasureEveryRow() {
		Layout[] layouts = {new RowLayout(0), new GridLayout(2)};
		for (int i = 0; i < layouts.length; i++) {
			PlainPanel panel = new PlainPanel();
			panel.setLayout(layouts[i]);
			panel.setBounds(0, 0, 100, 100);
			PlainPanel right = new PlainPanel(), left = new PlainPanel();
			right.setPreferredSize(new Dimension(20, 10));
			left.setPreferredSize(new Dimension(20, 10));
			panel.addChild(right, "R");
			panel.addChild(left, "L");
			panel.layout();
			panel.laidOut = true;
			panel.removeChildAt(0);
			assertFalse(panel.laidOut);
			panel.layout();
			assertEquals(0, left.x);
		}
		assertEquals(10, layouts[1].measure(new PlainPanel()).height);
	}
}

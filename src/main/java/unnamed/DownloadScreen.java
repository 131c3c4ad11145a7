/*
 * A shared dialog that shows a title, a text, an image and a download link, and offers Download
 * and Close commands. setInfo fills it before it is shown. Download passes the stored URL to the
 * running MIDlet's platformRequest and leaves the dialog open, while any other command closes it.
 * A failed request is silently dropped.
 */
package unnamed;

import com.zendator.tomahawk.main.Tomahawk;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;

public final class DownloadScreen extends Dialog {

	private static DownloadScreen instance;
	public String downloadLabel = "Tải về";
	public String closeLabel = "Đóng";
	

	private String downloadUrl;
	private TextArea infoPanel;
	private ImageElement imagePanel;
	private MenuCommand downloadButton;
	private MenuCommand closeButton;
	public DownloadScreen() {
		super((FocusTarget)null);
		setWidth(120);
		this.infoPanel = new TextArea();
		this.imagePanel = new ImageElement();
		this.infoPanel.setHeight(79);
		this.imagePanel.setHeight(20);
		this.imagePanel.setWidth(20);
		this.content.setLayout(new RowLayout(0));
		this.content.addChild((Widget)this.imagePanel, "C");
		this.content.addChild((Widget)this.infoPanel, "F");
		// The labels are read here, so changing downloadLabel or closeLabel later does not change
		// the commands' text.
		this.downloadButton = new MenuCommand(downloadLabel);
		this.closeButton = new MenuCommand(closeLabel);
		this.inheritOptions = false;
		this.addOption(this.downloadButton);
		this.addOption(this.closeButton);
		this.setListener(new OptionListener() {
			@Override
			public final void onItem(final MenuCommand id, final ComponentModel model) {
				if(id.equals(DownloadScreen.getDownloadButton(DownloadScreen.this))) {
					try {
						Tomahawk.instance.platformRequest(DownloadScreen.getDownloadUrl(DownloadScreen.this));
					}
					catch (ConnectionNotFoundException ex) { }
				}
				else {
					DownloadScreen.this.close(true);
				}
			}
		});

		this.setHeight(124);
	}
	
	public static DownloadScreen getInstance() {
		if(DownloadScreen.instance == null) {
			DownloadScreen.instance = new DownloadScreen();
		}
		return DownloadScreen.instance;
	}
	
	/**
	 * Each call replaces the title, text, image and URL, because the single instance is reused.
	 */
	public final void setInfo(final String id, final String title, final String text, final Image image, final String downloadUrl) {
		this.title = title;
		this.infoPanel.setText(text);
		this.imagePanel.image = image;
		this.downloadUrl = downloadUrl;
	}

	
	
	/**
	 * These static accessors give the anonymous listener access to the private button and URL.
	 */
	public static MenuCommand getDownloadButton(final DownloadScreen screen) {
		return screen.downloadButton;
	}

	public static String getDownloadUrl(final DownloadScreen screen) {
		return screen.downloadUrl;
	}
}

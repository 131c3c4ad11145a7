package unnamed;

import com.zendator.tomahawk.main.Tomahawk;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class DownloadScreen extends Dialog {

	private static DownloadScreen instance;
	public String downloadLabel = "Tải về";
	public String closeLabel = "Đóng";
	

	private String downloadUrl;
	private TextBox2 infoPanel;
	private ImageElement imagePanel;
	private Command2 downloadButton;
	private Command2 closeButton;
	public DownloadScreen() {
		super((FocusTarget)null);
		setWidth(120);
		this.infoPanel = new TextBox2();
		this.imagePanel = new ImageElement();
		this.infoPanel.setHeight(79);
		this.imagePanel.setHeight(20);
		this.imagePanel.setWidth(20);
		this.content.setLayout(new RowLayout(0));
		this.content.addChild((Widget)this.imagePanel, "C");
		this.content.addChild((Widget)this.infoPanel, "F");
		// Button captions are read once, here. Changing the label fields later does not relabel
		// the buttons.
		this.downloadButton = new Command2(downloadLabel);
		this.closeButton = new Command2(closeLabel);
		this.inheritOptions = false;
		this.addOption(this.downloadButton);
		this.addOption(this.closeButton);
		this.setListener(new ItemVisitor() {
			@Override
			public final void onItem(final Command2 id, final ComponentModel gh) {
				// The download button passes the stored URL to platformRequest, and the dialog
				// stays open. A ConnectionNotFoundException is dropped. Any other option closes
				// the dialog.
				if(id.equals(DownloadScreen.getDownloadButton(DownloadScreen.this))) {
					try {
						((MIDlet)Tomahawk.instance).platformRequest(DownloadScreen.getDownloadUrl(DownloadScreen.this));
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
		// Created on first call and reused after that. There is no locking, so it is meant for a
		// single thread.
		if(DownloadScreen.instance == null) {
			DownloadScreen.instance = new DownloadScreen();
		}
		return DownloadScreen.instance;
	}
	
	/**
	 * The first parameter is not stored. The image is shown in a 20x20 panel.
	 */
	public final void setInfo(final String s, final String title, final String text, final Image image, final String downloadUrl) {
		this.title = title;
		this.infoPanel.setText(text);
		this.imagePanel.image = image;
		this.downloadUrl = downloadUrl;
	}

	
	
	/**
	 * Static accessors let the anonymous listener read private fields.
	 */
	public static Command2 getDownloadButton(final DownloadScreen screen1) {
		return screen1.downloadButton;
	}

	public static String getDownloadUrl(final DownloadScreen screen1) {
		return screen1.downloadUrl;
	}
}

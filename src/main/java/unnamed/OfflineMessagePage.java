/*
 * Shows offline messages as a single page, with a selectable list above and a read-only text box
 * below, each half the content height. setMessages fills the list and message texts, and onShow
 * focuses the list and shows the first text. The list's primary action shows the selected message,
 * and its other two actions scroll the text box. The reply option opens a conversation with the
 * selected sender, and any other option returns to the buddy page.
 */
package unnamed;

/**
 * Single page listing offline messages; list row i, messageTexts[i] and messages[i] always describe
 * the same message, as built by setMessages.
 */
public final class OfflineMessagePage extends BasePage {
   private TextArea textBox;
   private ActionList messageList;
   private String[] messageTexts;
   private OfflineMessage[] messages;
   private Action showTextAction;
   private Action scrollUpAction;
   private Action scrollDownAction;
   private MenuCommand replyItem;
   private MenuCommand closeItem;
   /**
    * Shared page created on first getInstance, and kept until the application replaces it.
    */
   public static OfflineMessagePage instance;

   public static OfflineMessagePage getInstance() {
      if (instance == null) {
         instance = new OfflineMessagePage(OlaChatMidlet.getInstance());
      }

      // A garbage collection is requested on every call, including calls that reuse the existing
      // page.
      System.gc();
      return instance;
   }

   private OfflineMessagePage(GameHost host) {
      super(host);
      host.register(this);
      TitleBorder titleBorder;
      (titleBorder = (TitleBorder)SceneManager.getInstance().getSkin("TitleBorder")).title = "Tin offline";
      super.skin = titleBorder;
      this.setLayout(new RowLayout(2));
      this.textBox = new TextArea();
      this.textBox.setReadOnly(true);
      this.textBox.focusEnabled = false;
      if (this.messageTexts != null && this.messageTexts.length > 0) {
         this.textBox.setText(this.messageTexts[0]);
      }

      this.messageList = new ActionList();
      this.showTextAction = new Action() {
         private final OfflineMessagePage owner;

         {
            this.owner = OfflineMessagePage.this;
         }

         public final void perform() {
            // Primary action shows the text of the selected row in the text box; messageTexts must
            // hold an entry for that index.
            this.owner.textBox.setText(this.owner.messageTexts[this.owner.messageList.getSelectedIndex()]);
            this.owner.textBox.update();
         }
      };
      this.scrollUpAction = new Action() {
         private final OfflineMessagePage owner;

         {
            this.owner = OfflineMessagePage.this;
         }

         public final void perform() {
            this.owner.textBox.scrollUp();
            this.owner.textBox.update();
         }
      };
      this.scrollDownAction = new Action() {
         private final OfflineMessagePage owner;

         {
            this.owner = OfflineMessagePage.this;
         }

         public final void perform() {
            this.owner.textBox.scrollDown();
            this.owner.textBox.update();
         }
      };
      // primary shows the selected message, while secondary and tertiary scroll the text box up
      // and down, each followed by update so the change is drawn.
      this.messageList.primary = this.showTextAction;
      this.messageList.secondary = this.scrollUpAction;
      this.messageList.tertiary = this.scrollDownAction;
      this.add(this.messageList);
      this.add(this.textBox);
      this.replyItem = new MenuCommand("Trả lời");
      this.closeItem = new MenuCommand("Đóng");
      this.addOption(this.replyItem);
      this.addOption(this.closeItem);
      this.setListener(new OptionListener() {
         private final OfflineMessagePage owner;

         {
            this.owner = OfflineMessagePage.this;
         }

         public final void onItem(MenuCommand option, ComponentModel model) {
            if (option.equals(this.owner.replyItem)) {
               // The selected list row indexes messages directly, which relies on setMessages
               // keeping both arrays aligned with the list.
               int row = this.owner.messageList.getSelectedIndex();
               String name = this.owner.messages[row].name;
               // The chat is opened with the sender's name and the title "Trả lời " followed by
               // that name; the conversation page is shown afterwards.
               ConversationPage.getInstance().openChat(name, false, new StringBuffer().append("Trả lời ").append(name).toString());
               OlaChatMidlet.getInstance().showConversationPage();
            } else {
               OlaChatMidlet.getInstance().showBuddyPage();
            }

         }
      });
   }

   /**
    * Expects at least one message: with messageTexts null or empty the access below throws, so
    * callers check isEmpty first.
    */
   public final void onShow() {
      FocusManager.getInstance().requestFocus(this.messageList);
      this.textBox.setText(this.messageTexts[0]);
      this.textBox.update();
   }

   public final void layout() {
      Rect rect;
      // Both children get the full width and half the height by integer division, so a height of
      // 101 gives each 50 and leaves one pixel unused.
      int width = (rect = this.getContentRect()).right - rect.left;
      int height = rect.bottom - rect.top;
      this.textBox.setPreferredSize(new Dimension(width, height / 2));
      this.messageList.setPreferredSize(new Dimension(width, height / 2));
      super.layout();
   }

   public final String getName() {
      return "OfflineMessagePage";
   }

   /**
    * Returns true both before any setMessages and after reset, which sets messageTexts to null;
    * only an array of length one or more counts as non-empty.
    */
   public final boolean isEmpty() {
      if (this.messageTexts == null) {
         return true;
      } else if (this.messageTexts.length == 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * The list model is cleared first, so rows never build up across calls. Each row reads "name
    * (date)", with the timestamp formatted by MiscUtils. The argument must be non-null, because
    * its length is read at once.
    */
   public final void setMessages(OfflineMessage[] offlineMessages) {
      this.messages = offlineMessages;
      this.messageList.itemModel.clear();
      this.messageTexts = new String[offlineMessages.length];

      for(int i = 0; i < offlineMessages.length; ++i) {
         this.messageList.itemModel.add(new StringBuffer().append(offlineMessages[i].name).append(" (").append(MiscUtils.formatDate(offlineMessages[i].timestamp)).append(")").toString(), null);
         this.messageTexts[i] = offlineMessages[i].text;
      }

   }

   /**
    * After reset, isEmpty returns true and onShow must not run until setMessages is called again.
    */
   public final void reset() {
      this.messageList.itemModel.clear();
      this.messageTexts = null;
      this.messages = null;
   }
}

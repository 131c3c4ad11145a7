package unnamed;

/**
 * Single page listing offline messages; menu row i, messageKeys[i] and messages[i] always describe
 * the same message, as built by setMessages.
 */
public final class OfflineMessagePage extends BasePage {
   private TextBox2 form;
   private ActionList actionMenu;
   private String[] messageKeys;
   private FileEntry[] messages;
   private Action replyAction;
   private Action closeAction;
   private Action deleteAction;
   private Command2 replyItem;
   private Command2 closeItem;
   public static OfflineMessagePage instance;

   /**
    * Creates the page on first call only; System.gc runs on every call, including ones that return
    * the existing page.
    */
   public static OfflineMessagePage getInstance() {
      if (instance == null) {
         instance = new OfflineMessagePage(OlaChatMidlet.getInstance());
      }

      System.gc();
      return instance;
   }

   private OfflineMessagePage(GameHost host) {
      super(host);
      host.register(this);
      TitleBorder titleBorder;
      (titleBorder = (TitleBorder)SceneManager.getInstance().getPainter("TitleBorder")).title = "Tin offline";
      super.skin = titleBorder;
      this.setLayout(new RowLayout(2));
      this.form = new TextBox2();
      this.form.setFocused(true);
      ((WidgetGroup)this.form).focusEnabled = false;
      if (this.messageKeys != null && this.messageKeys.length > 0) {
         this.form.setText(this.messageKeys[0]);
      }

      this.actionMenu = new ActionList();
      this.replyAction = new Action() {
         private final OfflineMessagePage owner;

         {
            this.owner = OfflineMessagePage.this;
         }

         public final void perform() {
            // Primary action shows the path of the selected row in the text box; messageKeys must
            // hold an entry for that index.
            this.owner.form.setText(this.owner.messageKeys[this.owner.actionMenu.getSelectedIndex()]);
            this.owner.form.update();
         }
      };
      this.closeAction = new Action() {
         private final OfflineMessagePage owner;

         {
            this.owner = OfflineMessagePage.this;
         }

         public final void perform() {
            // Secondary action only scrolls the text up; the tertiary one below scrolls it down.
            this.owner.form.scrollUp();
            this.owner.form.update();
         }
      };
      this.deleteAction = new Action() {
         private final OfflineMessagePage owner;

         {
            this.owner = OfflineMessagePage.this;
         }

         public final void perform() {
            this.owner.form.scrollDown();
            this.owner.form.update();
         }
      };
      this.actionMenu.primary = this.replyAction;
      this.actionMenu.secondary = this.closeAction;
      this.actionMenu.tertiary = this.deleteAction;
      this.add(this.actionMenu);
      this.add(this.form);
      this.replyItem = new Command2("Trả lời");
      this.closeItem = new Command2("Đóng");
      this.addOption(this.replyItem);
      this.addOption(this.closeItem);
      this.setListener(new ItemVisitor() {
         private final OfflineMessagePage owner;

         {
            this.owner = OfflineMessagePage.this;
         }

         public final void onItem(Command2 option, ComponentModel model) {
            if (option.equals(this.owner.replyItem)) {
               // The row index is also the index into messages, so the menu must only be filled by
               // setMessages.
               int g = this.owner.actionMenu.getSelectedIndex();
               String name = this.owner.messages[g].name;
               ConversationPage.getInstance().openChat(name, false, new StringBuffer().append("Trả lời ").append(name).toString());
               OlaChatMidlet.getInstance().showPrivateChat();
            } else {
               OlaChatMidlet.getInstance().showGroupScreen();
            }

         }
      });
   }

   /**
    * Expects at least one message: with messageKeys null or empty the access below throws, so
    * callers check isEmpty first.
    */
   public final void isContextEnabled() {
      FocusManager.getInstance().requestFocus(this.actionMenu);
      this.form.setText(this.messageKeys[0]);
      this.form.update();
   }

   public final void layout() {
      Rect rect;
      int width = (rect = this.getContentRect()).right - rect.left;
      int height = rect.bottom - rect.top;
      // Text box and menu each get half the height; an odd height drops a pixel, e.g. 201 gives
      // 100 and 100.
      this.form.setPreferredSize(new Dimension(width, height / 2));
      this.actionMenu.setPreferredSize(new Dimension(width, height / 2));
      super.layout();
   }

   public final String getName() {
      return "OfflineMessagePage";
   }

   public final boolean isEmpty() {
      if (this.messageKeys == null) {
         return true;
      } else if (this.messageKeys.length == 0) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Rebuilds all three parallel structures from scratch; a null array throws after messages is
    * replaced and the menu cleared.
    */
   public final void setMessages(FileEntry[] offlineMessages) {
      this.messages = offlineMessages;
      this.actionMenu.itemModel.clear();
      this.messageKeys = new String[offlineMessages.length];

      for(int i = 0; i < offlineMessages.length; ++i) {
         // Row label is the sender name followed by the formatted timestamp in parentheses.
         this.actionMenu.itemModel.add(new StringBuffer().append(offlineMessages[i].name).append(" (").append(MiscUtils.formatDate(offlineMessages[i].timestamp)).append(")").toString(), null);
         this.messageKeys[i] = offlineMessages[i].path;
      }

   }

   /**
    * Clears all message data; isEmpty then returns true.
    */
   public final void disconnectAll() {
      this.actionMenu.itemModel.clear();
      this.messageKeys = null;
      this.messages = null;
   }
}

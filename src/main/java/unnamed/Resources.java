/*
 * Holds the interface texts as public, non-final instance fields on one lazily created object, so
 * screens read them as Resources.getInstance().someField. Because the fields are not final, any
 * code can replace a text at run time, and every later reader of the shared instance sees the new
 * value. Several fields carry identical text, but each is a separate field, so changing one never
 * changes its twin.
 */
package unnamed;

/**
 * The user-interface texts of the ChatCanvas screens. One instance, reached through
 * getInstance().
 */
public final class Resources {

    /**
     * Stays null until the first getInstance call, then holds the one object for the rest of the
     * run.
     */
    private static Resources instance;

    /**
     * Creates the instance on the first call and hands back that same object on every later call,
     * so texts assigned through one caller are seen by all others.
     */
    public static Resources getInstance() {
        if (instance == null) {
            // The private constructor only runs the field initialisers, so a fresh instance starts
            // with every default text below.
            instance = new Resources();
        }
        return instance;
    }

    // Soft keys, buttons and menu items
    public String acceptLabel = "Đồng ý";
    /**
     * chatLabel, yahooLabel and the other labels may repeat a tab name's text; only the five tab
     * fields must differ from each other.
     */
    public String chatLabel = "Chat";
    public String applyLabel = "Cập nhật";
    public String backLabel = "Quay lại";
    public String cancelSoftkey = "Hủy";
    public String captureLabel = "Chụp ảnh";
    public String captureLargeLabel = "Ảnh lớn";
    public String captureSmallLabel = "Ảnh nhỏ";
    public String captureNoneLabel = "Ảnh mặc định";
    public String changePasswordLabel = "Đổi mật khẩu";
    public String clearLabel = "Xóa";
    public String clearSelectionLabel = "Bỏ chọn";
    public String closeLabel = "Đóng";
    public String viewLabel = "Xem";
    public String createGroupLabel = "Tạo nhóm";
    public String addNickLabel = "Thêm nick";
    public String changeGroupLabel = "Đổi nhóm";
    /**
     * Same text as clearLabel, kept as its own field so either menu item can be renamed alone.
     */
    public String deleteLabel = "Xóa";
    public String profileLabel = "Thông tin cá nhân";
    public String manageLabel = "Quản lý";
    public String exitLabel = "Thoát";
    public String fetchLabel = "Tải ảnh";
    public String gamesLabel = "Game hot";
    public String helpTitle = "Trợ giúp";
    public String downloadPhotoLabel = "Tải ảnh về";
    public String linkLabel = "Mở bằng trình duyệt";
    public String saveProfileLabel = "Lưu";
    public String logoutLabel = "Đăng xuất";
    public String moveLabel = "Chuyển";
    public String noLabel = "Không";
    public String okLabel = "OK";
    public String openLabel = "Mở";
    public String openLinkLabel = "Mở liên kết";
    public String optionsLabel = "Tùy chọn";
    public String roomsLabel = "Phòng chat";
    public String rememberLabel = "Ghi nhớ";
    public String renameGroupLabel = "Đổi tên";
    public String statusLineLabel = "Dòng trạng thái";
    public String resetLabel = "Cài đặt lại";
    public String saveLabel = "Lưu";
    public String selectLabel = "Chọn";
    public String sendFileLabel = "Gửi ảnh";
    public String buzzLabel = "Buzz!";
    public String signInLabel = "Đăng nhập";
    public String smileysLabel = "Mặt cười";
    public String submitLabel = "Đăng ký";
    /**
     * Same text as yahooTab; being a label, it is not part of the equals comparison that keeps tab
     * names distinct.
     */
    public String yahooLabel = "Yahoo";
    public String viewerLabel = "Ảnh đã chia sẻ";
    public String yesLabel = "Có";

    // Tab names; they are compared with equals, so each is different
    public String friendsTab = "Bạn chat";
    public String chattingTab = "Đang chat";
    public String roomsTab = "Phòng";
    public String yahooTab = "Yahoo";
    /**
     * A new tab name must not reuse the text of any of the four above, or an equals test would
     * match the wrong tab.
     */
    public String photosTab = "Ảnh";

    // Categories of the shared photos
    public String firstCategory = "Ảnh đã nhận";
    public String secondCategory = "Ảnh đã gửi";
    public String thirdCategory = "Ảnh lưu trên máy chủ";

    // Dialog titles and prompts
    public String changePasswordTitle = "Đổi mật khẩu";
    public String yahooLogoutTitle = "Thoát khỏi Yahoo?";
    public String yahooChatTitle = "Chat với nick Yahoo";
    public String deleteGroupTitle = "Xóa nhóm";
    public String deleteEntryTitle = "Xóa nick";
    public String exitTitle = "Thoát chương trình?";
    /**
     * Starts in lower case and ends with a comma, so it reads as the middle of a sentence, with a
     * name before it and fileSizeLabel and fileOfferQuestion after it.
     */
    public String fileOfferText = "mời bạn xem ảnh,";
    public String fileOfferQuestion = "Đồng ý?";
    public String fileSizeLabel = "dung lượng";
    public String homeTitle = "Ola Chat";
    public String phoneNumberTitle = "Số điện thoại";
    public String groupMessageTitle = "Gửi tin cho nhóm";
    public String listItemsSuffix = "(mọi người)";
    public String profileTitle = "Thông tin cá nhân";
    public String logoutPrompt = "Bạn đã bị đăng xuất khỏi Ola.";
    public String moveTitle = "Chuyển sang nhóm khác:";
    public String openEntryTitle = "Chat với nick";
    public String openLinkPrompt = "Đã có phiên bản Ola mới. Bạn có muốn download?";
    public String openLinkTitle = "Mở liên kết bằng trình duyệt?";
    public String yahooLostText = "Mất kết nối với Yahoo.";
    public String leaveRoomTitle = "Rời phòng chat?";
    public String statusLineTitle = "Dòng trạng thái";
    public String renameGroupTitle = "Đổi tên nhóm";
    /**
     * Ends with a colon, so it is a fragment that leads into the new group name rather than a full
     * prompt.
     */
    public String renameGroupSuffix = "thành:";
    public String yahooLoggedOutText = "Tài khoản Yahoo đã bị đăng xuất.";
    public String resetTitle = "Xóa thông tin đã lưu và khởi động lại?";
    public String deletePhotoTitle = "Xóa ảnh này?";
    public String sendFileTitle = "Gửi ảnh cho";
    /** Error 7 of the server: the login was refused. */
    public String wrongLoginText = "Sai tên đăng nhập hoặc mật khẩu.";
    public String yahooLoginTitle = "Đăng nhập Yahoo";
    public String helpText = "Phím trái, phải: chuyển tab. Phím lên, xuống: chọn. Phím giữa: mở. Giữ phím #: bật, tắt âm thanh. Giữ phím *: tắt bàn phím QWERTY.";

    // Notices about a field
    public String messageEmpty = "Chưa nhập tin nhắn";
    public String groupNameEmpty = "Chưa nhập tên nhóm";
    public String enterNameFirst = "Chưa nhập tên";
    public String entryNameEmpty = "Chưa nhập nick";
    /**
     * Same text as entryNameEmpty; the two are separate fields and must be edited separately to
     * stay alike.
     */
    public String nameEmpty = "Chưa nhập nick";
    public String newPasswordEmpty = "Chưa nhập mật khẩu";
    public String phoneEmpty = "Chưa nhập số điện thoại";
    public String passwordMismatch = "Mật khẩu mới không khớp";
    public String passwordRequired = "Chưa nhập mật khẩu";
    /**
     * Same text as shortPasswordMessage; the minimum of 6 is only stated here and is not checked
     * by this class.
     */
    public String passwordShort = "Mật khẩu phải có ít nhất 6 ký tự";
    public String renameGroupEmpty = "Chưa nhập tên nhóm";
    public String userEmpty = "Chưa nhập tên";
    public String missingFieldMessage = "Chưa nhập đủ thông tin";
    public String invalidCharMessage = "Tên có ký tự không hợp lệ";
    public String spaceMessage = "Tên không được có dấu cách";
    public String digitStartMessage = "Tên không được bắt đầu bằng số, _ hoặc .";
    public String edgeCharMessage = "Tên không được kết thúc bằng _ hoặc .";
    /**
     * Twin of passwordShort; change both if the stated minimum length changes.
     */
    public String shortPasswordMessage = "Mật khẩu phải có ít nhất 6 ký tự";
    public String mismatchMessage = "Mật khẩu nhập lại không khớp";

    // Messages
    public String groupNotEmpty = "Nhóm vẫn còn nick, không xóa được.";
    public String groupExists = "Nhóm đã có.";
    public String nameExists = "Nick đã có trong danh sách.";
    public String noChatsText = "Chưa chat với ai.";
    public String openLinkError = "Không mở được liên kết.";
    public String idleTimeoutMessage = "Máy chủ không trả lời. Xin thử lại sau.";
    /**
     * The 8-digit minimum is only part of the message; this class holds no rule that enforces it.
     */
    public String phoneTooShort = "Số điện thoại phải có ít nhất 8 chữ số.";
    public String bannedText = "Nick của bạn đã bị khóa.";
    public String connectionLostText = "Mất kết nối!";
    public String genericErrorText = "Có lỗi xảy ra.";
    // unknownNickText, wrongCodeText, wrongPhoneText, roomFullText and photoGoneText are
    // the texts of the server's errors 8, 2, 4, 14 and 15
    public String unknownNickText = "Nick không tồn tại.";
    public String wrongCodeText = "Sai mã trong ảnh.";
    public String doneText = "Thành công!";
    public String needPasswordText = "Cần mật khẩu để xem ảnh.";
    public String networkErrorText = "Lỗi kết nối mạng.";
    public String nickTakenText = "Nick đã có người dùng.";
    public String wrongPhoneText = "Sai số điện thoại.";
    public String serverBusyText = "Máy chủ đang bận.";
    public String serverDownText = "Máy chủ đang bảo trì.";
    public String photoGoneText = "Ảnh không còn trên máy chủ.";
    public String roomFullText = "Phòng đã đầy.";
    public String photoNotSentText = "Không gửi được ảnh.";
    public String retryText = "Xin thử lại!";
    /**
     * Ends after its preposition, so the recipient's name has to be appended after it.
     */
    public String photoSentText = "Đã gửi ảnh tới";
    public String smsFailedText = "Gửi tin nhắn không thành công.";

    // Progress
    public String waitText = "Xin chờ...";
    public String yahooLoginWaitText = "Đang đăng nhập Yahoo...";
    /**
     * Like photoSentText, an unfinished phrase that needs a recipient after it.
     */
    public String sendingMessage = "Đang gửi tới";
    public String registeringMessage = "Đang đăng ký...";

    // Notices, and the words after a name in notices and chat logs
    public String qwertyOnNotice = "Bật bàn phím QWERTY";
    public String qwertyOffNotice = "Tắt bàn phím QWERTY";
    public String soundOnNotice = "Bật âm thanh";
    public String soundOffNotice = "Tắt âm thanh";
    /**
     * onlineSuffix and onlineLogSuffix, and likewise the two offline fields, hold the same words
     * but are separate so the notice and chat-log wording can diverge.
     */
    public String onlineSuffix = "vừa online";
    public String offlineSuffix = "vừa offline";
    public String onlineLogSuffix = "vừa online";
    public String offlineLogSuffix = "vừa offline";
    /**
     * A suffix like the ones above: it follows the name of the member who left.
     */
    public String leftSuffix = "đã rời phòng";

    // Input hints
    public String messageHint = "Nhập tin nhắn";
    public String usernameHint = "Tên đăng nhập";
    public String emailHint = "Email";
    public String passwordHint = "Mật khẩu";
    public String confirmHint = "Nhập lại mật khẩu";
    public String countryHint = "Mã quốc gia";
    public String codeHint = "Mã trong ảnh";
    public String phoneHint = "Số điện thoại";

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private Resources() {
    }
}

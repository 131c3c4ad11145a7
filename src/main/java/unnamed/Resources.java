package unnamed;

/**
 * The user-interface texts of the ChatCanvas screens. One instance, reached through get(),
 * instance() or getInstance().
 */
public final class Resources {

    private static Resources instance;

    public static Resources get() {
        return getInstance();
    }

    public static Resources instance() {
        return getInstance();
    }

    public static Resources getInstance() {
        if (instance == null) {
            instance = new Resources();
        }
        return instance;
    }

    // Soft keys, buttons and menu items
    public String acceptLabel = "Đồng ý";
    public String addLabel = "Chat";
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
    public String copyLabel = "Xem";
    public String createEntryLabel = "Tạo nhóm";
    public String createLabel = "Thêm nick";
    public String deleteItemLabel = "Đổi nhóm";
    public String deleteLabel = "Xóa";
    public String deletePageLabel = "Thông tin cá nhân";
    public String detailLabel = "Quản lý";
    public String exitLabel = "Thoát";
    public String fetchLabel = "Tải ảnh";
    public String gamesLabel = "Game hot";
    public String helpTitle = "Trợ giúp";
    public String joinLabel = "Tải ảnh về";
    public String linkLabel = "Mở bằng trình duyệt";
    public String loginLabel = "Lưu";
    public String logoutLabel = "Đăng xuất";
    public String moveLabel = "Chuyển";
    public String noLabel = "Không";
    public String okLabel = "OK";
    public String openLabel = "Mở";
    public String openLinkLabel = "Mở liên kết";
    public String optionsLabel = "Tùy chọn";
    public String refreshLabel = "Phòng chat";
    public String rememberLabel = "Ghi nhớ";
    public String renameGroupLabel = "Đổi tên";
    public String renameLabel = "Dòng trạng thái";
    public String resetLabel = "Cài đặt lại";
    public String saveLabel = "Lưu";
    public String selectLabel = "Chọn";
    public String sendFileLabel = "Gửi ảnh";
    public String sendLabel = "Buzz!";
    public String signInLabel = "Đăng nhập";
    public String smileysLabel = "Mặt cười";
    public String submitLabel = "Đăng ký";
    public String uploadLabel = "Yahoo";
    public String viewerLabel = "Ảnh đã chia sẻ";
    public String yesLabel = "Có";

    // Tab names; they are compared with equals, so each is different
    public String fileTab = "Bạn chat";
    public String searchTab = "Đang chat";
    public String bookmarksTab = "Phòng";
    public String historyTab = "Yahoo";
    public String viewerTab = "Ảnh";

    // Categories of the shared photos
    public String firstCategory = "Ảnh đã nhận";
    public String secondCategory = "Ảnh đã gửi";
    public String thirdCategory = "Ảnh lưu trên máy chủ";

    // Dialog titles and prompts
    public String changePasswordTitle = "Đổi mật khẩu";
    public String closeArchiveTitle = "Thoát khỏi Yahoo?";
    public String createFolderTitle = "Chat với nick Yahoo";
    public String deleteArchiveTitle = "Xóa nhóm";
    public String deleteEntryTitle = "Xóa nick";
    public String exitTitle = "Thoát chương trình?";
    public String fileOfferText = "mời bạn xem ảnh,";
    public String fileOfferQuestion = "Đồng ý?";
    public String fileSizeLabel = "dung lượng";
    public String homeTitle = "Ola Chat";
    public String inputTitle = "Số điện thoại";
    public String listItemsTitle = "Gửi tin cho nhóm";
    public String listItemsSuffix = "(mọi người)";
    public String loginTitle = "Thông tin cá nhân";
    public String logoutPrompt = "Bạn đã bị đăng xuất khỏi Ola.";
    public String moveTitle = "Chuyển sang nhóm khác:";
    public String openEntryTitle = "Chat với nick";
    public String openLinkPrompt = "Đã có phiên bản Ola mới. Bạn có muốn download?";
    public String openLinkTitle = "Mở liên kết bằng trình duyệt?";
    public String reconnectPrompt = "Mất kết nối với Yahoo.";
    public String releaseTitle = "Rời phòng chat?";
    public String renameDialogTitle = "Dòng trạng thái";
    public String renameGroupTitle = "Đổi tên nhóm";
    public String renameGroupSuffix = "thành:";
    public String resetAccountPrompt = "Tài khoản Yahoo đã bị đăng xuất.";
    public String resetTitle = "Xóa thông tin đã lưu và khởi động lại?";
    public String restoreTitle = "Xóa ảnh này?";
    public String sendFileTitle = "Gửi ảnh cho";
    /** Error 7 of the server: the login was refused. */
    public String serverDownTitle = "Sai tên đăng nhập hoặc mật khẩu.";
    public String uploadTitle = "Đăng nhập Yahoo";
    public String helpText = "Phím trái, phải: chuyển tab. Phím lên, xuống: chọn. Phím giữa: mở. Giữ phím #: bật, tắt âm thanh. Giữ phím *: tắt bàn phím QWERTY.";

    // Notices about a field
    public String addNameEmpty = "Chưa nhập tin nhắn";
    public String createEntryEmpty = "Chưa nhập tên nhóm";
    public String enterNameFirst = "Chưa nhập tên";
    public String entryNameEmpty = "Chưa nhập nick";
    public String nameEmpty = "Chưa nhập nick";
    public String newPasswordEmpty = "Chưa nhập mật khẩu";
    public String passwordEmpty = "Chưa nhập số điện thoại";
    public String passwordMismatch = "Mật khẩu mới không khớp";
    public String passwordRequired = "Chưa nhập mật khẩu";
    public String passwordShort = "Mật khẩu phải có ít nhất 6 ký tự";
    public String renameGroupEmpty = "Chưa nhập tên nhóm";
    public String userEmpty = "Chưa nhập tên";
    public String missingFieldMessage = "Chưa nhập đủ thông tin";
    public String invalidCharMessage = "Tên có ký tự không hợp lệ";
    public String spaceMessage = "Tên không được có dấu cách";
    public String digitStartMessage = "Tên không được bắt đầu bằng số, _ hoặc .";
    public String edgeCharMessage = "Tên không được kết thúc bằng _ hoặc .";
    public String shortPasswordMessage = "Mật khẩu phải có ít nhất 6 ký tự";
    public String mismatchMessage = "Mật khẩu nhập lại không khớp";

    // Messages
    public String archiveNotEmpty = "Nhóm vẫn còn nick, không xóa được.";
    public String groupExists = "Nhóm đã có.";
    public String nameExists = "Nick đã có trong danh sách.";
    public String noFilesSelected = "Chưa chat với ai.";
    public String openLinkError = "Không mở được liên kết.";
    public String idleTimeoutMessage = "Máy chủ không trả lời. Xin thử lại sau.";
    public String inputTooShort = "Số điện thoại phải có ít nhất 8 chữ số.";
    public String bannedText = "Nick của bạn đã bị khóa.";
    public String connectionLostText = "Mất kết nối!";
    public String genericErrorText = "Có lỗi xảy ra.";
    // kickedText, loginFailedText, roomFullText, sessionEndedText and serviceUnavailableText are
    // the texts of the server's errors 8, 2, 4, 14 and 15
    public String kickedText = "Nick không tồn tại.";
    public String loginFailedText = "Sai mã trong ảnh.";
    public String logoutDoneText = "Thành công!";
    public String needPasswordText = "Cần mật khẩu để xem ảnh.";
    public String networkErrorText = "Lỗi kết nối mạng.";
    public String nickTakenText = "Nick đã có người dùng.";
    public String roomFullText = "Sai số điện thoại.";
    public String serverBusyText = "Máy chủ đang bận.";
    public String serverDownText = "Máy chủ đang bảo trì.";
    public String serviceUnavailableText = "Ảnh không còn trên máy chủ.";
    public String sessionEndedText = "Phòng đã đầy.";
    public String unknownErrorText = "Không gửi được ảnh.";
    public String retryText = "Xin thử lại!";
    public String registerOkText = "Đã gửi ảnh tới";
    public String registerFailText = "Gửi tin nhắn không thành công.";

    // Progress
    public String waitText = "Xin chờ...";
    public String uploadingText = "Đang đăng nhập Yahoo...";
    public String sendingMessage = "Đang gửi tới";
    public String registeredMessage = "Đang đăng ký...";

    // Notices, and the words after a name in notices and chat logs
    public String qwertyOnNotice = "Bật bàn phím QWERTY";
    public String qwertyOffNotice = "Tắt bàn phím QWERTY";
    public String layoutOnNotice = "Bật âm thanh";
    public String layoutOffNotice = "Tắt âm thanh";
    public String newMessagesSuffix = "vừa online";
    public String joinedSuffix = "vừa offline";
    public String wentOfflineSuffix = "vừa online";
    public String joinedLogSuffix = "vừa offline";
    public String leftSuffix = "đã rời phòng";

    // Input hints
    public String searchHint = "Nhập tin nhắn";
    public String usernameHint = "Tên đăng nhập";
    public String emailHint = "Email";
    public String passwordHint = "Mật khẩu";
    public String confirmHint = "Nhập lại mật khẩu";
    public String countryHint = "Mã quốc gia";
    public String referralHint = "Mã trong ảnh";
    public String phoneHint = "Số điện thoại";

    private Resources() {
    }
}

/*
 * Holds integer identifiers under symbolic names, so other code can refer to them by name instead
 * of by literal value. The fields come in two forms. Some get an initializer in their declaration
 * and so are compile-time constants. The rest are blank finals that receive their value in the
 * static block at the end, and those are not constant expressions. Every value has the upper half
 * 0x7f0f, and the low half runs from 0x0000 to 0x0153. There are no methods and no instance state;
 * the static block runs once at class initialization, before any blank-final field can be read.
 */
package unnamed;

/**
 * Declared final, so it cannot be subclassed. Every member is static, so nothing here depends on
 * creating an instance.
 */
public final class ViewIds {
    /**
     * Java names are case-sensitive. All (0x7f0f00fd) and all (0x7f0f000b) are separate fields
     * with separate values. The same holds for Back and back (0x7f0f0144 and 0x7f0f0129), Next and
     * next (0x7f0f00ff and 0x7f0f00ab), and None and none (0x7f0f00fe and 0x7f0f000f). Picking the
     * wrong case still compiles but yields a different number.
     */
    public static final int All;
    public static final int Back;
    public static final int Next;
    public static final int None;
    public static final int Signin;
    /**
     * A field with an initializer, like this one, is a constant expression. Code compiled against
     * it stores 0x7f0f0028 directly in its own class file, so changing the value here only reaches
     * such callers once they are recompiled. Such a field can also serve as a switch case label.
     */
    public static final int accordion = 0x7f0f0028;
    public static final int action0 = 0x7f0f0105;
    public static final int action_bar = 0x7f0f0073;
    /**
     * At 0x7f0f0000 this is the lowest value in the class; video, at 0x7f0f0153, is the highest.
     */
    public static final int action_bar_activity_content = 0x7f0f0000;
    public static final int action_bar_container = 0x7f0f0072;
    public static final int action_bar_root = 0x7f0f006e;
    public static final int action_bar_spinner = 0x7f0f0001;
    public static final int action_bar_subtitle = 0x7f0f0054;
    public static final int action_bar_title = 0x7f0f0053;
    public static final int action_context_bar = 0x7f0f0074;
    public static final int action_divider = 0x7f0f0109;
    public static final int action_menu_divider = 0x7f0f0002;
    public static final int action_menu_presenter = 0x7f0f0003;
    public static final int action_mode_bar = 0x7f0f0070;
    public static final int action_mode_bar_stub = 0x7f0f006f;
    public static final int action_mode_close_button = 0x7f0f0055;
    /**
     * actions and actionsContentView are blank finals with no value at their declaration. The
     * static block must assign each exactly once, and the compiler rejects both a missing and a
     * second assignment. Because they are not constant expressions, callers read their values at
     * run time, and they cannot be used as switch case labels.
     */
    public static final int actions;
    public static final int actionsContentView;
    public static final int actions_width = 0x7f0f0016;
    public static final int activity_chooser_view_content = 0x7f0f0056;
    public static final int adjust_height = 0x7f0f0037;
    public static final int adjust_width = 0x7f0f0038;
    public static final int alertTitle = 0x7f0f0062;
    public static final int all = 0x7f0f000b;
    public static final int always = 0x7f0f003c;
    public static final int arrow_up;
    public static final int auth;
    public static final int authBt;
    public static final int authMsg;
    public static final int auth_layout;
    public static final int auto = 0x7f0f004b;
    public static final int back;
    public static final int beginning = 0x7f0f0034;
    public static final int bicycling;
    public static final int both = 0x7f0f0014;
    public static final int bottom = 0x7f0f0051;
    public static final int bottomBorder;
    public static final int bottomtext;
    public static final int btDone;
    public static final int buttonPanel = 0x7f0f005d;
    public static final int buttons;
    public static final int buttons_rl = 0x7f0f00fb;
    public static final int cancelButton = 0x7f0f0089;
    public static final int cancel_action = 0x7f0f0106;
    public static final int catlist;
    public static final int check;
    public static final int checkbox = 0x7f0f006b;
    public static final int choice;
    public static final int choice_text;
    public static final int chronometer = 0x7f0f010c;
    public static final int collapseActionView = 0x7f0f003d;
    public static final int comment = 0x7f0f0086;
    public static final int confirm;
    public static final int confirm_passwd_text;
    public static final int content = 0x7f0f0015;
    public static final int contentPanel = 0x7f0f0063;
    public static final int content_frame;
    public static final int countryList;
    public static final int countrySpinner;
    public static final int countryTitle;
    public static final int cubein = 0x7f0f0029;
    public static final int cubeout = 0x7f0f002a;
    public static final int custom = 0x7f0f0069;
    public static final int customPanel = 0x7f0f0068;
    public static final int dark = 0x7f0f004c;
    public static final int dashboard;
    public static final int datePicker;
    public static final int decor_content_parent = 0x7f0f0071;
    public static final int default_activity_button = 0x7f0f0059;
    public static final int delete;
    public static final int descriptions = 0x7f0f00d2;
    public static final int details;
    public static final int details_text = 0x7f0f00e0;
    public static final int details_title = 0x7f0f00dc;
    public static final int dialog = 0x7f0f00ac;
    public static final int dialog_bts = 0x7f0f00af;
    public static final int dialog_edit;
    public static final int dialog_msg;
    public static final int directions;
    public static final int disableHome = 0x7f0f001d;
    public static final int disabled = 0x7f0f0041;
    public static final int divider;
    public static final int driving;
    public static final int duration_ll = 0x7f0f00b6;
    public static final int edge = 0x7f0f0018;
    public static final int edit_query = 0x7f0f0075;
    public static final int empty;
    public static final int empty_txt = 0x7f0f00bc;
    public static final int end = 0x7f0f0035;
    public static final int end_padder = 0x7f0f0111;
    public static final int error;
    public static final int expand_activities_button = 0x7f0f0057;
    public static final int expanded_menu = 0x7f0f006a;
    public static final int fl_inner;
    /**
     * fling, fling_closing and fling_opening hold the consecutive values 0x7f0f000c to 0x7f0f000e.
     * Further down, scroll_closing and scroll_opening hold 0x7f0f0011 and 0x7f0f0012. This
     * adjacency comes only from the assigned numbers and is not enforced by the class, so one id
     * cannot be derived from another by arithmetic.
     */
    public static final int fling = 0x7f0f000c;
    public static final int fling_closing = 0x7f0f000d;
    public static final int fling_opening = 0x7f0f000e;
    public static final int flip = 0x7f0f0047;
    public static final int fliphorizontal = 0x7f0f002b;
    public static final int flipvertical = 0x7f0f002c;
    public static final int fsb;
    public static final int full = 0x7f0f0019;
    public static final int grid = 0x7f0f008d;
    public static final int gridview = 0x7f0f00d5;
    public static final int header;
    public static final int header_ll = 0x7f0f0130;
    public static final int home = 0x7f0f0004;
    public static final int homeAsUp = 0x7f0f001e;
    public static final int hybrid = 0x7f0f0039;
    public static final int icon;
    public static final int icon_only = 0x7f0f0049;
    public static final int ifRoom = 0x7f0f003e;
    public static final int ignorer;
    public static final int image = 0x7f0f0058;
    public static final int imagepart;
    public static final int inLuancher;
    public static final int indicator;
    public static final int infastBar;
    public static final int info = 0x7f0f0110;
    public static final int itemCheckBox = 0x7f0f00a9;
    public static final int item_touch_helper_previous_elevation = 0x7f0f0005;
    public static final int itemrl;
    public static final int l1 = 0x7f0f00b4;
    public static final int l_selected = 0x7f0f00ed;
    public static final int label;
    public static final int launcher = 0x7f0f00d9;
    public static final int leftImage;
    public static final int light = 0x7f0f004d;
    public static final int like;
    public static final int likecontains;
    public static final int likeend;
    public static final int likescroll;
    public static final int likestart;
    public static final int line = 0x7f0f008c;
    public static final int line1 = 0x7f0f010a;
    public static final int line3 = 0x7f0f010e;
    public static final int list;
    public static final int listMode = 0x7f0f001a;
    public static final int list_frame;
    public static final int list_item = 0x7f0f005a;
    public static final int ll = 0x7f0f00ee;
    public static final int ln_list;
    public static final int loading_dialog;
    public static final int location_address;
    public static final int location_city;
    public static final int location_city_title;
    public static final int location_country;
    public static final int location_country_title;
    public static final int location_desc;
    /**
     * location_details, location_label and location_title carry inline values, while the other
     * location_ fields are blank finals assigned in the static block. The two forms differ for
     * callers: an inlined copy at compile time versus a read at run time. Moving a field from one
     * form to the other therefore changes whether dependent code must be recompiled to see a new
     * value.
     */
    public static final int location_details = 0x7f0f00f3;
    public static final int location_email;
    public static final int location_fax;
    public static final int location_image;
    public static final int location_label = 0x7f0f00f0;
    public static final int location_mphone;
    public static final int location_name;
    public static final int location_phone;
    public static final int location_site;
    public static final int location_title = 0x7f0f00ef;
    public static final int location_zipcode;
    public static final int location_zipcode_title;
    public static final int lock;
    public static final int lockpart;
    public static final int loggin;
    public static final int loggin_text;
    public static final int lostpass;
    public static final int main = 0x7f0f00f4;
    public static final int manage_space_layout = 0x7f0f00f8;
    public static final int manualOnly = 0x7f0f0042;
    public static final int map;
    public static final int map_controller = 0x7f0f00f9;
    public static final int map_menu = 0x7f0f00c7;
    public static final int media_actions = 0x7f0f0108;
    public static final int message;
    public static final int middle = 0x7f0f0036;
    public static final int multiply = 0x7f0f0023;
    public static final int my_pager = 0x7f0f00c3;
    public static final int name;
    public static final int name_title;
    public static final int negative;
    public static final int neutral;
    public static final int never = 0x7f0f003f;
    public static final int next;
    public static final int none = 0x7f0f000f;
    public static final int normal = 0x7f0f001b;
    public static final int notif;
    public static final int ok;
    public static final int order;
    public static final int order_title;
    public static final int pager;
    public static final int parentPanel = 0x7f0f005f;
    public static final int passwd;
    public static final int passwd_policy_text;
    public static final int passwd_text;
    public static final int placeinfos_menu;
    public static final int positive;
    public static final int progress;
    public static final int progress_circular = 0x7f0f0006;
    public static final int progress_horizontal = 0x7f0f0007;
    public static final int progress_text;
    public static final int progressbar;
    public static final int pullDownFromTop = 0x7f0f0043;
    public static final int pullFromEnd = 0x7f0f0044;
    public static final int pullFromStart = 0x7f0f0045;
    public static final int pullUpFromBottom = 0x7f0f0046;
    public static final int pull_to_refresh_image;
    public static final int pull_to_refresh_progress;
    public static final int pull_to_refresh_sub_text;
    public static final int pull_to_refresh_text;
    public static final int radio = 0x7f0f006d;
    public static final int rayon_value;
    public static final int rayonlayout;
    public static final int refresh;
    public static final int report = 0x7f0f0088;
    public static final int reset;
    public static final int resizelist;
    public static final int rightImage;
    public static final int right_offset = 0x7f0f0017;
    public static final int rl_directions = 0x7f0f00b3;
    public static final int rll = 0x7f0f011e;
    public static final int road = 0x7f0f00f1;
    public static final int roadDistance;
    public static final int roadDistance_title;
    public static final int roadDuration;
    public static final int roadDuration_title;
    public static final int roadTitle;
    public static final int road_direct = 0x7f0f00f2;
    public static final int root = 0x7f0f0082;
    public static final int rotate = 0x7f0f0048;
    public static final int rotatedown = 0x7f0f002d;
    public static final int rotateup = 0x7f0f002e;
    public static final int s1;
    public static final int s2;
    public static final int s3;
    public static final int satellite = 0x7f0f003a;
    public static final int save;
    public static final int savepasseword;
    public static final int screen = 0x7f0f0024;
    public static final int scroll;
    public static final int scrollIndicatorDown = 0x7f0f0067;
    public static final int scrollIndicatorUp = 0x7f0f0064;
    /**
     * scrollView (0x7f0f0065) and scrollview, which the static block sets to 0x7f0f0008, differ
     * only in the case of one letter, so they are separate fields with unrelated values.
     */
    public static final int scrollView = 0x7f0f0065;
    public static final int scroll_closing = 0x7f0f0011;
    public static final int scroll_opening = 0x7f0f0012;
    public static final int scroller;
    public static final int scrollview;
    public static final int sculiste;
    /**
     * The search_ fields and submit_area have inline values that run without gaps from 0x7f0f0076
     * (search_bar) to 0x7f0f0080 (search_voice_btn). submit_area takes 0x7f0f007e, between
     * search_close_btn and search_go_btn. Their order in the source is alphabetical, not numeric.
     */
    public static final int search_badge = 0x7f0f0077;
    public static final int search_bar = 0x7f0f0076;
    public static final int search_button = 0x7f0f0078;
    public static final int search_close_btn = 0x7f0f007d;
    public static final int search_edit_frame = 0x7f0f0079;
    public static final int search_go_btn = 0x7f0f007f;
    public static final int search_mag_icon = 0x7f0f007a;
    public static final int search_plate = 0x7f0f007b;
    public static final int search_src_text = 0x7f0f007c;
    public static final int search_voice_btn = 0x7f0f0080;
    public static final int select = 0x7f0f00fc;
    public static final int select_dialog_listview = 0x7f0f0081;
    public static final int selectionContainer;
    public static final int sendConfirm = 0x7f0f008b;
    public static final int separotor;
    public static final int settings = 0x7f0f012f;
    public static final int shortcut;
    public static final int shortcutpart;
    public static final int showCustom = 0x7f0f001f;
    public static final int showHome = 0x7f0f0020;
    public static final int showTitle = 0x7f0f0021;
    public static final int side_wrap;
    public static final int slider;
    public static final int spacer = 0x7f0f005e;
    public static final int splash;
    public static final int splashtext;
    public static final int split_action_bar = 0x7f0f0009;
    public static final int src_atop = 0x7f0f0025;
    public static final int src_in = 0x7f0f0026;
    public static final int src_over = 0x7f0f0027;
    public static final int stack = 0x7f0f002f;
    public static final int standard = 0x7f0f0030;
    public static final int status_bar_latest_event_content = 0x7f0f0107;
    public static final int submit_area = 0x7f0f007e;
    public static final int tabMode = 0x7f0f001c;
    public static final int tablet = 0x7f0f0031;
    public static final int tabsLayout;
    public static final int tabsText;
    public static final int taglist;
    public static final int terrain = 0x7f0f003b;
    public static final int text = 0x7f0f010f;
    public static final int text2 = 0x7f0f010d;
    public static final int textBox;
    public static final int textSpacerNoButtons = 0x7f0f0066;
    public static final int textpart;
    public static final int textrl;
    public static final int time = 0x7f0f010b;
    public static final int title;
    public static final int titleBar = 0x7f0f0083;
    public static final int title_about;
    public static final int title_back;
    public static final int title_icon;
    public static final int title_language;
    public static final int title_login;
    public static final int title_menu;
    public static final int title_notif;
    public static final int title_parent_item;
    public static final int title_side_menu;
    public static final int title_template = 0x7f0f0061;
    public static final int title_text;
    public static final int title_zoom_list;
    public static final int top;
    public static final int topBorder;
    public static final int topPanel = 0x7f0f0060;
    public static final int top_list = 0x7f0f00fa;
    public static final int top_ll = 0x7f0f008e;
    public static final int toptext;
    public static final int tracks;
    /**
     * traddcks has the inline value 0x7f0f00c0, while tracks is a blank final set to 0x7f0f00c1.
     * The names are close and the values are adjacent, but they are separate fields, and neither
     * can stand in for the other.
     */
    public static final int traddcks = 0x7f0f00c0;
    public static final int transit;
    public static final int travel_menu;
    public static final int travel_more;
    public static final int triangle = 0x7f0f004f;
    public static final int txtComment = 0x7f0f0085;
    public static final int txtCrashReport = 0x7f0f0084;
    public static final int underline = 0x7f0f0050;
    public static final int up = 0x7f0f000a;
    public static final int useLogo = 0x7f0f0022;
    public static final int video = 0x7f0f0153;
    public static final int viewReportButton = 0x7f0f0087;
    public static final int walking;
    public static final int web;
    public static final int wide = 0x7f0f004a;
    public static final int withText = 0x7f0f0040;
    public static final int wrap_content = 0x7f0f004e;
    public static final int wrapper;
    public static final int zoomin = 0x7f0f0032;
    public static final int zoomout = 0x7f0f0033;

    static {
        // Runs once, top to bottom, during class initialization. Reading any of these blank finals
        // from another class first triggers that initialization. Reading an inline constant does
        // not, because its value is already copied into the caller.
        All = 0x7f0f00fd;
        Back = 0x7f0f0144;
        Next = 0x7f0f00ff;
        None = 0x7f0f00fe;
        Signin = 0x7f0f00a0;
        // actions gets 0x7f0f0013 here, which lies just after the inline scroll_opening
        // (0x7f0f0012) and before the inline content (0x7f0f0015). The blank-final fields and the
        // inline fields interleave numerically; neither form occupies its own range.
        actions = 0x7f0f0013;
        actionsContentView = 0x7f0f00f7;
        arrow_up = 0x7f0f0114;
        auth = 0x7f0f0095;
        authBt = 0x7f0f0094;
        authMsg = 0x7f0f0093;
        auth_layout = 0x7f0f0091;
        back = 0x7f0f0129;
        bicycling = 0x7f0f00ca;
        bottomBorder = 0x7f0f0138;
        bottomtext = 0x7f0f00bb;
        btDone = 0x7f0f012e;
        buttons = 0x7f0f009f;
        catlist = 0x7f0f0100;
        check = 0x7f0f00aa;
        choice = 0x7f0f011f;
        choice_text = 0x7f0f013a;
        confirm = 0x7f0f009d;
        confirm_passwd_text = 0x7f0f009c;
        content_frame = 0x7f0f00f6;
        countryList = 0x7f0f012c;
        countrySpinner = 0x7f0f012d;
        countryTitle = 0x7f0f012b;
        dashboard = 0x7f0f00a2;
        datePicker = 0x7f0f013e;
        delete = 0x7f0f0127;
        details = 0x7f0f00bf;
        dialog_edit = 0x7f0f00ae;
        dialog_msg = 0x7f0f00ad;
        directions = 0x7f0f00d1;
        divider = 0x7f0f008a;
        driving = 0x7f0f00c8;
        empty = 0x7f0f00da;
        error = 0x7f0f00bd;
        fl_inner = 0x7f0f0116;
        fsb = 0x7f0f0131;
        header = 0x7f0f0092;
        icon = 0x7f0f005b;
        ignorer = 0x7f0f013f;
        imagepart = 0x7f0f00a3;
        inLuancher = 0x7f0f0120;
        indicator = 0x7f0f008f;
        infastBar = 0x7f0f0121;
        itemrl = 0x7f0f00a7;
        label = 0x7f0f0135;
        leftImage = 0x7f0f0134;
        like = 0x7f0f0140;
        likecontains = 0x7f0f0142;
        likeend = 0x7f0f0143;
        likescroll = 0x7f0f013b;
        likestart = 0x7f0f0141;
        list = 0x7f0f013d;
        list_frame = 0x7f0f00f5;
        ln_list = 0x7f0f0113;
        loading_dialog = 0x7f0f00db;
        // The location_ values set here lie between 0x7f0f00dd (location_image) and 0x7f0f00ec
        // (location_site). Inside that span, 0x7f0f00e0 belongs to the inline details_text. The
        // inline location_title, location_label and location_details sit just above it, at
        // 0x7f0f00ef, 0x7f0f00f0 and 0x7f0f00f3.
        location_address = 0x7f0f00df;
        location_city = 0x7f0f00e4;
        location_city_title = 0x7f0f00e3;
        location_country = 0x7f0f00e2;
        location_country_title = 0x7f0f00e1;
        location_desc = 0x7f0f00e7;
        location_email = 0x7f0f00eb;
        location_fax = 0x7f0f00ea;
        location_image = 0x7f0f00dd;
        location_mphone = 0x7f0f00e9;
        location_name = 0x7f0f00de;
        location_phone = 0x7f0f00e8;
        location_site = 0x7f0f00ec;
        location_zipcode = 0x7f0f00e6;
        location_zipcode_title = 0x7f0f00e5;
        lock = 0x7f0f011d;
        lockpart = 0x7f0f00a5;
        loggin = 0x7f0f0098;
        loggin_text = 0x7f0f0097;
        lostpass = 0x7f0f00a1;
        map = 0x7f0f00c4;
        message = 0x7f0f0096;
        name = 0x7f0f0123;
        name_title = 0x7f0f0122;
        negative = 0x7f0f00b0;
        neutral = 0x7f0f00b1;
        next = 0x7f0f00ab;
        notif = 0x7f0f0137;
        ok = 0x7f0f00be;
        order = 0x7f0f0125;
        order_title = 0x7f0f0124;
        pager = 0x7f0f0090;
        passwd = 0x7f0f009a;
        passwd_policy_text = 0x7f0f009b;
        passwd_text = 0x7f0f0099;
        placeinfos_menu = 0x7f0f00d0;
        positive = 0x7f0f00b2;
        progress = 0x7f0f00c5;
        progress_text = 0x7f0f0115;
        progressbar = 0x7f0f00d7;
        // Numerically, pull_to_refresh_text (0x7f0f0119) comes before pull_to_refresh_sub_text
        // (0x7f0f011a), although the lines here list sub_text first. The value of each field comes
        // from its own assignment, not from the order of the lines in this block.
        pull_to_refresh_image = 0x7f0f0117;
        pull_to_refresh_progress = 0x7f0f0118;
        pull_to_refresh_sub_text = 0x7f0f011a;
        pull_to_refresh_text = 0x7f0f0119;
        rayon_value = 0x7f0f0103;
        rayonlayout = 0x7f0f0102;
        refresh = 0x7f0f00d3;
        reset = 0x7f0f0145;
        resizelist = 0x7f0f011b;
        rightImage = 0x7f0f0136;
        roadDistance = 0x7f0f00ba;
        roadDistance_title = 0x7f0f00b9;
        roadDuration = 0x7f0f00b8;
        roadDuration_title = 0x7f0f00b7;
        roadTitle = 0x7f0f00b5;
        s1 = 0x7f0f00c9;
        s2 = 0x7f0f00cb;
        s3 = 0x7f0f00cd;
        save = 0x7f0f0126;
        savepasseword = 0x7f0f009e;
        // scroll is set to 0x7f0f0010, between the inline none (0x7f0f000f) and scroll_closing
        // (0x7f0f0011). Whether a field is inline or assigned here does not follow its numeric
        // position.
        scroll = 0x7f0f0010;
        scroller = 0x7f0f0112;
        scrollview = 0x7f0f0008;
        sculiste = 0x7f0f00c2;
        selectionContainer = 0x7f0f012a;
        separotor = 0x7f0f00d4;
        shortcut = 0x7f0f006c;
        shortcutpart = 0x7f0f00a4;
        side_wrap = 0x7f0f0139;
        slider = 0x7f0f0104;
        splash = 0x7f0f0128;
        splashtext = 0x7f0f00d6;
        tabsLayout = 0x7f0f0146;
        tabsText = 0x7f0f0147;
        taglist = 0x7f0f0101;
        textBox = 0x7f0f013c;
        textpart = 0x7f0f00a6;
        textrl = 0x7f0f011c;
        title = 0x7f0f005c;
        // The title_ fields assigned here fill 0x7f0f0148 (title_back) through 0x7f0f0152
        // (title_menu) with no gaps, eleven values in all. Among them, title_about is 0x7f0f014f
        // and title_language is 0x7f0f0151.
        title_about = 0x7f0f014f;
        title_back = 0x7f0f0148;
        title_icon = 0x7f0f014d;
        title_language = 0x7f0f0151;
        title_login = 0x7f0f0150;
        title_menu = 0x7f0f0152;
        title_notif = 0x7f0f014c;
        title_parent_item = 0x7f0f014a;
        title_side_menu = 0x7f0f0149;
        title_text = 0x7f0f014e;
        title_zoom_list = 0x7f0f014b;
        // top gets 0x7f0f0052, directly after the inline bottom (0x7f0f0051) and before
        // action_bar_title (0x7f0f0053). topPanel (0x7f0f0060) and top_ll (0x7f0f008e) are
        // separate fields with their own inline values.
        top = 0x7f0f0052;
        topBorder = 0x7f0f0133;
        toptext = 0x7f0f00a8;
        tracks = 0x7f0f00c1;
        transit = 0x7f0f00ce;
        travel_menu = 0x7f0f00c6;
        travel_more = 0x7f0f00cf;
        walking = 0x7f0f00cc;
        web = 0x7f0f00d8;
        // wrapper is the last assignment; after this line class initialization is complete, and
        // every blank final above holds its value. Adding a blank-final field without a line in
        // this block, or with two lines, is a compile error.
        wrapper = 0x7f0f0132;
    }
}

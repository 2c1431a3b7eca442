/*
 * Gives element identifiers names as public static int fields of an abstract class with no
 * methods, read directly as IdRes.name. Every value starts with 0x7f0a. The listing runs in the
 * character order of the names with values rising along it, which is why mixed-case names land
 * before underscore ones. None of the fields is final, so a write anywhere replaces the value for
 * every reader. The values are also not constant expressions, so they cannot be switch case
 * labels.
 */
package app.res;

public abstract class IdRes {
	public static int barcode_avg_star = 0x7f0a005d;
	public static int barcode_back_btn = 0x7f0a005e;
	public static int barcode_direct_btn = 0x7f0a005f;
	public static int barcode_divider = 0x7f0a0060;
	/**
	 * editText sorts before focus1 because e precedes f, so this entry takes 0x7f0a0061, between
	 * barcode_divider at 0x7f0a0060 and barcode_focus1 at 0x7f0a0062.
	 */
	public static int barcode_editText = 0x7f0a0061;
	/**
	 * Same name as DrawableRes.barcode_focus1 (0x7f08008f); only the class qualifier distinguishes
	 * them, and a bare name is ambiguous if both classes are statically imported on demand.
	 */
	public static int barcode_focus1 = 0x7f0a0062;
	public static int barcode_focus2 = 0x7f0a0063;
	public static int barcode_img = 0x7f0a0064;
	/**
	 * barcode_isApp, barcode_isNew, barcode_onlyOnlYn and barcode_pkupDdcatYn share suffixes with
	 * goods_chip_isApp through goods_chip_pkupDdcatYn (0x7f0a015b to 0x7f0a015f) but hold
	 * different values, so code handling both groups needs the field from the matching group.
	 */
	public static int barcode_isApp = 0x7f0a0065;
	public static int barcode_isNew = 0x7f0a0066;
	public static int barcode_num = 0x7f0a0067;
	public static int barcode_onlyOnlYn = 0x7f0a0068;
	public static int barcode_pkupDdcatYn = 0x7f0a0069;
	public static int barcode_price = 0x7f0a006a;
	public static int barcode_star_img = 0x7f0a006b;
	public static int barcode_sub_image1 = 0x7f0a006c;
	public static int barcode_sub_image2 = 0x7f0a006d;
	public static int barcode_sub_text1 = 0x7f0a006e;
	public static int barcode_sub_text2 = 0x7f0a006f;
	public static int barcode_title = 0x7f0a0070;
	public static int barcode_viewers = 0x7f0a0071;
	/**
	 * The value jumps from 0x7f0a0071 to 0x7f0a0079 here, so neighbours in the listing need not be
	 * neighbours in value.
	 */
	public static int bottomSheetContainer = 0x7f0a0079;
	/**
	 * btn1 through btn7 run 0x7f0a0083 to 0x7f0a0089 in steps of one, so btnN equals 0x7f0a0082 +
	 * N for N from 1 to 7. For example, btn4 is 0x7f0a0082 + 4 = 0x7f0a0086.
	 */
	public static int btn1 = 0x7f0a0083;
	public static int btn2 = 0x7f0a0084;
	public static int btn3 = 0x7f0a0085;
	public static int btn4 = 0x7f0a0086;
	public static int btn5 = 0x7f0a0087;
	public static int btn6 = 0x7f0a0088;
	public static int btn7 = 0x7f0a0089;
	/**
	 * Names sort by character, not by number, so btn99 comes right after btn7 and takes
	 * 0x7f0a008a. The btnN formula above cannot be extended past 7.
	 */
	public static int btn99 = 0x7f0a008a;
	public static int btn_cancel = 0x7f0a008e;
	public static int btn_check = 0x7f0a008f;
	public static int btn_check_layout = 0x7f0a0090;
	public static int btn_check_title = 0x7f0a0091;
	public static int btn_location = 0x7f0a0092;
	public static int btn_ok = 0x7f0a0093;
	public static int btn_product = 0x7f0a0094;
	public static int circularTextView = 0x7f0a00a9;
	public static int constraint_start_pause = 0x7f0a00b5;
	public static int current_time = 0x7f0a00c0;
	public static int cv_profile = 0x7f0a00c4;
	public static int cv_reply_profile = 0x7f0a00c5;
	public static int decoratedBarcodeView = 0x7f0a00cb;
	public static int detectView = 0x7f0a00d4;
	public static int dimView = 0x7f0a00d6;
	public static int direct_background = 0x7f0a00d9;
	public static int et_pin_no = 0x7f0a00f8;
	public static int exo_progress = 0x7f0a011b;
	public static int exo_progress_red = 0x7f0a011d;
	public static int festival_img = 0x7f0a012f;
	public static int festival_left_str_1 = 0x7f0a0130;
	public static int festival_left_str_2 = 0x7f0a0131;
	public static int festival_motion = 0x7f0a0132;
	public static int festival_right_str_1 = 0x7f0a0133;
	public static int festival_right_str_2 = 0x7f0a0134;
	public static int fl_view_count = 0x7f0a0149;
	/**
	 * Capitals such as B (0x42) sort below underscore (0x5F), so goodsBest through goodsUnit
	 * (0x7f0a0154 to 0x7f0a015a) precede goods_chip_isApp at 0x7f0a015b.
	 */
	public static int goodsBest = 0x7f0a0154;
	public static int goodsCart = 0x7f0a0155;
	public static int goodsContainer = 0x7f0a0156;
	public static int goodsImage = 0x7f0a0157;
	public static int goodsName = 0x7f0a0158;
	public static int goodsPrice = 0x7f0a0159;
	public static int goodsUnit = 0x7f0a015a;
	public static int goods_chip_isApp = 0x7f0a015b;
	public static int goods_chip_isNew = 0x7f0a015c;
	public static int goods_chip_layout = 0x7f0a015d;
	public static int goods_chip_onlyOnlYn = 0x7f0a015e;
	public static int goods_chip_pkupDdcatYn = 0x7f0a015f;
	public static int guide_background = 0x7f0a0165;
	public static int guide_btn = 0x7f0a0166;
	public static int guide_indicator = 0x7f0a0167;
	public static int guide_viewpager = 0x7f0a0168;
	public static int headerContainer = 0x7f0a016a;
	public static int iv_alarm = 0x7f0a0186;
	public static int iv_back = 0x7f0a0187;
	public static int iv_badge = 0x7f0a0188;
	public static int iv_camera = 0x7f0a0189;
	public static int iv_category = 0x7f0a018a;
	public static int iv_chat = 0x7f0a018b;
	public static int iv_close = 0x7f0a018c;
	public static int iv_export = 0x7f0a018d;
	public static int iv_home = 0x7f0a018e;
	public static int iv_interaction = 0x7f0a018f;
	public static int iv_kakao = 0x7f0a0190;
	public static int iv_light = 0x7f0a0191;
	public static int iv_like = 0x7f0a0192;
	public static int iv_local = 0x7f0a0193;
	public static int iv_logo = 0x7f0a0194;
	public static int iv_map = 0x7f0a0195;
	public static int iv_more = 0x7f0a0196;
	public static int iv_mute = 0x7f0a0197;
	public static int iv_picture = 0x7f0a0198;
	public static int iv_play = 0x7f0a0199;
	public static int iv_profile = 0x7f0a019a;
	public static int iv_push_toggle = 0x7f0a019b;
	public static int iv_scrap = 0x7f0a019c;
	public static int iv_search = 0x7f0a019d;
	public static int iv_setting = 0x7f0a019e;
	public static int iv_short_exit = 0x7f0a019f;
	public static int iv_short_logo = 0x7f0a01a0;
	public static int iv_short_view = 0x7f0a01a1;
	public static int iv_splash = 0x7f0a01a2;
	public static int iv_today = 0x7f0a01a3;
	public static int iv_tooltip = 0x7f0a01a4;
	public static int iv_write = 0x7f0a01a5;
	public static int ll_action_container = 0x7f0a01b5;
	public static int ll_category = 0x7f0a01b6;
	public static int ll_delete = 0x7f0a01b7;
	public static int ll_desc_container = 0x7f0a01b8;
	public static int ll_lately = 0x7f0a01b9;
	public static int ll_modify = 0x7f0a01ba;
	public static int ll_more = 0x7f0a01bb;
	public static int ll_my = 0x7f0a01bc;
	public static int ll_ok = 0x7f0a01bd;
	public static int ll_pin_no = 0x7f0a01be;
	public static int ll_recommand = 0x7f0a01bf;
	public static int ll_reply_container = 0x7f0a01c0;
	public static int ll_report = 0x7f0a01c1;
	public static int ll_share = 0x7f0a01c2;
	public static int ll_today = 0x7f0a01c3;
	public static int ll_video_container = 0x7f0a01c4;
	public static int nested_webview = 0x7f0a020b;
	public static int overlayView = 0x7f0a021f;
	public static int parent = 0x7f0a0225;
	public static int playerView = 0x7f0a0230;
	public static int previewView = 0x7f0a0234;
	/**
	 * Same name as DrawableRes.progress (0x7f0801cf); the two values are unrelated.
	 */
	public static int progress = 0x7f0a0235;
	public static int ptrFrameLayout = 0x7f0a0239;
	public static int recyclerView = 0x7f0a0242;
	/**
	 * Same name as RawRes.refresh (0x7f110004); the class qualifier decides which value is read.
	 */
	public static int refresh = 0x7f0a0243;
	public static int reply_container = 0x7f0a0244;
	public static int rl_barcode_scan = 0x7f0a024d;
	public static int rl_container = 0x7f0a024e;
	public static int rl_more = 0x7f0a024f;
	public static int rl_splash = 0x7f0a0250;
	public static int rl_splash_img = 0x7f0a0251;
	public static int scan_back = 0x7f0a0258;
	public static int settingBtn = 0x7f0a027a;
	public static int settingView = 0x7f0a027b;
	/**
	 * The short_comment_ block covers 0x7f0a027e to 0x7f0a02ab without a gap. Comment and reply
	 * fields differ only by an inner reply_ word, as in short_comment_like (0x7f0a028b) against
	 * short_comment_reply_like (0x7f0a0299). A mix-up still compiles and reads the other value.
	 */
	public static int short_comment_bottom_layout = 0x7f0a027e;
	public static int short_comment_content = 0x7f0a027f;
	public static int short_comment_delete_layout = 0x7f0a0280;
	public static int short_comment_edit = 0x7f0a0281;
	public static int short_comment_edit_layout = 0x7f0a0282;
	public static int short_comment_empty_layout = 0x7f0a0283;
	public static int short_comment_expand = 0x7f0a0284;
	public static int short_comment_expand_layout = 0x7f0a0285;
	public static int short_comment_input = 0x7f0a0286;
	public static int short_comment_input_close = 0x7f0a0287;
	public static int short_comment_input_send = 0x7f0a0288;
	public static int short_comment_input_status = 0x7f0a0289;
	public static int short_comment_layout = 0x7f0a028a;
	public static int short_comment_like = 0x7f0a028b;
	public static int short_comment_like_cnt = 0x7f0a028c;
	public static int short_comment_like_layout = 0x7f0a028d;
	public static int short_comment_login = 0x7f0a028e;
	public static int short_comment_modify = 0x7f0a028f;
	public static int short_comment_modify_layout = 0x7f0a0290;
	public static int short_comment_name = 0x7f0a0291;
	public static int short_comment_profile = 0x7f0a0292;
	public static int short_comment_recycler_view = 0x7f0a0293;
	public static int short_comment_reply_bottom_layout = 0x7f0a0294;
	public static int short_comment_reply_content = 0x7f0a0295;
	public static int short_comment_reply_delete_layout = 0x7f0a0296;
	public static int short_comment_reply_edit_layout = 0x7f0a0297;
	public static int short_comment_reply_layout = 0x7f0a0298;
	public static int short_comment_reply_like = 0x7f0a0299;
	public static int short_comment_reply_like_cnt = 0x7f0a029a;
	public static int short_comment_reply_like_layout = 0x7f0a029b;
	public static int short_comment_reply_modify = 0x7f0a029c;
	public static int short_comment_reply_modify_layout = 0x7f0a029d;
	public static int short_comment_reply_name = 0x7f0a029e;
	public static int short_comment_reply_profile = 0x7f0a029f;
	public static int short_comment_reply_report = 0x7f0a02a0;
	public static int short_comment_reply_report_layout = 0x7f0a02a1;
	public static int short_comment_reply_write = 0x7f0a02a2;
	public static int short_comment_reply_write_date = 0x7f0a02a3;
	public static int short_comment_reply_write_layout = 0x7f0a02a4;
	public static int short_comment_reply_writer = 0x7f0a02a5;
	public static int short_comment_report = 0x7f0a02a6;
	public static int short_comment_report_layout = 0x7f0a02a7;
	public static int short_comment_text_layout = 0x7f0a02a8;
	public static int short_comment_write_date = 0x7f0a02a9;
	public static int short_comment_write_layout = 0x7f0a02aa;
	public static int short_comment_writer = 0x7f0a02ab;
	/**
	 * short_commnet_count sorts after all short_comment_ entries because n follows e at the
	 * eleventh character, which gives it 0x7f0a02ac.
	 */
	public static int short_commnet_count = 0x7f0a02ac;
	public static int short_expand = 0x7f0a02ad;
	public static int short_goods_content_layout = 0x7f0a02ae;
	public static int short_goods_heart = 0x7f0a02af;
	public static int short_goods_heart_layout = 0x7f0a02b0;
	public static int short_goods_img = 0x7f0a02b1;
	public static int short_goods_layout = 0x7f0a02b2;
	public static int short_goods_name = 0x7f0a02b3;
	public static int short_goods_price = 0x7f0a02b4;
	public static int short_goods_recyclerView = 0x7f0a02b5;
	/**
	 * Same name as DrawableRes.short_hashtag (0x7f0801eb), with a different value.
	 */
	public static int short_hashtag = 0x7f0a02b6;
	public static int short_hashtag_layout = 0x7f0a02b7;
	public static int short_hashtag_recyclerView = 0x7f0a02b8;
	public static int short_mention_close = 0x7f0a02b9;
	public static int short_mention_layout = 0x7f0a02ba;
	public static int short_mention_nick_name = 0x7f0a02bb;
	public static int short_mention_profile = 0x7f0a02bc;
	public static int short_mention_view = 0x7f0a02bd;
	public static int short_more_delete_layout = 0x7f0a02be;
	public static int short_more_modify_layout = 0x7f0a02bf;
	public static int short_more_report_layout = 0x7f0a02c0;
	public static int short_reply_recycler_view = 0x7f0a02c1;
	public static int short_scroll_view = 0x7f0a02c2;
	public static int short_share_band = 0x7f0a02c3;
	public static int short_share_facebook = 0x7f0a02c4;
	public static int short_share_kakao = 0x7f0a02c5;
	public static int short_share_line = 0x7f0a02c6;
	public static int short_share_message = 0x7f0a02c7;
	public static int short_share_url = 0x7f0a02c8;
	public static int short_tag_product = 0x7f0a02c9;
	public static int sv_content = 0x7f0a02f3;
	public static int sw_qr = 0x7f0a02f4;
	public static int sw_shake = 0x7f0a02f5;
	public static int tag_adult = 0x7f0a02fb;
	/**
	 * The tag_ entries skip values: tag_adult is 0x7f0a02fb and tag_plan is 0x7f0a02ff.
	 */
	public static int tag_plan = 0x7f0a02ff;
	public static int tag_restock = 0x7f0a0300;
	public static int tag_sold_out = 0x7f0a0302;
	/**
	 * textPlan, textRestock and textSold (0x7f0a030b to 0x7f0a030d) precede text_layout at
	 * 0x7f0a0315 because capitals sort below underscore.
	 */
	public static int textPlan = 0x7f0a030b;
	public static int textRestock = 0x7f0a030c;
	public static int textSold = 0x7f0a030d;
	public static int text_layout = 0x7f0a0315;
	public static int toastMessage = 0x7f0a0321;
	public static int total_time = 0x7f0a0325;
	public static int tv_alarm = 0x7f0a032f;
	public static int tv_barcode = 0x7f0a0330;
	public static int tv_cache_delete = 0x7f0a0331;
	public static int tv_camera = 0x7f0a0332;
	public static int tv_cancel = 0x7f0a0333;
	public static int tv_chat = 0x7f0a0334;
	public static int tv_contents = 0x7f0a0335;
	public static int tv_delete = 0x7f0a0336;
	public static int tv_error = 0x7f0a0337;
	public static int tv_export = 0x7f0a0338;
	public static int tv_image = 0x7f0a0339;
	public static int tv_like = 0x7f0a033a;
	public static int tv_long_contents = 0x7f0a033b;
	public static int tv_map = 0x7f0a033c;
	public static int tv_name = 0x7f0a033d;
	public static int tv_ok = 0x7f0a033e;
	public static int tv_picture = 0x7f0a033f;
	public static int tv_pin = 0x7f0a0340;
	public static int tv_qr = 0x7f0a0341;
	public static int tv_reason = 0x7f0a0342;
	public static int tv_register = 0x7f0a0343;
	public static int tv_scrap = 0x7f0a0344;
	/**
	 * tv_serinfo, tv_serverAddress and tv_serverInfo first differ after tv_ser, ordering i before
	 * v and then A before I. This gives 0x7f0a0345, 0x7f0a0346 and 0x7f0a0347.
	 */
	public static int tv_serinfo = 0x7f0a0345;
	public static int tv_serverAddress = 0x7f0a0346;
	public static int tv_serverInfo = 0x7f0a0347;
	public static int tv_setting = 0x7f0a0348;
	public static int tv_shake = 0x7f0a0349;
	public static int tv_short_main_title = 0x7f0a034a;
	public static int tv_short_view = 0x7f0a034b;
	public static int tv_shorts_contents = 0x7f0a034c;
	public static int tv_shorts_title = 0x7f0a034d;
	public static int tv_title = 0x7f0a034e;
	public static int tv_update = 0x7f0a034f;
	public static int tv_version = 0x7f0a0350;
	public static int tv_write_date = 0x7f0a0351;
	public static int viewpager_shorts = 0x7f0a0363;
	public static int webViewLayout = 0x7f0a0367;
	public static int zxing_barcode_surface = 0x7f0a037b;
	/**
	 * Highest value in the class. Its low half, 0x0385 (901), exceeds the 267 fields here, so low
	 * halves are not positions in this listing.
	 */
	public static int zxing_viewfinder_view = 0x7f0a0385;
}

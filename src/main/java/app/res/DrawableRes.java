/*
 * Maps drawable names to int identifiers through public static fields on an abstract class that
 * declares no methods, so callers read them as DrawableRes.name with no setup first. Every value
 * here starts with 0x7f08, which keeps it apart from the 0x7f06, 0x7f09, 0x7f0a, 0x7f0d and 0x7f11
 * groups in the sibling classes. For example, (0x7f080087 >> 16) & 0xff gives 0x08. The fields are
 * not final, so any assignment changes the value every later reader sees, and none of them can
 * serve as a switch case label.
 */
package app.res;

/**
 * Being abstract stops the class from being created with new, while its implicit constructor still
 * allows a subclass; every member is static, so an instance would carry no state of its own.
 */
public abstract class DrawableRes {
	/**
	 * The listing follows the character order of the names, and the values rise with it:
	 * backgroud_writer (0x7f080087) sorts before background_comment_login (0x7f080088) because d
	 * comes before n at the ninth character.
	 */
	public static int backgroud_writer = 0x7f080087;
	public static int background_comment_login = 0x7f080088;
	public static int background_splash = 0x7f080089;
	public static int badge_crew = 0x7f08008a;
	public static int barcode_background = 0x7f08008b;
	public static int barcode_dialog_background = 0x7f08008c;
	public static int barcode_direct_edit_background = 0x7f08008d;
	public static int barcode_direct_pop_background = 0x7f08008e;
	/**
	 * Shares its name with IdRes.barcode_focus1 (0x7f0a0062) but not its value, so the class
	 * qualifier decides which one a reference gets; with both classes statically imported on
	 * demand, a bare use of the name fails to compile as ambiguous.
	 */
	public static int barcode_focus1 = 0x7f08008f;
	public static int barcode_focus2 = 0x7f080090;
	public static int barcode_guide_background = 0x7f080091;
	/**
	 * From barcode_focus1 at 0x7f08008f to barcode_sub_img3 at 0x7f08009d the values step by
	 * exactly one.
	 */
	public static int barcode_main_img1 = 0x7f080092;
	public static int barcode_main_img2 = 0x7f080093;
	public static int barcode_main_img3 = 0x7f080094;
	public static int barcode_no_search = 0x7f080095;
	public static int barcode_pop_background = 0x7f080096;
	public static int barcode_product_black = 0x7f080097;
	public static int barcode_product_full_red = 0x7f080098;
	public static int barcode_product_orange = 0x7f080099;
	public static int barcode_product_red = 0x7f08009a;
	public static int barcode_sub_img1 = 0x7f08009b;
	public static int barcode_sub_img2 = 0x7f08009c;
	public static int barcode_sub_img3 = 0x7f08009d;
	public static int beauty = 0x7f08009e;
	public static int bg_blind = 0x7f08009f;
	public static int bg_cart_red = 0x7f0800a0;
	public static int bg_cart_white = 0x7f0800a1;
	public static int bg_dialog_cancel = 0x7f0800a2;
	public static int bg_dialog_green = 0x7f0800a3;
	public static int bg_dialog_ok = 0x7f0800a4;
	public static int bg_gift_card = 0x7f0800a5;
	public static int bg_gift_card_item = 0x7f0800a6;
	public static int bg_more = 0x7f0800a7;
	public static int bg_profile = 0x7f0800a8;
	public static int bg_search = 0x7f0800a9;
	public static int bg_setting_btn = 0x7f0800aa;
	public static int bg_small_cate = 0x7f0800ab;
	/**
	 * Steps are not always one: this entry is 0x7f0800ad, the next is 0x7f0800ae, and the one
	 * after jumps to 0x7f0800b3. No identifier should be derived by adding an offset to another.
	 */
	public static int bottom_navigation_shape = 0x7f0800ad;
	public static int btn_barcode_guide = 0x7f0800ae;
	public static int btn_pageprev_gnb = 0x7f0800b3;
	public static int btn_shorts_back = 0x7f0800b8;
	public static int checkbox = 0x7f0800b9;
	public static int checkbox_drawable = 0x7f0800ba;
	public static int checkbox_off = 0x7f0800bb;
	/**
	 * Same name as RawRes.circle (0x7f110000), and heart below likewise matches RawRes.heart
	 * (0x7f110002); the pairs hold unrelated values and only the class qualifier tells them apart.
	 */
	public static int circle = 0x7f0800bc;
	public static int close_banner = 0x7f0800bd;
	public static int close_tooltip = 0x7f0800c0;
	public static int clover = 0x7f0800c1;
	public static int comment_cursor = 0x7f0800c2;
	public static int daiso_spring_splash = 0x7f0800d6;
	public static int default_profile = 0x7f0800d7;
	public static int diver_flag = 0x7f0800dd;
	public static int edittext_background = 0x7f0800df;
	public static int edittext_custom = 0x7f0800e0;
	public static int heart = 0x7f080134;
	/**
	 * The ic_launcher_ entries sort ahead of all ico_ entries because underscore (0x5F) is lower
	 * than lowercase o, which is why ic_launcher_foreground at 0x7f08013a precedes ico_alarm at
	 * 0x7f080143.
	 */
	public static int ic_launcher_background = 0x7f080139;
	public static int ic_launcher_foreground = 0x7f08013a;
	public static int ico_alarm = 0x7f080143;
	public static int ico_alarm_gnb = 0x7f080144;
	public static int ico_arrow_left = 0x7f080145;
	public static int ico_btn_prod_cart = 0x7f080146;
	public static int ico_camera = 0x7f080147;
	public static int ico_cart_gnb = 0x7f080148;
	public static int ico_cart_main_gnb = 0x7f080149;
	/**
	 * A name that extends another sorts directly after it and takes the next value, here
	 * 0x7f08014a after ico_cart_main_gnb at 0x7f080149.
	 */
	public static int ico_cart_main_gnb_black = 0x7f08014a;
	public static int ico_cart_tabbar = 0x7f08014b;
	public static int ico_category_red_tabbar = 0x7f08014c;
	public static int ico_category_tabbar = 0x7f08014d;
	public static int ico_chat = 0x7f08014e;
	public static int ico_chat_black = 0x7f08014f;
	public static int ico_close = 0x7f080150;
	public static int ico_contents_tabbar = 0x7f080151;
	public static int ico_contnts_like = 0x7f080152;
	public static int ico_contnts_like_black = 0x7f080153;
	public static int ico_contnts_like_red = 0x7f080154;
	public static int ico_delete = 0x7f080155;
	public static int ico_empty_chat = 0x7f080156;
	public static int ico_export = 0x7f080157;
	public static int ico_export_black = 0x7f080158;
	public static int ico_heart = 0x7f080159;
	public static int ico_heart_fill = 0x7f08015a;
	public static int ico_home_gnb = 0x7f08015b;
	public static int ico_home_tabbar = 0x7f08015c;
	public static int ico_kakao = 0x7f08015d;
	public static int ico_lately_tabbar = 0x7f08015e;
	public static int ico_light_off = 0x7f08015f;
	public static int ico_light_on = 0x7f080160;
	public static int ico_local_gnb = 0x7f080161;
	public static int ico_local_main_gnb = 0x7f080162;
	public static int ico_map = 0x7f080163;
	public static int ico_maypage_tabbar = 0x7f080164;
	public static int ico_new = 0x7f080165;
	public static int ico_picture = 0x7f080166;
	public static int ico_qr_gnb = 0x7f080167;
	public static int ico_qr_main_gnb = 0x7f080168;
	public static int ico_qr_main_gnb_black = 0x7f080169;
	public static int ico_report = 0x7f08016a;
	public static int ico_rewrite = 0x7f08016b;
	public static int ico_scrap = 0x7f08016c;
	public static int ico_scrap_black = 0x7f08016d;
	public static int ico_scrap_red = 0x7f08016e;
	public static int ico_search_gnb = 0x7f08016f;
	public static int ico_search_gnb_black = 0x7f080170;
	public static int ico_search_main_gnb = 0x7f080171;
	public static int ico_setting_gnb = 0x7f080172;
	public static int ico_shorts_more = 0x7f080173;
	public static int ico_shorts_search = 0x7f080174;
	public static int ico_star = 0x7f080175;
	public static int ico_today = 0x7f080176;
	public static int ico_today_sel = 0x7f080177;
	public static int ico_tooltip = 0x7f080178;
	public static int ico_warning = 0x7f080179;
	public static int ico_writer = 0x7f08017a;
	public static int ico_x_gnb = 0x7f08017b;
	public static int ico_x_gnb_black = 0x7f08017c;
	public static int img_barcode = 0x7f08017d;
	public static int loading_spinner = 0x7f08017e;
	public static int logo = 0x7f080180;
	public static int logo_red = 0x7f080181;
	public static int main_logo = 0x7f08018d;
	public static int main_tooltip = 0x7f08018e;
	public static int pop_radius = 0x7f0801cd;
	/**
	 * For the same underscore-before-letter reason, pop_radius (0x7f0801cd) precedes popover_01
	 * (0x7f0801ce).
	 */
	public static int popover_01 = 0x7f0801ce;
	/**
	 * Same name as IdRes.progress (0x7f0a0235), with a different value, so the two must not be
	 * swapped.
	 */
	public static int progress = 0x7f0801cf;
	public static int push_icon = 0x7f0801d1;
	public static int reply_background = 0x7f0801d2;
	public static int reply_border = 0x7f0801d3;
	public static int rounded_background = 0x7f0801d4;
	public static int rounded_bottom_sheet_background = 0x7f0801d5;
	public static int setting_switch_thumb = 0x7f0801d6;
	public static int setting_switch_thumb_off = 0x7f0801d7;
	public static int setting_switch_thumb_on = 0x7f0801d8;
	public static int setting_switch_track = 0x7f0801d9;
	public static int setting_switch_track_off = 0x7f0801da;
	public static int setting_switch_track_on = 0x7f0801db;
	public static int setting_toggle_off = 0x7f0801dc;
	public static int setting_toggle_on = 0x7f0801dd;
	public static int share_border = 0x7f0801df;
	public static int share_clipboard_icon = 0x7f0801e0;
	public static int short_background = 0x7f0801e1;
	public static int short_background_dim = 0x7f0801e2;
	public static int short_band_icon = 0x7f0801e3;
	public static int short_chat_icon = 0x7f0801e4;
	public static int short_exit_icon = 0x7f0801e5;
	public static int short_expand_icon = 0x7f0801e6;
	public static int short_export_icon = 0x7f0801e7;
	public static int short_facebook_icon = 0x7f0801e8;
	public static int short_fold_icon = 0x7f0801e9;
	public static int short_goods = 0x7f0801ea;
	/**
	 * Same name as IdRes.short_hashtag (0x7f0a02b6); the qualifier picks which value is read.
	 */
	public static int short_hashtag = 0x7f0801eb;
	public static int short_hashtag_gradient = 0x7f0801ec;
	public static int short_heart_20 = 0x7f0801ed;
	public static int short_heart_fill_20 = 0x7f0801ee;
	public static int short_heart_fill_icon = 0x7f0801ef;
	public static int short_heart_icon = 0x7f0801f0;
	public static int short_interaction_thumbsup = 0x7f0801f1;
	public static int short_kakao_icon = 0x7f0801f2;
	public static int short_line_icon = 0x7f0801f3;
	public static int short_logo_icon = 0x7f0801f4;
	public static int short_message_icon = 0x7f0801f5;
	public static int short_more_icon = 0x7f0801f6;
	public static int short_mute_off_icon = 0x7f0801f7;
	public static int short_mute_on_icon = 0x7f0801f8;
	public static int short_play_icon = 0x7f0801f9;
	public static int short_scrap_fill_icon = 0x7f0801fa;
	public static int short_scrap_icon = 0x7f0801fb;
	public static int short_search_icon = 0x7f0801fc;
	public static int short_send_icon = 0x7f0801fd;
	public static int short_send_icon_active = 0x7f0801fe;
	public static int short_send_icon_gray = 0x7f0801ff;
	public static int short_thumbsup_fill_icon = 0x7f080200;
	public static int short_thumbsup_icon = 0x7f080201;
	public static int short_unfold_icon = 0x7f080202;
	public static int short_view_icon = 0x7f080203;
	public static int short_view_rounded = 0x7f080204;
	public static int short_write_icon = 0x7f080205;
	/**
	 * All short_ entries come before the shorts_ entries because underscore sorts below s, so
	 * short_write_icon at 0x7f080205 is followed by this one at 0x7f080206.
	 */
	public static int shorts_default_gradation = 0x7f080206;
	public static int shorts_gradation = 0x7f080207;
	public static int shorts_gradation_more = 0x7f080208;
	/**
	 * Same name as ColorRes.splash (0x7f0602fd); the two values differ in their second byte, 0x08
	 * here against 0x06 there.
	 */
	public static int splash = 0x7f080209;
	public static int splash_fill = 0x7f08020a;
	public static int tab_background = 0x7f08020d;
	public static int tag_pd_adult = 0x7f08020e;
	public static int tag_product_thumb = 0x7f08020f;
	public static int tag_product_track = 0x7f080210;
	public static int toast_background = 0x7f080212;
	/**
	 * Last in character order and highest in value. Its low half, 0x0215 (533), exceeds the 187
	 * fields in this class, so the low half is not a position in this listing.
	 */
	public static int update_img = 0x7f080215;
}

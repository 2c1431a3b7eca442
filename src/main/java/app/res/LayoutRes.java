/*
 * Names layout identifiers as public static int fields, all starting with 0x7f0d and listed in the
 * character order of their names with values rising along it. The fields are not final, so an
 * assignment anywhere changes what every later read returns.
 */
package app.res;

public abstract class LayoutRes {
	public static int activity_barcode = 0x7f0d001c;
	public static int activity_barcode_scan = 0x7f0d001d;
	public static int activity_main = 0x7f0d001e;
	/**
	 * activity_main at 0x7f0d001e is followed by this entry at 0x7f0d0020, so adjacent names need
	 * not hold adjacent values.
	 */
	public static int activity_setting = 0x7f0d0020;
	public static int activity_shorts = 0x7f0d0021;
	public static int activity_splash = 0x7f0d0022;
	public static int activity_start = 0x7f0d0023;
	public static int activity_sub_web = 0x7f0d0024;
	public static int barcode_scanner = 0x7f0d0025;
	public static int comment_input = 0x7f0d0028;
	public static int comment_item = 0x7f0d0029;
	public static int daiso_toast = 0x7f0d002d;
	public static int default_refresh = 0x7f0d002e;
	public static int dialog_barcode_direct = 0x7f0d003f;
	public static int dialog_barcode_guide = 0x7f0d0040;
	public static int dialog_barcode_product = 0x7f0d0041;
	public static int dialog_barcode_product_non_search = 0x7f0d0042;
	public static int dialog_barcode_product_not_yet = 0x7f0d0043;
	public static int dialog_blind = 0x7f0d0044;
	public static int dialog_custom = 0x7f0d0045;
	public static int dialog_permission_guide = 0x7f0d0046;
	public static int dialog_setting = 0x7f0d0047;
	public static int dialog_update_pop = 0x7f0d0048;
	public static int festival_refresh = 0x7f0d0055;
	/**
	 * Sorts right after festival_refresh as its extension and takes the next value, 0x7f0d0056.
	 */
	public static int festival_refresh_b = 0x7f0d0056;
	public static int fragment_guide = 0x7f0d0058;
	public static int fragment_short_comment = 0x7f0d0059;
	public static int fragment_short_more = 0x7f0d005a;
	public static int fragment_short_share_bottom_sheet = 0x7f0d005b;
	public static int fragment_shorts_play = 0x7f0d005c;
	public static int fragment_tag_product_bottom_sheet = 0x7f0d005d;
	public static int goods_item = 0x7f0d005e;
	public static int hashtag_item = 0x7f0d005f;
	public static int layout_bottom_navigation = 0x7f0d0060;
	public static int layout_video_controller = 0x7f0d0061;
	public static int mention_item = 0x7f0d0075;
	/**
	 * The value jumps from 0x7f0d0075 to 0x7f0d00a8 here.
	 */
	public static int reply_item = 0x7f0d00a8;
	public static int short_goods_item = 0x7f0d00ac;
}

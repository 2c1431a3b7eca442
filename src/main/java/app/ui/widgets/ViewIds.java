/*
 * Holds named int ids as public static fields that are not final, so each is read at run time and
 * any code can reassign it. The values rise strictly as the names sort by character code, and no
 * two fields share a value. In that order digits and uppercase letters come before the underscore,
 * and the underscore comes before lowercase letters. The range runs from 2131361807 to 2131362675
 * and does not overlap the values in LayoutIds.
 */
package app.ui.widgets;

public abstract class ViewIds {
	/**
	 * accessibility_action_clickable_span opens the range at 2131361807, one below
	 * accessibility_custom_action_0 at 2131361808.
	 */
	public static int accessibility_action_clickable_span = 2131361807;
	public static int accessibility_custom_action_0 = 2131361808;
	/**
	 * The custom actions follow string order, not numeric order: _1 is 2131361809, then _10
	 * through _19 take 2131361810 to 2131361819, and _2 only comes at 2131361820.
	 */
	public static int accessibility_custom_action_1 = 2131361809;
	public static int accessibility_custom_action_10 = 2131361810;
	public static int accessibility_custom_action_11 = 2131361811;
	public static int accessibility_custom_action_12 = 2131361812;
	public static int accessibility_custom_action_13 = 2131361813;
	public static int accessibility_custom_action_14 = 2131361814;
	public static int accessibility_custom_action_15 = 2131361815;
	public static int accessibility_custom_action_16 = 2131361816;
	public static int accessibility_custom_action_17 = 2131361817;
	public static int accessibility_custom_action_18 = 2131361818;
	public static int accessibility_custom_action_19 = 2131361819;
	/**
	 * Because of that order, the value for an index can't be worked out from the index; for
	 * example _3 is 2131361831 while _30 is 2131361832.
	 */
	public static int accessibility_custom_action_2 = 2131361820;
	public static int accessibility_custom_action_20 = 2131361821;
	public static int accessibility_custom_action_21 = 2131361822;
	public static int accessibility_custom_action_22 = 2131361823;
	public static int accessibility_custom_action_23 = 2131361824;
	public static int accessibility_custom_action_24 = 2131361825;
	public static int accessibility_custom_action_25 = 2131361826;
	public static int accessibility_custom_action_26 = 2131361827;
	public static int accessibility_custom_action_27 = 2131361828;
	public static int accessibility_custom_action_28 = 2131361829;
	public static int accessibility_custom_action_29 = 2131361830;
	public static int accessibility_custom_action_3 = 2131361831;
	public static int accessibility_custom_action_30 = 2131361832;
	public static int accessibility_custom_action_31 = 2131361833;
	public static int accessibility_custom_action_4 = 2131361834;
	public static int accessibility_custom_action_5 = 2131361835;
	public static int accessibility_custom_action_6 = 2131361836;
	public static int accessibility_custom_action_7 = 2131361837;
	public static int accessibility_custom_action_8 = 2131361838;
	/**
	 * The 32 custom action fields end at 2131361839, and action_bar follows at 2131361844, so four
	 * values between them belong to no field here.
	 */
	public static int accessibility_custom_action_9 = 2131361839;
	/**
	 * The action_ fields from action_bar to action_text run without gaps, 2131361844 through
	 * 2131361860.
	 */
	public static int action_bar = 2131361844;
	public static int action_bar_activity_content = 2131361845;
	public static int action_bar_container = 2131361846;
	public static int action_bar_root = 2131361847;
	public static int action_bar_spinner = 2131361848;
	public static int action_bar_subtitle = 2131361849;
	public static int action_bar_title = 2131361850;
	public static int action_container = 2131361851;
	public static int action_context_bar = 2131361852;
	public static int action_divider = 2131361853;
	public static int action_image = 2131361854;
	public static int action_menu_divider = 2131361855;
	public static int action_menu_presenter = 2131361856;
	public static int action_mode_bar = 2131361857;
	public static int action_mode_bar_stub = 2131361858;
	public static int action_mode_close_button = 2131361859;
	public static int action_text = 2131361860;
	/**
	 * actions sorts after action_text because the underscore comes before the letter s, so its
	 * value 2131361861 follows action_text's 2131361860.
	 */
	public static int actions = 2131361861;
	public static int activity_chooser_view_content = 2131361862;
	public static int add = 2131361863;
	public static int alertTitle = 2131361866;
	public static int async = 2131361879;
	public static int blocking = 2131361911;
	public static int buttonPanel = 2131361941;
	public static int checkbox = 2131361957;
	public static int checked = 2131361958;
	public static int chronometer = 2131361959;
	public static int content = 2131361975;
	public static int contentPanel = 2131361976;
	public static int custom = 2131361985;
	public static int customPanel = 2131361986;
	public static int decor_content_parent = 2131361994;
	public static int default_activity_button = 2131361996;
	public static int dialog_button = 2131362005;
	public static int dot = 2131362016;
	public static int edit_query = 2131362031;
	/**
	 * expand_activities_button comes before expanded_menu for the same reason, since the
	 * underscore sorts before e; the two are one apart at 2131362092 and 2131362093.
	 */
	public static int expand_activities_button = 2131362092;
	public static int expanded_menu = 2131362093;
	public static int forever = 2131362124;
	public static int group_divider = 2131362146;
	public static int home = 2131362158;
	public static int icon = 2131362162;
	public static int icon_group = 2131362163;
	public static int image = 2131362168;
	public static int info = 2131362176;
	public static int italic = 2131362180;
	public static int item_touch_helper_previous_elevation = 2131362181;
	public static int line1 = 2131362224;
	public static int line3 = 2131362225;
	/**
	 * listMode comes before list_item because uppercase M sorts before the underscore; their
	 * values are 2131362227 and 2131362228.
	 */
	public static int listMode = 2131362227;
	public static int list_item = 2131362228;
	public static int message = 2131362274;
	public static int multiply = 2131362307;
	public static int none = 2131362323;
	public static int normal = 2131362324;
	public static int notification_background = 2131362326;
	public static int notification_main_column = 2131362327;
	public static int notification_main_column_container = 2131362328;
	public static int off = 2131362329;
	public static int on = 2131362330;
	public static int parentPanel = 2131362342;
	public static int progress_circular = 2131362359;
	public static int progress_horizontal = 2131362360;
	public static int radio = 2131362367;
	public static int right_icon = 2131362379;
	public static int right_side = 2131362380;
	public static int screen = 2131362393;
	public static int scrollIndicatorDown = 2131362395;
	public static int scrollIndicatorUp = 2131362396;
	public static int scrollView = 2131362397;
	public static int search_badge = 2131362399;
	public static int search_bar = 2131362400;
	public static int search_button = 2131362402;
	public static int search_close_btn = 2131362403;
	public static int search_edit_frame = 2131362404;
	public static int search_go_btn = 2131362405;
	public static int search_mag_icon = 2131362406;
	public static int search_plate = 2131362407;
	public static int search_src_text = 2131362408;
	/**
	 * search_voice_btn jumps to 2131362422 from search_src_text at 2131362408, so nothing here
	 * holds the thirteen values in between.
	 */
	public static int search_voice_btn = 2131362422;
	public static int select_dialog_listview = 2131362423;
	public static int shortcut = 2131362506;
	public static int spacer = 2131362520;
	public static int split_action_bar = 2131362524;
	public static int spring_dot = 2131362528;
	public static int src_atop = 2131362530;
	public static int src_in = 2131362531;
	public static int src_over = 2131362532;
	/**
	 * submenuarrow and submit_area are adjacent at 2131362543 and 2131362544, since n sorts before
	 * t.
	 */
	public static int submenuarrow = 2131362543;
	public static int submit_area = 2131362544;
	public static int tabMode = 2131362550;
	/**
	 * The tag_ fields are not contiguous: tag_accessibility_pane_title at 2131362554 is followed
	 * by tag_screen_reader_focusable at 2131362561.
	 */
	public static int tag_accessibility_actions = 2131362551;
	public static int tag_accessibility_clickable_spans = 2131362552;
	public static int tag_accessibility_heading = 2131362553;
	public static int tag_accessibility_pane_title = 2131362554;
	public static int tag_screen_reader_focusable = 2131362561;
	public static int tag_transition_group = 2131362564;
	public static int tag_unhandled_key_event_manager = 2131362565;
	public static int tag_unhandled_key_listeners = 2131362566;
	public static int text = 2131362568;
	public static int text2 = 2131362569;
	/**
	 * textSpacerNoButtons sorts after text2 because the digit 2 comes before uppercase S; its
	 * value skips from 2131362569 to 2131362574.
	 */
	public static int textSpacerNoButtons = 2131362574;
	public static int textSpacerNoTitle = 2131362575;
	public static int time = 2131362589;
	public static int title = 2131362590;
	/**
	 * titleDividerNoCustom comes before title_template because uppercase D sorts before the
	 * underscore; their values are 2131362591 and 2131362592.
	 */
	public static int titleDividerNoCustom = 2131362591;
	public static int title_template = 2131362592;
	public static int topPanel = 2131362596;
	public static int unchecked = 2131362646;
	public static int uniform = 2131362647;
	public static int up = 2131362649;
	public static int worm_dot = 2131362673;
	/**
	 * wrap_content closes the range at 2131362675, two above worm_dot at 2131362673.
	 */
	public static int wrap_content = 2131362675;
}

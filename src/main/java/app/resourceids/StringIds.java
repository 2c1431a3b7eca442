/*
 * Defines integer IDs for string resources as public static fields, one per string name, so other
 * code can refer to a string by number wherever a string resource ID is expected. The class is
 * abstract and declares no methods, so it only holds these fields. Because the fields are not
 * final, they are not inlined as compile-time constants: every read takes the field's current
 * value, and any code can change one.
 */
package app.resourceids;

/** String resource IDs. */
public abstract class StringIds {
    /**
     * The abc_ values run without a gap from 2131886192 to 2131886218, one apart in declaration
     * order, so each name in this group has its own ID.
     */
    public static int abc_action_bar_home_description = 2131886192;
    public static int abc_action_bar_up_description = 2131886193;
    public static int abc_action_menu_overflow_description = 2131886194;
    public static int abc_action_mode_done = 2131886195;
    public static int abc_activity_chooser_view_see_all = 2131886196;
    public static int abc_activitychooserview_choose_application = 2131886197;
    public static int abc_capital_off = 2131886198;
    public static int abc_capital_on = 2131886199;
    public static int abc_menu_alt_shortcut_label = 2131886200;
    public static int abc_menu_ctrl_shortcut_label = 2131886201;
    public static int abc_menu_delete_shortcut_label = 2131886202;
    public static int abc_menu_enter_shortcut_label = 2131886203;
    public static int abc_menu_function_shortcut_label = 2131886204;
    public static int abc_menu_meta_shortcut_label = 2131886205;
    public static int abc_menu_shift_shortcut_label = 2131886206;
    public static int abc_menu_space_shortcut_label = 2131886207;
    public static int abc_menu_sym_shortcut_label = 2131886208;
    public static int abc_prepend_shortcut_label = 2131886209;
    public static int abc_search_hint = 2131886210;
    public static int abc_searchview_description_clear = 2131886211;
    public static int abc_searchview_description_query = 2131886212;
    public static int abc_searchview_description_search = 2131886213;
    public static int abc_searchview_description_submit = 2131886214;
    public static int abc_searchview_description_voice = 2131886215;
    public static int abc_shareactionprovider_share_with = 2131886216;
    public static int abc_shareactionprovider_share_with_application = 2131886217;
    public static int abc_toolbar_collapse_description = 2131886218;
    /**
     * After the abc_ group the IDs keep rising but with gaps, for example 2131886218 to 2131886221
     * and 2131886274 to 2131886356, so the class lists only some of the IDs in its range.
     */
    public static int app_name = 2131886221;
    public static int copy_toast_msg = 2131886274;
    public static int fallback_menu_item_copy_link = 2131886356;
    public static int fallback_menu_item_open_in_browser = 2131886357;
    public static int fallback_menu_item_share_link = 2131886358;
    public static int naveroauthlogin_string_browser_app_issue = 2131886506;
    public static int naveroauthlogin_string_getting_token = 2131886507;
    public static int naveroauthlogin_string_group_id_not_available = 2131886508;
    public static int naveroauthlogin_string_msg_naverapp_download_desc = 2131886509;
    public static int naveroauthlogin_string_msg_naverapp_download_link = 2131886510;
    public static int naveroauthlogin_string_network_state_not_available = 2131886511;
    public static int naveroauthlogin_string_token_invalid = 2131886512;
    public static int naveroauthlogin_string_update_naverapp = 2131886513;
    public static int retry = 2131886540;
    public static int search_menu_title = 2131886541;
    public static int status_bar_notification_info_overflow = 2131886615;
    public static int use_application = 2131886627;
}

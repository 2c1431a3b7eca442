/*
 * Defines integer IDs for layout resources as public static fields, one per layout name, so other
 * code can pass a layout by number wherever a layout resource ID is expected. The class is
 * abstract and declares no methods, so it serves only as a holder for these fields. The fields are
 * not final, so they are not compile-time constants: each read goes through the field at run time,
 * and any code can reassign one.
 */
package app.resourceids;

/** Layout resource IDs. */
public abstract class LayoutIds {
    /**
     * The abc_ values run without a break from 2131558400 to 2131558427, each one greater than the
     * field before it, so no two names in this group share an ID.
     */
    public static int abc_action_bar_title_item = 2131558400;
    public static int abc_action_bar_up_container = 2131558401;
    public static int abc_action_menu_item_layout = 2131558402;
    public static int abc_action_menu_layout = 2131558403;
    public static int abc_action_mode_bar = 2131558404;
    public static int abc_action_mode_close_item_material = 2131558405;
    public static int abc_activity_chooser_view = 2131558406;
    public static int abc_activity_chooser_view_list_item = 2131558407;
    public static int abc_alert_dialog_button_bar_material = 2131558408;
    public static int abc_alert_dialog_material = 2131558409;
    public static int abc_alert_dialog_title_material = 2131558410;
    public static int abc_cascading_menu_item_layout = 2131558411;
    public static int abc_dialog_title_material = 2131558412;
    public static int abc_expanded_menu_layout = 2131558413;
    public static int abc_list_menu_item_checkbox = 2131558414;
    public static int abc_list_menu_item_icon = 2131558415;
    public static int abc_list_menu_item_layout = 2131558416;
    public static int abc_list_menu_item_radio = 2131558417;
    public static int abc_popup_menu_header_item_layout = 2131558418;
    public static int abc_popup_menu_item_layout = 2131558419;
    public static int abc_screen_content_include = 2131558420;
    public static int abc_screen_simple = 2131558421;
    public static int abc_screen_simple_overlay_action_mode = 2131558422;
    public static int abc_screen_toolbar = 2131558423;
    public static int abc_search_dropdown_item_icons_2line = 2131558424;
    public static int abc_search_view = 2131558425;
    public static int abc_select_dialog_material = 2131558426;
    public static int abc_tooltip = 2131558427;
    /**
     * From here the values still rise in declaration order but skip numbers, for example
     * 2131558427 is followed by 2131558431, so these fields do not cover every ID in the range.
     */
    public static int activity_oauth_webview = 2131558431;
    public static int browser_actions_context_menu_page = 2131558438;
    public static int browser_actions_context_menu_row = 2131558439;
    public static int custom_dialog = 2131558444;
    public static int nid_progress_dialog = 2131558550;
    public static int notification_action = 2131558551;
    public static int notification_action_tombstone = 2131558552;
    public static int notification_template_custom_big = 2131558559;
    public static int notification_template_icon_group = 2131558560;
    public static int notification_template_part_chronometer = 2131558564;
    public static int notification_template_part_time = 2131558565;
    public static int package_list_item = 2131558566;
    public static int select_dialog_item_material = 2131558569;
    public static int select_dialog_multichoice_material = 2131558570;
    public static int select_dialog_singlechoice_material = 2131558571;
    public static int support_simple_spinner_dropdown_item = 2131558576;
}

/*
 * Holds one public static int per drawable name, each an integer id that other code can read where
 * the class comment says a drawable resource id belongs. The class is abstract and declares no
 * constructor, methods or nested types, so it serves only as a namespace and its fields are read
 * statically without an instance. None of the fields is final, so any code with access can
 * reassign one at run time, and every later reader sees the new value because it lives in shared
 * static state. The values rise strictly in declaration order, which keeps all of them distinct,
 * with gaps between some neighbours.
 */
package app.ui.drawable;

/**
 * Resource ids of the drawables.
 */
public abstract class DrawableIds {

    /**
     * Ids start here and rise by exactly one within each run of names: 2131230774 here, then
     * 2131230775 on the next field. Because the values are distinct, callers can tell any two
     * drawables apart by comparing ids, but only while no field has been reassigned.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230774;

    public static int abc_action_bar_item_background_material = 2131230775;

    public static int abc_btn_borderless_material = 2131230776;

    public static int abc_btn_check_material = 2131230777;

    /**
     * The animated variant takes the id right after its base name, 2131230777 then 2131230778, so
     * the two ids differ by exactly one.
     */
    public static int abc_btn_check_material_anim = 2131230778;

    public static int abc_btn_check_to_on_mtrl_000 = 2131230779;

    public static int abc_btn_check_to_on_mtrl_015 = 2131230780;

    public static int abc_btn_colored_material = 2131230781;

    public static int abc_btn_default_mtrl_shape = 2131230782;

    public static int abc_btn_radio_material = 2131230783;

    public static int abc_btn_radio_material_anim = 2131230784;

    public static int abc_btn_radio_to_on_mtrl_000 = 2131230785;

    public static int abc_btn_radio_to_on_mtrl_015 = 2131230786;

    /**
     * The two switch frames, 2131230787 and 2131230788, are adjacent, like the check and radio
     * frame pairs above.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230787;

    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230788;

    public static int abc_cab_background_internal_bg = 2131230789;

    public static int abc_cab_background_top_material = 2131230790;

    public static int abc_cab_background_top_mtrl_alpha = 2131230791;

    public static int abc_control_background_material = 2131230792;

    public static int abc_dialog_material_background = 2131230793;

    public static int abc_edit_text_material = 2131230794;

    public static int abc_ic_ab_back_material = 2131230795;

    public static int abc_ic_arrow_drop_right_black_24dp = 2131230796;

    public static int abc_ic_clear_material = 2131230797;

    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230798;

    public static int abc_ic_go_search_api_material = 2131230799;

    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230800;

    public static int abc_ic_menu_cut_mtrl_alpha = 2131230801;

    public static int abc_ic_menu_overflow_material = 2131230802;

    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230803;

    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230804;

    public static int abc_ic_menu_share_mtrl_alpha = 2131230805;

    public static int abc_ic_search_api_material = 2131230806;

    public static int abc_ic_voice_search_api_material = 2131230807;

    public static int abc_item_background_holo_dark = 2131230808;

    public static int abc_item_background_holo_light = 2131230809;

    public static int abc_list_divider_material = 2131230810;

    public static int abc_list_divider_mtrl_alpha = 2131230811;

    public static int abc_list_focused_holo = 2131230812;

    public static int abc_list_longpressed_holo = 2131230813;

    public static int abc_list_pressed_holo_dark = 2131230814;

    public static int abc_list_pressed_holo_light = 2131230815;

    public static int abc_list_selector_background_transition_holo_dark = 2131230816;

    public static int abc_list_selector_background_transition_holo_light = 2131230817;

    public static int abc_list_selector_disabled_holo_dark = 2131230818;

    public static int abc_list_selector_disabled_holo_light = 2131230819;

    public static int abc_list_selector_holo_dark = 2131230820;

    public static int abc_list_selector_holo_light = 2131230821;

    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230822;

    public static int abc_popup_background_mtrl_mult = 2131230823;

    public static int abc_ratingbar_indicator_material = 2131230824;

    public static int abc_ratingbar_material = 2131230825;

    public static int abc_ratingbar_small_material = 2131230826;

    public static int abc_scrubber_control_off_mtrl_alpha = 2131230827;

    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230828;

    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230829;

    public static int abc_scrubber_primary_mtrl_alpha = 2131230830;

    public static int abc_scrubber_track_mtrl_alpha = 2131230831;

    public static int abc_seekbar_thumb_material = 2131230832;

    public static int abc_seekbar_tick_mark_material = 2131230833;

    public static int abc_seekbar_track_material = 2131230834;

    public static int abc_spinner_mtrl_am_alpha = 2131230835;

    public static int abc_spinner_textfield_background_material = 2131230836;

    public static int abc_star_black_48dp = 2131230837;

    public static int abc_star_half_black_48dp = 2131230838;

    public static int abc_switch_thumb_material = 2131230839;

    public static int abc_switch_track_mtrl_alpha = 2131230840;

    public static int abc_tab_indicator_material = 2131230841;

    public static int abc_tab_indicator_mtrl_alpha = 2131230842;

    public static int abc_text_cursor_material = 2131230843;

    public static int abc_text_select_handle_left_mtrl = 2131230844;

    public static int abc_text_select_handle_middle_mtrl = 2131230845;

    public static int abc_text_select_handle_right_mtrl = 2131230846;

    public static int abc_textfield_activated_mtrl_alpha = 2131230847;

    public static int abc_textfield_default_mtrl_alpha = 2131230848;

    public static int abc_textfield_search_activated_mtrl_alpha = 2131230849;

    public static int abc_textfield_search_default_mtrl_alpha = 2131230850;

    public static int abc_textfield_search_material = 2131230851;

    public static int abc_vector_test = 2131230852;

    /**
     * The abc run ends at 2131230852 on the previous field, and this id continues it by one.
     */
    public static int avd_hide_password = 2131230853;

    public static int avd_show_password = 2131230854;

    /**
     * The id jumps from 2131230854 on the previous field to 2131230895 here, so the 40 values in
     * between belong to no field of this class.
     */
    public static int btn_checkbox_checked_mtrl = 2131230895;

    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230896;

    public static int btn_checkbox_unchecked_mtrl = 2131230897;

    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230898;

    /**
     * 2131230899 is skipped, from 2131230898 on the previous field to 2131230900 here, so stepping
     * ids by one across this boundary lands on a value this class does not name.
     */
    public static int btn_radio_off_mtrl = 2131230900;

    public static int btn_radio_off_to_on_mtrl_animation = 2131230901;

    public static int btn_radio_on_mtrl = 2131230902;

    public static int btn_radio_on_to_off_mtrl_animation = 2131230903;

    /**
     * Another gap: 2131230903 to 2131230936, leaving 32 values without a field.
     */
    public static int design_fab_background = 2131230936;

    public static int design_ic_visibility = 2131230937;

    public static int design_ic_visibility_off = 2131230938;

    public static int design_password_eye = 2131230939;

    public static int design_snackbar_background = 2131230940;

    /**
     * The id jumps from 2131230940 to 2131231029, a step of 89, so counting fields does not give
     * an id's offset from the first field.
     */
    public static int ic_arrow_back_black_24 = 2131231029;

    public static int ic_clear_black_24 = 2131231030;

    public static int ic_clock_black_24dp = 2131231031;

    public static int ic_keyboard_black_24dp = 2131231032;

    /**
     * 2131231033 and 2131231034 are skipped, from 2131231032 on the previous field.
     */
    public static int ic_m3_chip_check = 2131231035;

    public static int ic_m3_chip_checked_circle = 2131231036;

    public static int ic_m3_chip_close = 2131231037;

    public static int ic_mtrl_checked_circle = 2131231038;

    public static int ic_mtrl_chip_checked_black = 2131231039;

    public static int ic_mtrl_chip_checked_circle = 2131231040;

    public static int ic_mtrl_chip_close_circle = 2131231041;

    public static int ic_search_black_24 = 2131231042;

    /**
     * The step from 2131231042 to 2131231106 is 64, the second largest in the class after the jump
     * before test_level_drawable.
     */
    public static int m3_appbar_background = 2131231106;

    public static int m3_avd_hide_password = 2131231107;

    public static int m3_avd_show_password = 2131231108;

    public static int m3_password_eye = 2131231109;

    public static int m3_popupmenu_background_overlay = 2131231110;

    public static int m3_radiobutton_ripple = 2131231111;

    public static int m3_selection_control_ripple = 2131231112;

    public static int m3_tabs_background = 2131231113;

    public static int m3_tabs_line_indicator = 2131231114;

    public static int m3_tabs_rounded_line_indicator = 2131231115;

    public static int m3_tabs_transparent_background = 2131231116;

    /**
     * Ids 2131231117 and 2131231118 are skipped, from 2131231116 on the previous field to
     * 2131231119 here.
     */
    public static int material_cursor_drawable = 2131231119;

    public static int material_ic_calendar_black_24dp = 2131231120;

    public static int material_ic_clear_black_24dp = 2131231121;

    public static int material_ic_edit_black_24dp = 2131231122;

    public static int material_ic_keyboard_arrow_left_black_24dp = 2131231123;

    public static int material_ic_keyboard_arrow_next_black_24dp = 2131231124;

    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231125;

    public static int material_ic_keyboard_arrow_right_black_24dp = 2131231126;

    public static int material_ic_menu_arrow_down_black_24dp = 2131231127;

    public static int material_ic_menu_arrow_up_black_24dp = 2131231128;

    public static int mtrl_bottomsheet_drag_handle = 2131231129;

    /**
     * This checkbox group fills 2131231130 through 2131231139 with no gaps, so its ten names take
     * ten consecutive ids.
     */
    public static int mtrl_checkbox_button = 2131231130;

    public static int mtrl_checkbox_button_checked_unchecked = 2131231131;

    public static int mtrl_checkbox_button_icon = 2131231132;

    public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131231133;

    public static int mtrl_checkbox_button_icon_checked_unchecked = 2131231134;

    public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131231135;

    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231136;

    public static int mtrl_checkbox_button_icon_unchecked_checked = 2131231137;

    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231138;

    public static int mtrl_checkbox_button_unchecked_checked = 2131231139;

    public static int mtrl_dialog_background = 2131231140;

    public static int mtrl_dropdown_arrow = 2131231141;

    public static int mtrl_ic_arrow_drop_down = 2131231142;

    public static int mtrl_ic_arrow_drop_up = 2131231143;

    public static int mtrl_ic_cancel = 2131231144;

    public static int mtrl_ic_check_mark = 2131231145;

    public static int mtrl_ic_checkbox_checked = 2131231146;

    public static int mtrl_ic_checkbox_unchecked = 2131231147;

    public static int mtrl_ic_error = 2131231148;

    public static int mtrl_ic_indeterminate = 2131231149;

    public static int mtrl_navigation_bar_item_background = 2131231150;

    public static int mtrl_popupmenu_background = 2131231151;

    public static int mtrl_popupmenu_background_overlay = 2131231152;

    /**
     * The switch thumb group runs without gaps from 2131231153 to 2131231162, one id for each of
     * its ten names.
     */
    public static int mtrl_switch_thumb = 2131231153;

    public static int mtrl_switch_thumb_checked = 2131231154;

    public static int mtrl_switch_thumb_checked_pressed = 2131231155;

    public static int mtrl_switch_thumb_checked_unchecked = 2131231156;

    public static int mtrl_switch_thumb_pressed = 2131231157;

    public static int mtrl_switch_thumb_pressed_checked = 2131231158;

    public static int mtrl_switch_thumb_pressed_unchecked = 2131231159;

    public static int mtrl_switch_thumb_unchecked = 2131231160;

    public static int mtrl_switch_thumb_unchecked_checked = 2131231161;

    public static int mtrl_switch_thumb_unchecked_pressed = 2131231162;

    public static int mtrl_switch_track = 2131231163;

    public static int mtrl_switch_track_decoration = 2131231164;

    public static int mtrl_tabs_default_indicator = 2131231165;

    /**
     * 2131231166 is skipped, from 2131231165 on the previous field.
     */
    public static int navigation_empty_icon = 2131231167;

    /**
     * 2131231168 is skipped here too, so the two fields on either side are not adjacent ids.
     */
    public static int notification_action_background = 2131231169;

    public static int notification_bg = 2131231170;

    public static int notification_bg_low = 2131231171;

    public static int notification_bg_low_normal = 2131231172;

    public static int notification_bg_low_pressed = 2131231173;

    public static int notification_bg_normal = 2131231174;

    public static int notification_bg_normal_pressed = 2131231175;

    public static int notification_icon_background = 2131231176;

    public static int notification_template_icon_bg = 2131231177;

    public static int notification_template_icon_low_bg = 2131231178;

    public static int notification_tile_bg = 2131231179;

    public static int notify_panel_notification_icon_bg = 2131231180;

    /**
     * The id jumps from 2131231180 to 2131231249, a step of 69, the widest in the class.
     */
    public static int test_level_drawable = 2131231249;

    /**
     * 2131231250 is skipped. The last field, 2131231252, sits 16252395 below Integer.MAX_VALUE, so
     * every id in the class fits in an int without overflow.
     */
    public static int tooltip_frame_dark = 2131231251;

    public static int tooltip_frame_light = 2131231252;

}

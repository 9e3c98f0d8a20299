/*
 * Holds a flat table of named int constants with no methods and no instance state, so other code
 * reads each value straight from the class by name. Every field is public, static and final. The
 * names are sorted alphabetically, and the values rise strictly in the same order, each one
 * distinct, with gaps where numbers are skipped. Most constants get their value in the
 * declaration. Five are blank finals filled in by the static initializer at the end, and even
 * those fall into the ascending order of their neighbours.
 */
package app.drawable;

/**
 * Declared final, so it cannot be subclassed. Nothing in it depends on an instance, so every
 * lookup goes through the static fields. Names and values are sorted together, so a neighbour of
 * any value can be found by scanning. A new entry should keep both orders and reuse no value
 * already present.
 */
public final class DrawableIds {
    /**
     * A field given a literal in its declaration is a compile-time constant, and javac copies the
     * number into any class that reads it; if one is changed here, readers must be recompiled or
     * they keep the old number. The 86 entries from this one through abc_vector_test take every
     * value from 2131230838 to 2131230923 with no gap. So the n-th of them equals 2131230838 + n -
     * 1; for example, the tenth, abc_btn_radio_material, is 2131230847.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230838;
    public static final int abc_action_bar_item_background_material = 2131230839;
    public static final int abc_btn_borderless_material = 2131230840;
    public static final int abc_btn_check_material = 2131230841;
    public static final int abc_btn_check_material_anim = 2131230842;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230843;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230844;
    public static final int abc_btn_colored_material = 2131230845;
    public static final int abc_btn_default_mtrl_shape = 2131230846;
    public static final int abc_btn_radio_material = 2131230847;
    public static final int abc_btn_radio_material_anim = 2131230848;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230849;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230850;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230851;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230852;
    public static final int abc_cab_background_internal_bg = 2131230853;
    public static final int abc_cab_background_top_material = 2131230854;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230855;
    public static final int abc_control_background_material = 2131230856;
    public static final int abc_dialog_material_background = 2131230857;
    public static final int abc_edit_text_material = 2131230858;
    public static final int abc_ic_ab_back_material = 2131230859;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230860;
    public static final int abc_ic_clear_material = 2131230861;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230862;
    public static final int abc_ic_go_search_api_material = 2131230863;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230864;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230865;
    public static final int abc_ic_menu_overflow_material = 2131230866;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230867;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230868;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230869;
    public static final int abc_ic_search_api_material = 2131230870;
    public static final int abc_ic_star_black_16dp = 2131230871;
    public static final int abc_ic_star_black_36dp = 2131230872;
    public static final int abc_ic_star_black_48dp = 2131230873;
    public static final int abc_ic_star_half_black_16dp = 2131230874;
    public static final int abc_ic_star_half_black_36dp = 2131230875;
    public static final int abc_ic_star_half_black_48dp = 2131230876;
    public static final int abc_ic_voice_search_api_material = 2131230877;
    public static final int abc_item_background_holo_dark = 2131230878;
    public static final int abc_item_background_holo_light = 2131230879;
    public static final int abc_list_divider_material = 2131230880;
    public static final int abc_list_divider_mtrl_alpha = 2131230881;
    public static final int abc_list_focused_holo = 2131230882;
    public static final int abc_list_longpressed_holo = 2131230883;
    public static final int abc_list_pressed_holo_dark = 2131230884;
    public static final int abc_list_pressed_holo_light = 2131230885;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230886;
    public static final int abc_list_selector_background_transition_holo_light = 2131230887;
    public static final int abc_list_selector_disabled_holo_dark = 2131230888;
    public static final int abc_list_selector_disabled_holo_light = 2131230889;
    public static final int abc_list_selector_holo_dark = 2131230890;
    public static final int abc_list_selector_holo_light = 2131230891;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230892;
    public static final int abc_popup_background_mtrl_mult = 2131230893;
    public static final int abc_ratingbar_indicator_material = 2131230894;
    public static final int abc_ratingbar_material = 2131230895;
    public static final int abc_ratingbar_small_material = 2131230896;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230897;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230898;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230899;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230900;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230901;
    public static final int abc_seekbar_thumb_material = 2131230902;
    public static final int abc_seekbar_tick_mark_material = 2131230903;
    public static final int abc_seekbar_track_material = 2131230904;
    public static final int abc_spinner_mtrl_am_alpha = 2131230905;
    public static final int abc_spinner_textfield_background_material = 2131230906;
    public static final int abc_switch_thumb_material = 2131230907;
    public static final int abc_switch_track_mtrl_alpha = 2131230908;
    public static final int abc_tab_indicator_material = 2131230909;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230910;
    public static final int abc_text_cursor_material = 2131230911;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230912;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230913;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230914;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230915;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230916;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230917;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230918;
    public static final int abc_textfield_default_mtrl_alpha = 2131230919;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230920;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230921;
    public static final int abc_textfield_search_material = 2131230922;
    public static final int abc_vector_test = 2131230923;
    /**
     * Values 2131230924 and 2131230925 are skipped here: abc_vector_test holds 2131230923 and this
     * pair resumes at 2131230926. The sequence is ascending but not contiguous, so no value can be
     * computed from its position across a gap.
     */
    public static final int avd_hide_password = 2131230926;
    public static final int avd_show_password = 2131230927;
    /**
     * Another gap of two leaves 2131230928 and 2131230929 unused. The eight entries from here to
     * btn_radio_on_to_off_mtrl_animation then run contiguously from 2131230930 to 2131230937.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230930;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230931;
    public static final int btn_checkbox_unchecked_mtrl = 2131230932;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230933;
    public static final int btn_radio_off_mtrl = 2131230934;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230935;
    public static final int btn_radio_on_mtrl = 2131230936;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230937;
    /**
     * Continues directly at 2131230938, one past the previous entry, but the next entry jumps to
     * 2131230940, leaving 2131230939 unused between them.
     */
    public static final int color_selector_accent_text = 2131230938;
    public static final int color_selector_primary_text_dark = 2131230940;
    public static final int color_selector_primary_text_light = 2131230941;
    public static final int color_selector_red_text = 2131230942;
    public static final int color_selector_secondary_text_dark = 2131230943;
    /**
     * After 2131230944 is skipped, the 48 entries from here through design_snackbar_background are
     * contiguous from 2131230945 up to 2131230992, since 2131230992 minus 2131230945 is 47 steps.
     */
    public static final int com_facebook_auth_dialog_background = 2131230945;
    public static final int com_facebook_auth_dialog_cancel_background = 2131230946;
    public static final int com_facebook_auth_dialog_header_background = 2131230947;
    public static final int com_facebook_button_background = 2131230948;
    public static final int com_facebook_button_icon = 2131230949;
    public static final int com_facebook_button_like_background = 2131230950;
    public static final int com_facebook_button_like_icon_selected = 2131230951;
    public static final int com_facebook_button_send_background = 2131230952;
    public static final int com_facebook_button_send_icon_blue = 2131230953;
    public static final int com_facebook_button_send_icon_white = 2131230954;
    public static final int com_facebook_close = 2131230955;
    public static final int com_facebook_favicon_blue = 2131230956;
    public static final int com_facebook_profile_picture_blank_portrait = 2131230957;
    public static final int com_facebook_profile_picture_blank_square = 2131230958;
    public static final int com_facebook_send_button_icon = 2131230959;
    public static final int com_facebook_tooltip_black_background = 2131230960;
    public static final int com_facebook_tooltip_black_bottomnub = 2131230961;
    public static final int com_facebook_tooltip_black_topnub = 2131230962;
    public static final int com_facebook_tooltip_black_xout = 2131230963;
    public static final int com_facebook_tooltip_blue_background = 2131230964;
    public static final int com_facebook_tooltip_blue_bottomnub = 2131230965;
    public static final int com_facebook_tooltip_blue_topnub = 2131230966;
    public static final int com_facebook_tooltip_blue_xout = 2131230967;
    public static final int common_full_open_on_phone = 2131230968;
    public static final int common_google_signin_btn_icon_dark = 2131230969;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230970;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230971;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230972;
    public static final int common_google_signin_btn_icon_disabled = 2131230973;
    public static final int common_google_signin_btn_icon_light = 2131230974;
    public static final int common_google_signin_btn_icon_light_focused = 2131230975;
    public static final int common_google_signin_btn_icon_light_normal = 2131230976;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230977;
    public static final int common_google_signin_btn_text_dark = 2131230978;
    public static final int common_google_signin_btn_text_dark_focused = 2131230979;
    public static final int common_google_signin_btn_text_dark_normal = 2131230980;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230981;
    public static final int common_google_signin_btn_text_disabled = 2131230982;
    public static final int common_google_signin_btn_text_light = 2131230983;
    public static final int common_google_signin_btn_text_light_focused = 2131230984;
    public static final int common_google_signin_btn_text_light_normal = 2131230985;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230986;
    public static final int design_bottom_navigation_item_background = 2131230987;
    public static final int design_fab_background = 2131230988;
    public static final int design_ic_visibility = 2131230989;
    public static final int design_ic_visibility_off = 2131230990;
    public static final int design_password_eye = 2131230991;
    public static final int design_snackbar_background = 2131230992;
    /**
     * Skips 2131230993. From here the next four values run from 2131230994 to 2131230997 without a
     * gap, though the second of them is assigned only in the static initializer.
     */
    public static final int email = 2131230994;
    /**
     * Blank final: it has no initializer here, so Java requires the static block to assign it
     * exactly once, and compilation fails if that assignment is removed or repeated. Because it is
     * not a compile-time constant, callers read it from the field at run time, which triggers
     * class initialisation. It also cannot serve as a switch case label or an annotation argument.
     * Its value, 2131230995, sits between email at 2131230994 and fingerprint_dialog_error_to_fp
     * at 2131230996, keeping the ascending order.
     */
    public static final int facebook_tab_selector;
    public static final int fingerprint_dialog_error_to_fp = 2131230996;
    public static final int fingerprint_dialog_fp_to_error = 2131230997;
    /**
     * The gaps widen from here: 2131230998 is unused, and after googleg_standard_color_18 at
     * 2131231000 the next value is 2131231005.
     */
    public static final int googleg_disabled_color_18 = 2131230999;
    public static final int googleg_standard_color_18 = 2131231000;
    public static final int ic_calendar_black_24dp = 2131231005;
    public static final int ic_clear_black_24dp = 2131231006;
    /**
     * This is the largest jump between neighbours in the table. ic_clear_black_24dp holds
     * 2131231006 and this entry holds 2131231054, so the 47 values between them are unused.
     */
    public static final int ic_edit_black_24dp = 2131231054;
    public static final int ic_fp = 2131231057;
    public static final int ic_keyboard_arrow_left_black_24dp = 2131231059;
    public static final int ic_keyboard_arrow_right_black_24dp = 2131231060;
    public static final int ic_launcher_background = 2131231061;
    public static final int ic_launcher_foreground = 2131231062;
    public static final int ic_menu_arrow_down_black_24dp = 2131231066;
    public static final int ic_menu_arrow_up_black_24dp = 2131231067;
    /**
     * Four contiguous values, 2131231069 to 2131231072, follow the skipped 2131231068.
     */
    public static final int ic_mtrl_checked_circle = 2131231069;
    public static final int ic_mtrl_chip_checked_black = 2131231070;
    public static final int ic_mtrl_chip_checked_circle = 2131231071;
    public static final int ic_mtrl_chip_close_circle = 2131231072;
    /**
     * This value, 2131231081, stands alone. The following entry restarts at 2131231105, a jump of
     * 24, and opens a run of four ending at 2131231108.
     */
    public static final int img_add_photo_icon = 2131231081;
    public static final int img_facebook_icon = 2131231105;
    public static final int img_facebook_normal_icon = 2131231106;
    public static final int img_facebook_selected_icon = 2131231107;
    public static final int img_facebook_social_feeds_icon = 2131231108;
    public static final int img_google_plus_icon = 2131231114;
    public static final int img_linkedin_icon = 2131231117;
    public static final int img_navigation_back = 2131231119;
    /**
     * The second blank final is assigned 2131231122 in the static block. That lies between
     * img_navigation_back at 2131231119 and img_twitter_normal_icon at 2131231140, so the order by
     * name and the order by value still agree. Like the other blank finals, it is read from the
     * field at run time instead of being copied into callers.
     */
    public static final int img_no_image;
    public static final int img_twitter_normal_icon = 2131231140;
    public static final int img_twitter_selected_icon = 2131231141;
    public static final int img_twitter_social_feeds_icon = 2131231142;
    public static final int img_warning_device_rooting = 2131231143;
    public static final int img_youtube_normal_icon = 2131231145;
    public static final int img_youtube_play_large_default = 2131231146;
    public static final int img_youtube_play_large_pressed = 2131231147;
    public static final int img_youtube_play_small = 2131231148;
    public static final int img_youtube_selected_icon = 2131231149;
    /**
     * The ten entries from here to login_logo step unevenly, by one, two, three or five, from
     * 2131231151 to 2131231169. Neighbouring names in this stretch cannot be assumed to differ by
     * one.
     */
    public static final int layer_button_blue = 2131231151;
    public static final int layer_button_blue_dark_without_corner = 2131231152;
    public static final int layer_button_blue_light_without_corner = 2131231154;
    public static final int layer_button_dark = 2131231155;
    public static final int layer_button_dark_rounded_corner = 2131231158;
    public static final int layer_button_facebook = 2131231160;
    public static final int layer_button_google = 2131231161;
    public static final int layer_button_linkedin = 2131231166;
    public static final int layer_progress_drawable = 2131231167;
    public static final int login_logo = 2131231169;
    /**
     * The 32 entries from here through password form an unbroken run from 2131231177 to
     * 2131231208. Only the opening run of 86 and the run of 48 ending at
     * design_snackbar_background are longer.
     */
    public static final int messenger_bubble_large_blue = 2131231177;
    public static final int messenger_bubble_large_white = 2131231178;
    public static final int messenger_bubble_small_blue = 2131231179;
    public static final int messenger_bubble_small_white = 2131231180;
    public static final int messenger_button_blue_bg_round = 2131231181;
    public static final int messenger_button_blue_bg_selector = 2131231182;
    public static final int messenger_button_send_round_shadow = 2131231183;
    public static final int messenger_button_white_bg_round = 2131231184;
    public static final int messenger_button_white_bg_selector = 2131231185;
    public static final int mtrl_dialog_background = 2131231186;
    public static final int mtrl_dropdown_arrow = 2131231187;
    public static final int mtrl_ic_arrow_drop_down = 2131231188;
    public static final int mtrl_ic_arrow_drop_up = 2131231189;
    public static final int mtrl_ic_cancel = 2131231190;
    public static final int mtrl_ic_error = 2131231191;
    public static final int mtrl_popupmenu_background = 2131231192;
    public static final int mtrl_popupmenu_background_dark = 2131231193;
    public static final int mtrl_tabs_default_indicator = 2131231194;
    public static final int navigation_empty_icon = 2131231195;
    public static final int notification_action_background = 2131231196;
    public static final int notification_bg = 2131231197;
    public static final int notification_bg_low = 2131231198;
    public static final int notification_bg_low_normal = 2131231199;
    public static final int notification_bg_low_pressed = 2131231200;
    public static final int notification_bg_normal = 2131231201;
    public static final int notification_bg_normal_pressed = 2131231202;
    public static final int notification_icon_background = 2131231203;
    public static final int notification_template_icon_bg = 2131231204;
    public static final int notification_template_icon_low_bg = 2131231205;
    public static final int notification_tile_bg = 2131231206;
    public static final int notify_panel_notification_icon_bg = 2131231207;
    public static final int password = 2131231208;
    /**
     * Resumes at 2131231214 after five unused values. The run then reaches 2131231217 at
     * selector_button_blue_dark_without_corner_highlight_overlay, and 2131231218 is skipped before
     * the next entry.
     */
    public static final int selectable_item_background = 2131231214;
    public static final int selector_button_blue = 2131231215;
    public static final int selector_button_blue_dark_without_corner = 2131231216;
    public static final int selector_button_blue_dark_without_corner_highlight_overlay = 2131231217;
    public static final int selector_button_blue_light_without_corner = 2131231219;
    public static final int selector_button_blue_light_without_corner_highlight_overlay = 2131231220;
    public static final int selector_button_blue_overlay = 2131231221;
    public static final int selector_button_dark = 2131231222;
    public static final int selector_button_dark_rounded_corner = 2131231224;
    public static final int selector_button_facebook = 2131231226;
    public static final int selector_button_google = 2131231227;
    public static final int selector_button_highlight_overlay = 2131231228;
    public static final int selector_button_highlight_overlay_new = 2131231229;
    /**
     * Skips 2131231230 and 2131231231, which lie after selector_button_highlight_overlay_new at
     * 2131231229.
     */
    public static final int selector_button_linkedin = 2131231232;
    public static final int selector_button_rounded_corner_highlight_overlay = 2131231233;
    public static final int selector_button_youtube_play = 2131231235;
    /**
     * Jumps from 2131231235 to 2131231243, leaving seven values unused before this pair.
     */
    public static final int shape_button_blue_color_normal_without_border = 2131231243;
    public static final int shape_button_submit = 2131231244;
    public static final int shape_edit_text_gray_color_without_border = 2131231248;
    public static final int shape_edit_text_normal_without_border = 2131231250;
    public static final int shape_warning_background_device_rooting = 2131231258;
    /**
     * The third blank final gets 2131231259 in the static block, directly after
     * shape_warning_background_device_rooting at 2131231258. The next declared entry resumes at
     * 2131231262.
     */
    public static final int tab_color_selector;
    public static final int test_custom_background = 2131231262;
    public static final int tooltip_frame_dark = 2131231263;
    public static final int tooltip_frame_light = 2131231264;
    /**
     * The fourth blank final is set to 2131231265, so it fills the slot between
     * tooltip_frame_light at 2131231264 and white_radius at 2131231266 without a gap.
     */
    public static final int twitter_tab_selector;
    public static final int white_radius = 2131231266;
    /**
     * This is the last field and the last blank final. Its value, 2131231267, is the largest in
     * the class, one above white_radius, so the table ends on a contiguous step.
     */
    public static final int youtube_tab_selector;

    static {
        // Runs once when the class is initialised, after the field initializers above, and gives
        // each of the five blank finals its only assignment. Each value matches the field's place
        // in the ascending order. So a field can move between the declared form and this block
        // without disturbing the ordering, as long as its number stays the same.
        facebook_tab_selector = 2131230995;
        img_no_image = 2131231122;
        tab_color_selector = 2131231259;
        twitter_tab_selector = 2131231265;
        youtube_tab_selector = 2131231267;
    }
}

/*
 * Names a second set of fixed int ids, apart from DrawableIds, as static final int compile-time
 * constants with no methods or state; readers get the values copied in when they compile, so any
 * edit here also needs those readers recompiled. Values rise strictly in declaration order, but
 * only the first 28 form an unbroken run.
 */
package app.res.ids;

// Layout resource ids
public final class LayoutIds {

    /**
     * Opens the unbroken run from 2131558400 to 2131558427 at abc_tooltip; 27 steps plus the
     * starting value give 28 ids.
     */
    public static final int abc_action_bar_title_item = 2131558400;
    public static final int abc_action_bar_up_container = 2131558401;
    public static final int abc_action_menu_item_layout = 2131558402;
    public static final int abc_action_menu_layout = 2131558403;
    public static final int abc_action_mode_bar = 2131558404;
    public static final int abc_action_mode_close_item_material = 2131558405;
    public static final int abc_activity_chooser_view = 2131558406;
    public static final int abc_activity_chooser_view_list_item = 2131558407;
    public static final int abc_alert_dialog_button_bar_material = 2131558408;
    public static final int abc_alert_dialog_material = 2131558409;
    public static final int abc_alert_dialog_title_material = 2131558410;
    public static final int abc_cascading_menu_item_layout = 2131558411;
    public static final int abc_dialog_title_material = 2131558412;
    public static final int abc_expanded_menu_layout = 2131558413;
    public static final int abc_list_menu_item_checkbox = 2131558414;
    public static final int abc_list_menu_item_icon = 2131558415;
    public static final int abc_list_menu_item_layout = 2131558416;
    public static final int abc_list_menu_item_radio = 2131558417;
    public static final int abc_popup_menu_header_item_layout = 2131558418;
    public static final int abc_popup_menu_item_layout = 2131558419;
    public static final int abc_screen_content_include = 2131558420;
    public static final int abc_screen_simple = 2131558421;
    public static final int abc_screen_simple_overlay_action_mode = 2131558422;
    public static final int abc_screen_toolbar = 2131558423;
    public static final int abc_search_dropdown_item_icons_2line = 2131558424;
    public static final int abc_search_view = 2131558425;
    public static final int abc_select_dialog_material = 2131558426;
    public static final int abc_tooltip = 2131558427;
    /**
     * Jumps 20 past abc_tooltip's 2131558427; from here the values come in short runs split by
     * gaps of 187, 7, 4, 23 and 2, so no layout id here can be worked out by arithmetic from
     * another.
     */
    public static final int custom_dialog = 2131558447;
    public static final int notification_action = 2131558634;
    public static final int notification_action_tombstone = 2131558635;
    public static final int notification_template_custom_big = 2131558642;
    public static final int notification_template_icon_group = 2131558643;
    public static final int notification_template_part_chronometer = 2131558647;
    public static final int notification_template_part_time = 2131558648;
    public static final int select_dialog_item_material = 2131558671;
    public static final int select_dialog_multichoice_material = 2131558672;
    public static final int select_dialog_singlechoice_material = 2131558673;
    /**
     * Holds the highest value in this class, 2131558675, which is still far below
     * Integer.MAX_VALUE and above every value in DrawableIds.
     */
    public static final int support_simple_spinner_dropdown_item = 2131558675;

}

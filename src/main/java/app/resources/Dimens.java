/*
 * Assigns fixed int values to a set of names through public static final fields, so other code can
 * refer to a number by name instead of by literal. There are no methods and no mutable state: each
 * field is a read-only constant set from a literal. Across the whole class, values strictly rise
 * in the alphabetical order of the names, not in declaration order. The prefixes therefore run
 * abc_ lowest, then compat_, disabled_, highlight_, hint_, notification_ and tooltip_ highest, and
 * where a field sits in the file says nothing about its value.
 */
package app.resources;

/**
 * Declared final, so it cannot be subclassed. Every member is static, so fields are read through
 * the class name with no instance needed.
 */
public final class Dimens {

    /**
     * This field, like every other here, is static final with a literal initializer, which makes
     * it a constant variable. The compiler copies 2131165956 into each class that reads
     * abc_action_bar_stacked_max_height, so a changed value reaches such a class only after that
     * class is recompiled.
     */
    public static final int abc_action_bar_stacked_max_height = 2131165956;

    public static final int abc_action_bar_stacked_tab_max_width = 2131165957;

    public static final int abc_cascading_menus_min_smallest_width = 2131165969;

    public static final int abc_config_prefDialogWidth = 2131165970;

    public static final int abc_dropdownitem_icon_width = 2131165988;

    public static final int abc_dropdownitem_text_padding_left = 2131165989;

    public static final int abc_search_view_preferred_height = 2131166001;

    public static final int abc_search_view_preferred_width = 2131166002;

    /**
     * The eight tooltip_ constants take the consecutive values 2131166272 through 2131166279. This
     * one, 2131166275, is fourth because precise_anchor_extra_offset sorts after corner_radius,
     * horizontal_padding and margin, even though those three are declared further down.
     */
    public static final int tooltip_precise_anchor_extra_offset = 2131166275;

    public static final int tooltip_precise_anchor_threshold = 2131166276;

    public static final int tooltip_y_offset_non_touch = 2131166278;

    public static final int tooltip_y_offset_touch = 2131166279;

    /**
     * Declaration order does not follow the values here. This field holds 2131165947, the smallest
     * abc_ value, yet it comes after abc_action_bar_stacked_max_height at 2131165956. The 78 abc_
     * constants fill 2131165947 through 2131166024 with no value skipped.
     */
    public static final int abc_action_bar_content_inset_material = 2131165947;

    public static final int abc_action_bar_content_inset_with_nav = 2131165948;

    public static final int abc_action_bar_default_height_material = 2131165949;

    public static final int abc_action_bar_default_padding_end_material = 2131165950;

    public static final int abc_action_bar_default_padding_start_material = 2131165951;

    public static final int abc_action_bar_elevation_material = 2131165952;

    public static final int abc_action_bar_icon_vertical_padding_material = 2131165953;

    public static final int abc_action_bar_overflow_padding_end_material = 2131165954;

    public static final int abc_action_bar_overflow_padding_start_material = 2131165955;

    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165958;

    public static final int abc_action_bar_subtitle_top_margin_material = 2131165959;

    /**
     * alert_dialog_button_bar_height takes 2131165963, and alert_dialog_button_dimen further down
     * takes 2131165964, because bar sorts before dimen. The field declared later gets the higher
     * value, and swapping the two declarations would change no value.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131165963;

    public static final int abc_action_button_min_height_material = 2131165960;

    public static final int abc_action_button_min_width_material = 2131165961;

    public static final int abc_action_button_min_width_overflow_material = 2131165962;

    public static final int abc_alert_dialog_button_dimen = 2131165964;

    public static final int abc_button_inset_horizontal_material = 2131165965;

    public static final int abc_button_inset_vertical_material = 2131165966;

    public static final int abc_button_padding_horizontal_material = 2131165967;

    public static final int abc_button_padding_vertical_material = 2131165968;

    public static final int abc_control_inset_material = 2131165972;

    public static final int abc_control_padding_material = 2131165973;

    public static final int abc_control_corner_material = 2131165971;

    public static final int abc_dialog_corner_radius_material = 2131165974;

    public static final int abc_dialog_fixed_height_major = 2131165975;

    public static final int abc_dialog_fixed_height_minor = 2131165976;

    public static final int abc_dialog_fixed_width_major = 2131165977;

    public static final int abc_dialog_fixed_width_minor = 2131165978;

    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165979;

    public static final int abc_dialog_list_padding_top_no_title = 2131165980;

    public static final int abc_dialog_min_width_major = 2131165981;

    public static final int abc_dialog_min_width_minor = 2131165982;

    public static final int abc_dialog_padding_material = 2131165983;

    public static final int abc_dialog_padding_top_material = 2131165984;

    public static final int abc_disabled_alpha_material_dark = 2131165986;

    public static final int abc_disabled_alpha_material_light = 2131165987;

    public static final int abc_edit_text_inset_bottom_material = 2131165991;

    public static final int abc_edit_text_inset_horizontal_material = 2131165992;

    public static final int abc_edit_text_inset_top_material = 2131165993;

    public static final int abc_floating_window_z = 2131165994;

    public static final int abc_list_item_height_large_material = 2131165995;

    public static final int abc_list_item_height_material = 2131165996;

    public static final int abc_list_item_height_small_material = 2131165997;

    public static final int abc_list_item_padding_horizontal_material = 2131165998;

    public static final int abc_panel_menu_list_width = 2131165999;

    public static final int abc_progress_bar_height_material = 2131166000;

    public static final int abc_seekbar_track_background_height_material = 2131166003;

    public static final int abc_seekbar_track_progress_height_material = 2131166004;

    public static final int abc_select_dialog_padding_start_material = 2131166005;

    public static final int abc_switch_padding = 2131166006;

    public static final int abc_dialog_title_divider_material = 2131165985;

    public static final int abc_dropdownitem_text_padding_right = 2131165990;

    /**
     * body_2 is declared before body_1 but holds the larger value, 2131166008 against 2131166007.
     * The text_size run then climbs through title_material_toolbar at 2131166024, the largest abc_
     * value.
     */
    public static final int abc_text_size_body_2_material = 2131166008;

    public static final int abc_text_size_body_1_material = 2131166007;

    public static final int abc_text_size_button_material = 2131166009;

    public static final int abc_text_size_caption_material = 2131166010;

    public static final int abc_text_size_display_1_material = 2131166011;

    public static final int abc_text_size_display_3_material = 2131166013;

    public static final int abc_text_size_display_2_material = 2131166012;

    public static final int abc_text_size_display_4_material = 2131166014;

    public static final int abc_text_size_headline_material = 2131166015;

    public static final int abc_text_size_large_material = 2131166016;

    public static final int abc_text_size_medium_material = 2131166017;

    public static final int abc_text_size_menu_header_material = 2131166018;

    public static final int abc_text_size_menu_material = 2131166019;

    public static final int abc_text_size_small_material = 2131166020;

    public static final int abc_text_size_subhead_material = 2131166021;

    public static final int abc_text_size_title_material = 2131166023;

    public static final int abc_text_size_subtitle_material_toolbar = 2131166022;

    public static final int abc_text_size_title_material_toolbar = 2131166024;

    /**
     * The seven compat_ constants run without a break from 2131166035 to 2131166041. The run ends
     * with the two large-icon limits, which are declared after the notification_ group.
     */
    public static final int compat_button_inset_horizontal_material = 2131166035;

    public static final int compat_button_inset_vertical_material = 2131166036;

    public static final int compat_button_padding_horizontal_material = 2131166037;

    public static final int compat_button_padding_vertical_material = 2131166038;

    public static final int compat_control_corner_material = 2131166039;

    /**
     * The fifteen notification_ constants cover 2131166256 through 2131166270 in name order.
     * action_icon_size is lowest, and top_pad_large_text is highest because it extends top_pad.
     */
    public static final int notification_action_icon_size = 2131166256;

    public static final int notification_action_text_size = 2131166257;

    public static final int notification_big_circle_margin = 2131166258;

    public static final int notification_content_margin_start = 2131166259;

    public static final int notification_large_icon_height = 2131166260;

    public static final int notification_large_icon_width = 2131166261;

    public static final int notification_main_column_padding_top = 2131166262;

    public static final int notification_media_narrow_margin = 2131166263;

    public static final int notification_right_icon_size = 2131166264;

    public static final int notification_right_side_padding_top = 2131166265;

    public static final int notification_small_icon_background_padding = 2131166266;

    public static final int notification_small_icon_size_as_large = 2131166267;

    public static final int notification_subtext_size = 2131166268;

    public static final int notification_top_pad = 2131166269;

    public static final int notification_top_pad_large_text = 2131166270;

    public static final int compat_notification_large_icon_max_height = 2131166040;

    public static final int compat_notification_large_icon_max_width = 2131166041;

    /**
     * The alpha constants keep name order across their prefixes: disabled_ holds 2131166089 and
     * 2131166090, highlight_ runs from 2131166095 to 2131166097, and hint_ runs from 2131166098 to
     * 2131166101. In that last group hint_pressed_ follows hint_alpha_.
     */
    public static final int disabled_alpha_material_dark = 2131166089;

    public static final int disabled_alpha_material_light = 2131166090;

    public static final int highlight_alpha_material_colored = 2131166095;

    public static final int highlight_alpha_material_dark = 2131166096;

    public static final int highlight_alpha_material_light = 2131166097;

    public static final int hint_alpha_material_dark = 2131166098;

    public static final int hint_alpha_material_light = 2131166099;

    public static final int hint_pressed_alpha_material_dark = 2131166100;

    public static final int hint_pressed_alpha_material_light = 2131166101;

    /**
     * This field at 2131166273 and tooltip_margin at 2131166274 are declared near the end of the
     * file. Their values still fall inside the tooltip run, between corner_radius and
     * precise_anchor_extra_offset.
     */
    public static final int tooltip_horizontal_padding = 2131166273;

    public static final int tooltip_vertical_padding = 2131166277;

    public static final int tooltip_margin = 2131166274;

    /**
     * tooltip_corner_radius, at 2131166272, is the lowest tooltip_ value though declared last.
     * Because values here strictly rise with name order, no two fields share one, so any of them
     * can serve together as case labels in one switch without a duplicate-label error.
     */
    public static final int tooltip_corner_radius = 2131166272;

}

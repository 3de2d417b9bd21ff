/*
 * Holds int identifiers for dimension entries, one public static final field each, in a final
 * class that is only read through its static fields. Most fields get their value in the
 * declaration, which makes each a compile-time constant that the compiler copies into any class
 * reading it. Twelve fields are blank finals assigned by the static block at the end, so readers
 * load those from this class at run time, which first triggers its initialization. Taken in
 * declaration order, values ascend with no repeats, and the static-block values fill the places
 * left between the inline ones.
 */
package app.res;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance carries no
 * state, since every member is static.
 */
public final class Dimen {
    /**
     * An initializer that is a constant expression makes this a constant variable: a caller
     * compiled against it holds 0x7f070002 in its own code, so changing the number here reaches
     * only callers that are recompiled.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070002;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070003;
    public static final int abc_action_bar_default_height_material = 0x7f070004;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070005;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070006;
    public static final int abc_action_bar_elevation_material = 0x7f070007;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070008;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070009;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f07000a;

    /**
     * Declared without a value, so the static block must assign it exactly once; dropping that
     * assignment or adding a second is a compile error. It gets 0x7f07000b there, which sits
     * between 0x7f07000a above and 0x7f07000d below.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000d;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07000e;
    public static final int abc_action_button_min_height_material = 0x7f07000f;
    public static final int abc_action_button_min_width_material = 0x7f070010;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070011;
    public static final int abc_alert_dialog_button_bar_height = 0x7f070012;
    public static final int abc_alert_dialog_button_dimen = 0x7f070013;
    public static final int abc_button_inset_horizontal_material = 0x7f070014;
    public static final int abc_button_inset_vertical_material = 0x7f070015;
    public static final int abc_button_padding_horizontal_material = 0x7f070016;
    public static final int abc_button_padding_vertical_material = 0x7f070017;
    /**
     * A blank final like the pair above; its static-block value 0x7f070018 and the next field's
     * 0x7f070019 fall between 0x7f070017 and 0x7f07001a, keeping the order ascending.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 0x7f07001a;
    public static final int abc_control_inset_material = 0x7f07001b;
    public static final int abc_control_padding_material = 0x7f07001c;
    public static final int abc_dialog_corner_radius_material = 0x7f07001d;
    public static final int abc_dialog_fixed_height_major = 0x7f07001e;
    public static final int abc_dialog_fixed_height_minor = 0x7f07001f;
    public static final int abc_dialog_fixed_width_major = 0x7f070020;
    public static final int abc_dialog_fixed_width_minor = 0x7f070021;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070022;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f070023;
    public static final int abc_dialog_min_width_major = 0x7f070024;
    public static final int abc_dialog_min_width_minor = 0x7f070025;
    public static final int abc_dialog_padding_material = 0x7f070026;
    public static final int abc_dialog_padding_top_material = 0x7f070027;
    public static final int abc_dialog_title_divider_material = 0x7f070028;
    public static final int abc_disabled_alpha_material_dark = 0x7f070029;
    public static final int abc_disabled_alpha_material_light = 0x7f07002a;
    /**
     * Because this field is not a constant variable, it cannot be a case label in a switch or an
     * annotation element value, while an inline field such as abc_dropdownitem_text_padding_right
     * can.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = 0x7f07002d;
    public static final int abc_edit_text_inset_bottom_material = 0x7f07002e;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f07002f;
    public static final int abc_edit_text_inset_top_material = 0x7f070030;
    public static final int abc_floating_window_z = 0x7f070031;
    public static final int abc_list_item_height_large_material = 0x7f070032;
    public static final int abc_list_item_height_material = 0x7f070033;
    public static final int abc_list_item_height_small_material = 0x7f070034;
    public static final int abc_list_item_padding_horizontal_material = 0x7f070035;
    public static final int abc_panel_menu_list_width = 0x7f070036;
    public static final int abc_progress_bar_height_material = 0x7f070037;

    /**
     * Another class that reads this field reads it at run time, so it sees whatever the static
     * block stored rather than a copy taken when that class was compiled.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = 0x7f07003a;
    public static final int abc_seekbar_track_progress_height_material = 0x7f07003b;
    public static final int abc_select_dialog_padding_start_material = 0x7f07003c;
    public static final int abc_switch_padding = 0x7f07003d;
    public static final int abc_text_size_body_1_material = 0x7f07003e;
    public static final int abc_text_size_body_2_material = 0x7f07003f;
    public static final int abc_text_size_button_material = 0x7f070040;
    public static final int abc_text_size_caption_material = 0x7f070041;
    public static final int abc_text_size_display_1_material = 0x7f070042;
    public static final int abc_text_size_display_2_material = 0x7f070043;
    public static final int abc_text_size_display_3_material = 0x7f070044;
    public static final int abc_text_size_display_4_material = 0x7f070045;
    public static final int abc_text_size_headline_material = 0x7f070046;
    public static final int abc_text_size_large_material = 0x7f070047;
    public static final int abc_text_size_medium_material = 0x7f070048;
    public static final int abc_text_size_menu_header_material = 0x7f070049;
    public static final int abc_text_size_menu_material = 0x7f07004a;
    public static final int abc_text_size_small_material = 0x7f07004b;
    public static final int abc_text_size_subhead_material = 0x7f07004c;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f07004d;
    public static final int abc_text_size_title_material = 0x7f07004e;
    public static final int abc_text_size_title_material_toolbar = 0x7f07004f;
    /**
     * Values need not be consecutive: this one follows 0x7f07004f, so no field's value can be
     * derived from a neighbour's by adding one.
     */
    public static final int compat_button_inset_horizontal_material = 0x7f070058;
    public static final int compat_button_inset_vertical_material = 0x7f070059;
    public static final int compat_button_padding_horizontal_material = 0x7f07005a;
    public static final int compat_button_padding_vertical_material = 0x7f07005b;
    public static final int compat_control_corner_material = 0x7f07005c;
    public static final int compat_notification_large_icon_max_height = 0x7f07005d;
    public static final int compat_notification_large_icon_max_width = 0x7f07005e;
    public static final int disabled_alpha_material_dark = 0x7f07008e;
    public static final int disabled_alpha_material_light = 0x7f07008f;
    public static final int highlight_alpha_material_colored = 0x7f0700a9;
    public static final int highlight_alpha_material_dark = 0x7f0700aa;
    public static final int highlight_alpha_material_light = 0x7f0700ab;
    public static final int hint_alpha_material_dark = 0x7f0700ac;
    public static final int hint_alpha_material_light = 0x7f0700ad;
    public static final int hint_pressed_alpha_material_dark = 0x7f0700ae;
    public static final int hint_pressed_alpha_material_light = 0x7f0700af;
    public static final int notification_action_icon_size = 0x7f070154;
    public static final int notification_action_text_size = 0x7f070155;
    public static final int notification_big_circle_margin = 0x7f070156;
    public static final int notification_content_margin_start = 0x7f070157;
    public static final int notification_large_icon_height = 0x7f070158;

    public static final int notification_large_icon_width = 0x7f070159;

    public static final int notification_main_column_padding_top = 0x7f07015a;
    public static final int notification_media_narrow_margin = 0x7f07015b;
    public static final int notification_right_icon_size = 0x7f07015c;
    public static final int notification_right_side_padding_top = 0x7f07015d;
    public static final int notification_small_icon_background_padding = 0x7f07015e;
    public static final int notification_small_icon_size_as_large = 0x7f07015f;
    public static final int notification_subtext_size = 0x7f070160;
    public static final int notification_top_pad = 0x7f070161;
    public static final int notification_top_pad_large_text = 0x7f070162;
    public static final int tooltip_corner_radius = 0x7f07016c;
    public static final int tooltip_horizontal_padding = 0x7f07016d;
    public static final int tooltip_margin = 0x7f07016e;
    /**
     * The last four blank finals, this pair and the pair after tooltip_vertical_padding, take
     * 0x7f07016f, 0x7f070170, 0x7f070172 and 0x7f070173, with the inline 0x7f070171 between them.
     */
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 0x7f070171;
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    static {
        // Runs once, when the class is first initialized; each of the twelve blank finals must be
        // definitely assigned here, and the compiler rejects both a missing and a repeated
        // assignment.
        abc_action_bar_stacked_max_height = 0x7f07000b;
        abc_action_bar_stacked_tab_max_width = 0x7f07000c;
        abc_cascading_menus_min_smallest_width = 0x7f070018;
        abc_config_prefDialogWidth = 0x7f070019;
        abc_dropdownitem_icon_width = 0x7f07002b;
        abc_dropdownitem_text_padding_left = 0x7f07002c;
        abc_search_view_preferred_height = 0x7f070038;
        abc_search_view_preferred_width = 0x7f070039;
        tooltip_precise_anchor_extra_offset = 0x7f07016f;
        tooltip_precise_anchor_threshold = 0x7f070170;
        tooltip_y_offset_non_touch = 0x7f070172;
        // Last assignment in the block, after which every field holds its final value; a change to
        // any value in this block reaches callers without recompiling them, unlike the inline
        // values.
        tooltip_y_offset_touch = 0x7f070173;
    }
}

/*
 * Holds named int constants with no methods or instance state. In declaration order the values
 * strictly rise, the names follow alphabetical order, and no value repeats. Every entry but one is
 * a compile-time constant, so Java copies its value into each class that reads it.
 * tvp_player_i_settings_item is a blank final set in the static initializer, so readers load it
 * from this class at run time. Runs of consecutive values are broken by a few unassigned numbers
 * between groups.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed; with no constructor declared the compiler supplies a
 * public no-argument one, but every member is static, so an instance holds nothing.
 */
public final class LayoutIds {

    /**
     * First run: the abc_ entries take consecutive values from 2131558402 here to 2131558429 at
     * abc_tooltip, 28 names for 28 numbers. Because each initializer is a constant expression, a
     * changed value reaches other classes only when they are recompiled, since their copies were
     * fixed when they were compiled.
     */
    public static final int abc_action_bar_title_item = 2131558402;
    public static final int abc_action_bar_up_container = 2131558403;
    public static final int abc_action_menu_item_layout = 2131558404;
    public static final int abc_action_menu_layout = 2131558405;
    public static final int abc_action_mode_bar = 2131558406;
    public static final int abc_action_mode_close_item_material = 2131558407;
    public static final int abc_activity_chooser_view = 2131558408;
    public static final int abc_activity_chooser_view_list_item = 2131558409;
    public static final int abc_alert_dialog_button_bar_material = 2131558410;
    public static final int abc_alert_dialog_material = 2131558411;
    public static final int abc_alert_dialog_title_material = 2131558412;
    public static final int abc_cascading_menu_item_layout = 2131558413;
    public static final int abc_dialog_title_material = 2131558414;
    public static final int abc_expanded_menu_layout = 2131558415;
    public static final int abc_list_menu_item_checkbox = 2131558416;
    public static final int abc_list_menu_item_icon = 2131558417;
    public static final int abc_list_menu_item_layout = 2131558418;
    public static final int abc_list_menu_item_radio = 2131558419;
    public static final int abc_popup_menu_header_item_layout = 2131558420;
    public static final int abc_popup_menu_item_layout = 2131558421;
    public static final int abc_screen_content_include = 2131558422;
    public static final int abc_screen_simple = 2131558423;
    public static final int abc_screen_simple_overlay_action_mode = 2131558424;
    public static final int abc_screen_toolbar = 2131558425;
    public static final int abc_search_dropdown_item_icons_2line = 2131558426;
    public static final int abc_search_view = 2131558427;
    public static final int abc_select_dialog_material = 2131558428;
    /**
     * The next number, 2131558430, is assigned to no name; the following entry resumes at
     * 2131558431.
     */
    public static final int abc_tooltip = 2131558429;
    /**
     * Second run: from 2131558431 through expand_button at 2131558466, 36 entries with no gaps,
     * crossing the browser_, cast_, custom_dialog, design_ and exo_ groups without a break in
     * numbering.
     */
    public static final int browser_actions_context_menu_page = 2131558431;
    public static final int browser_actions_context_menu_row = 2131558432;
    public static final int cast_expanded_controller_activity = 2131558433;
    public static final int cast_help_text = 2131558434;
    public static final int cast_intro_overlay = 2131558435;
    public static final int cast_mini_controller = 2131558436;
    public static final int cast_tracks_chooser_dialog_layout = 2131558437;
    public static final int cast_tracks_chooser_dialog_row_layout = 2131558438;
    public static final int custom_dialog = 2131558439;
    public static final int design_bottom_navigation_item = 2131558440;
    public static final int design_bottom_sheet_dialog = 2131558441;
    public static final int design_layout_snackbar = 2131558442;
    public static final int design_layout_snackbar_include = 2131558443;
    public static final int design_layout_tab_icon = 2131558444;
    public static final int design_layout_tab_text = 2131558445;
    public static final int design_menu_item_action_area = 2131558446;
    public static final int design_navigation_item = 2131558447;
    public static final int design_navigation_item_header = 2131558448;
    public static final int design_navigation_item_separator = 2131558449;
    public static final int design_navigation_item_subheader = 2131558450;
    public static final int design_navigation_menu = 2131558451;
    public static final int design_navigation_menu_item = 2131558452;
    public static final int design_text_input_end_icon = 2131558453;
    public static final int design_text_input_start_icon = 2131558454;
    /**
     * The exo_ entries continue the second run unbroken, 2131558455 through 2131558465, and
     * expand_button takes the next value.
     */
    public static final int exo_list_divider = 2131558455;
    public static final int exo_player_control_view = 2131558456;
    public static final int exo_player_view = 2131558457;
    public static final int exo_styled_player_control_ffwd_button = 2131558458;
    public static final int exo_styled_player_control_rewind_button = 2131558459;
    public static final int exo_styled_player_control_view = 2131558460;
    public static final int exo_styled_player_view = 2131558461;
    public static final int exo_styled_settings_list = 2131558462;
    public static final int exo_styled_settings_list_item = 2131558463;
    public static final int exo_styled_sub_settings_list_item = 2131558464;
    public static final int exo_track_selection_dialog = 2131558465;
    /**
     * expand_button ends the second run at 2131558466; the seventeen values from 2131558467 to
     * 2131558483 belong to no name here.
     */
    public static final int expand_button = 2131558466;
    /**
     * The two fragment_ entries form a run of only two, 2131558484 and 2131558485, followed by
     * eighteen unassigned values, 2131558486 through 2131558503.
     */
    public static final int fragment_error_message = 2131558484;
    public static final int fragment_why_this_ad = 2131558485;
    /**
     * Third run: 84 consecutive values from 2131558504 here to 2131558587 at
     * notification_template_part_time, spanning the image_frame, ime_, m3_, material_, mr_, mtrl_
     * and notification_ entries.
     */
    public static final int image_frame = 2131558504;
    public static final int ime_base_split_test_activity = 2131558505;
    public static final int ime_secondary_split_test_activity = 2131558506;
    /**
     * Entries starting m3_ come before material_ because the digit 3 sorts before any letter, and
     * the values follow that name order, 2131558511 then 2131558512 across the boundary.
     */
    public static final int m3_alert_dialog = 2131558507;
    public static final int m3_alert_dialog_actions = 2131558508;
    public static final int m3_alert_dialog_title = 2131558509;
    public static final int m3_auto_complete_simple_item = 2131558510;
    public static final int m3_side_sheet_dialog = 2131558511;
    public static final int material_chip_input_combo = 2131558512;
    public static final int material_clock_display = 2131558513;
    public static final int material_clock_display_divider = 2131558514;
    public static final int material_clock_period_toggle = 2131558515;
    public static final int material_clock_period_toggle_land = 2131558516;
    public static final int material_clockface_textview = 2131558517;
    public static final int material_clockface_view = 2131558518;
    public static final int material_radial_view_group = 2131558519;
    public static final int material_textinput_timepicker = 2131558520;
    public static final int material_time_chip = 2131558521;
    public static final int material_time_input = 2131558522;
    public static final int material_timepicker = 2131558523;
    public static final int material_timepicker_dialog = 2131558524;
    public static final int material_timepicker_textinput_display = 2131558525;
    public static final int mr_cast_dialog = 2131558526;
    public static final int mr_cast_group_item = 2131558527;
    public static final int mr_cast_group_volume_item = 2131558528;
    public static final int mr_cast_header_item = 2131558529;
    public static final int mr_cast_media_metadata = 2131558530;
    public static final int mr_cast_route_item = 2131558531;
    public static final int mr_chooser_dialog = 2131558532;
    public static final int mr_chooser_list_item = 2131558533;
    public static final int mr_controller_material_dialog_b = 2131558534;
    public static final int mr_controller_volume_item = 2131558535;
    public static final int mr_picker_dialog = 2131558536;
    public static final int mr_picker_header_item = 2131558537;
    public static final int mr_picker_route_item = 2131558538;
    public static final int mr_playback_control = 2131558539;
    public static final int mr_volume_control = 2131558540;
    public static final int mtrl_alert_dialog = 2131558541;
    public static final int mtrl_alert_dialog_actions = 2131558542;
    public static final int mtrl_alert_dialog_title = 2131558543;
    public static final int mtrl_alert_select_dialog_item = 2131558544;
    public static final int mtrl_alert_select_dialog_multichoice = 2131558545;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131558546;
    public static final int mtrl_auto_complete_simple_item = 2131558547;
    public static final int mtrl_calendar_day = 2131558548;
    public static final int mtrl_calendar_day_of_week = 2131558549;
    public static final int mtrl_calendar_days_of_week = 2131558550;
    public static final int mtrl_calendar_horizontal = 2131558551;
    public static final int mtrl_calendar_month = 2131558552;
    public static final int mtrl_calendar_month_labeled = 2131558553;
    public static final int mtrl_calendar_month_navigation = 2131558554;
    public static final int mtrl_calendar_months = 2131558555;
    public static final int mtrl_calendar_vertical = 2131558556;
    public static final int mtrl_calendar_year = 2131558557;
    public static final int mtrl_layout_snackbar = 2131558558;
    public static final int mtrl_layout_snackbar_include = 2131558559;
    public static final int mtrl_navigation_rail_item = 2131558560;
    public static final int mtrl_picker_actions = 2131558561;
    public static final int mtrl_picker_dialog = 2131558562;
    public static final int mtrl_picker_fullscreen = 2131558563;
    public static final int mtrl_picker_header_dialog = 2131558564;
    public static final int mtrl_picker_header_fullscreen = 2131558565;
    public static final int mtrl_picker_header_selection_text = 2131558566;
    public static final int mtrl_picker_header_title_text = 2131558567;
    public static final int mtrl_picker_header_toggle = 2131558568;
    public static final int mtrl_picker_text_input_date = 2131558569;
    public static final int mtrl_picker_text_input_date_range = 2131558570;
    public static final int mtrl_search_bar = 2131558571;
    public static final int mtrl_search_view = 2131558572;
    public static final int notification_action = 2131558573;
    public static final int notification_action_tombstone = 2131558574;
    public static final int notification_media_action = 2131558575;
    public static final int notification_media_cancel_action = 2131558576;
    public static final int notification_template_big_media = 2131558577;
    public static final int notification_template_big_media_custom = 2131558578;
    public static final int notification_template_big_media_narrow = 2131558579;
    public static final int notification_template_big_media_narrow_custom = 2131558580;
    public static final int notification_template_custom_big = 2131558581;
    public static final int notification_template_icon_group = 2131558582;
    public static final int notification_template_lines_media = 2131558583;
    public static final int notification_template_media = 2131558584;
    public static final int notification_template_media_custom = 2131558585;
    public static final int notification_template_part_chronometer = 2131558586;
    /**
     * This entry closes the third run at 2131558587; 2131558588 and 2131558589 are not assigned to
     * any name.
     */
    public static final int notification_template_part_time = 2131558587;
    /**
     * Fourth run: 28 values from 2131558590 here to 2131558617 at tvp_player_layer_error, covering
     * the preference_, select_dialog_, support_ and tvp_ entries, with no gap once the static
     * initializer fills 2131558613.
     */
    public static final int preference = 2131558590;
    public static final int preference_category = 2131558591;
    public static final int preference_category_material = 2131558592;
    public static final int preference_dialog_edittext = 2131558593;
    public static final int preference_dropdown = 2131558594;
    public static final int preference_dropdown_material = 2131558595;
    public static final int preference_information = 2131558596;
    public static final int preference_information_material = 2131558597;
    public static final int preference_list_fragment = 2131558598;
    public static final int preference_material = 2131558599;
    public static final int preference_recyclerview = 2131558600;
    public static final int preference_widget_checkbox = 2131558601;
    public static final int preference_widget_seekbar = 2131558602;
    public static final int preference_widget_seekbar_material = 2131558603;
    public static final int preference_widget_switch = 2131558604;
    public static final int preference_widget_switch_compat = 2131558605;
    public static final int select_dialog_item_material = 2131558606;
    public static final int select_dialog_multichoice_material = 2131558607;
    public static final int select_dialog_singlechoice_material = 2131558608;
    public static final int support_simple_spinner_dropdown_item = 2131558609;
    public static final int tvp_player_ads_overlay = 2131558610;
    public static final int tvp_player_default = 2131558611;
    public static final int tvp_player_default_controls = 2131558612;
    /**
     * Declared without an initializer, so it is not a compile-time constant: readers fetch it
     * through this class instead of inlining it, and it cannot serve as a case label in a switch.
     * The language requires the static block below to assign it exactly once before class
     * initialization completes.
     */
    public static final int tvp_player_i_settings_item;
    /**
     * tvp_player_i_settings_item sorts before this name because the underscore after i compares
     * lower than the letter c, so its value 2131558613 sits just below this one, 2131558614.
     */
    public static final int tvp_player_icon_menu_item = 2131558614;
    public static final int tvp_player_layer_controls_default = 2131558615;
    public static final int tvp_player_layer_controls_settings = 2131558616;
    public static final int tvp_player_layer_error = 2131558617;

    static {
        // Fills the only slot between tvp_player_default_controls at 2131558612 and
        // tvp_player_icon_menu_item at 2131558614, keeping the fourth run free of gaps. The block
        // runs once, when the class is first initialized, and a read of this field from another
        // class triggers that initialization.
        tvp_player_i_settings_item = 2131558613;
    }
}

/*
 * Holds only int constants under the names used for dimension entries; there are no methods and no
 * shared state, so there is no call order to keep. Each field is a compile-time constant, so Java
 * copies its number into every class that reads it when that class is compiled, and a changed
 * number reaches those classes only after they are recompiled too. The class is final and declares
 * no constructor, so Java supplies a public no-argument one whose instances carry nothing. Fields
 * are listed in alphabetical order of name, while their numbers follow another order, so a value
 * cannot be inferred from its neighbours. The 130 values are all distinct and fill every integer
 * from 2131361792 to 2131361921 with no gap, so a new field needs a number outside that range.
 */
package unnamed;

/** Dimension resource IDs. */
public final class DimenIds {
    /**
     * First by name but not by value: 2131361830 is higher than the next field's 2131361793, and
     * the two numbers after it, 2131361831 and 2131361832, sit two and three fields further down.
     */
    public static final int abc_action_bar_content_inset_material = 2131361830;
    public static final int abc_action_bar_default_height_material = 2131361793;
    public static final int abc_action_bar_default_padding_end_material = 2131361831;
    public static final int abc_action_bar_default_padding_start_material = 2131361832;
    /**
     * Starts an ascending run of values, 2131361844 through 2131361893, that continues in name
     * order down to abc_text_size_title_material, with fields whose values lie below 2131361844
     * placed in between by their names.
     */
    public static final int abc_action_bar_icon_vertical_padding_material = 2131361844;
    public static final int abc_action_bar_overflow_padding_end_material = 2131361845;
    public static final int abc_action_bar_overflow_padding_start_material = 2131361846;
    /**
     * Value 2131361794 belongs to the low block that starts at 2131361792, not to the run around
     * it.
     */
    public static final int abc_action_bar_progress_bar_size = 2131361794;
    public static final int abc_action_bar_stacked_max_height = 2131361847;
    public static final int abc_action_bar_stacked_tab_max_width = 2131361848;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131361849;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131361850;
    public static final int abc_action_button_min_height_material = 2131361851;
    public static final int abc_action_button_min_width_material = 2131361852;
    public static final int abc_action_button_min_width_overflow_material = 2131361853;
    /**
     * Smallest value in the class, 2131361792, which is the lower bound of the contiguous range.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131361792;
    public static final int abc_button_inset_horizontal_material = 2131361854;
    public static final int abc_button_inset_vertical_material = 2131361855;
    public static final int abc_button_padding_horizontal_material = 2131361856;
    public static final int abc_button_padding_vertical_material = 2131361857;
    /**
     * The mixed-case name is kept exactly as written; renaming it would break every reference that
     * uses this spelling.
     */
    public static final int abc_config_prefDialogWidth = 2131361797;
    public static final int abc_control_corner_material = 2131361858;
    public static final int abc_control_inset_material = 2131361859;
    public static final int abc_control_padding_material = 2131361860;
    /**
     * Four consecutive numbers, 2131361798 to 2131361801, follow the alphabetical order of these
     * four names.
     */
    public static final int abc_dialog_fixed_height_major = 2131361798;
    public static final int abc_dialog_fixed_height_minor = 2131361799;
    public static final int abc_dialog_fixed_width_major = 2131361800;
    public static final int abc_dialog_fixed_width_minor = 2131361801;
    public static final int abc_dialog_list_padding_vertical_material = 2131361861;
    public static final int abc_dialog_min_width_major = 2131361802;
    public static final int abc_dialog_min_width_minor = 2131361803;
    public static final int abc_dialog_padding_material = 2131361862;
    public static final int abc_dialog_padding_top_material = 2131361863;
    public static final int abc_disabled_alpha_material_dark = 2131361864;
    public static final int abc_disabled_alpha_material_light = 2131361865;
    public static final int abc_dropdownitem_icon_width = 2131361866;
    public static final int abc_dropdownitem_text_padding_left = 2131361867;
    public static final int abc_dropdownitem_text_padding_right = 2131361868;
    public static final int abc_edit_text_inset_bottom_material = 2131361869;
    public static final int abc_edit_text_inset_horizontal_material = 2131361870;
    public static final int abc_edit_text_inset_top_material = 2131361871;
    public static final int abc_floating_window_z = 2131361872;
    public static final int abc_list_item_padding_horizontal_material = 2131361873;
    public static final int abc_panel_menu_list_width = 2131361874;
    public static final int abc_search_view_preferred_width = 2131361875;
    public static final int abc_search_view_text_min_width = 2131361804;
    public static final int abc_seekbar_track_background_height_material = 2131361876;
    public static final int abc_seekbar_track_progress_height_material = 2131361877;
    public static final int abc_select_dialog_padding_start_material = 2131361878;
    /**
     * Value 2131361836 sits between the values of header_height (2131361834) and txt_large
     * (2131361837), far below the values of the abc_ fields around it.
     */
    public static final int abc_switch_padding = 2131361836;
    public static final int abc_text_size_body_1_material = 2131361879;
    public static final int abc_text_size_body_2_material = 2131361880;
    public static final int abc_text_size_button_material = 2131361881;
    public static final int abc_text_size_caption_material = 2131361882;
    public static final int abc_text_size_display_1_material = 2131361883;
    public static final int abc_text_size_display_2_material = 2131361884;
    public static final int abc_text_size_display_3_material = 2131361885;
    public static final int abc_text_size_display_4_material = 2131361886;
    public static final int abc_text_size_headline_material = 2131361887;
    public static final int abc_text_size_large_material = 2131361888;
    public static final int abc_text_size_medium_material = 2131361889;
    public static final int abc_text_size_menu_material = 2131361890;
    public static final int abc_text_size_small_material = 2131361891;
    public static final int abc_text_size_subhead_material = 2131361892;
    /**
     * Although between two title sizes, this value (2131361795) and the toolbar title one two
     * fields below (2131361796) come from the low block, not from the 2131361879 to 2131361893 run
     * of the other text sizes.
     */
    public static final int abc_text_size_subtitle_material_toolbar = 2131361795;
    public static final int abc_text_size_title_material = 2131361893;
    public static final int abc_text_size_title_material_toolbar = 2131361796;
    /**
     * From here on, two sequences interleave by name: one runs from 2131361805 up to 2131361828,
     * the other from 2131361894 up to 2131361921.
     */
    public static final int actions_spacing = 2131361805;
    public static final int btn_height = 2131361806;
    public static final int check_size = 2131361807;
    /**
     * Breaks the sequence around it: 2131361833 here, then 2131361829 on the next field, both
     * between the values of abc_action_bar_default_padding_start_material (2131361832) and
     * abc_action_bar_content_inset_material (2131361830) elsewhere.
     */
    public static final int countrySpinner_margin_bottom = 2131361833;
    public static final int countryTitle_marginTop = 2131361829;
    public static final int dashbord_img_size = 2131361808;
    public static final int dashbord_size = 2131361809;
    public static final int default_actionscontentview_actions_spacing = 2131361810;
    public static final int default_actionscontentview_spacing = 2131361811;
    /**
     * Starts the run 2131361894 to 2131361907, which continues unbroken through every default_
     * field after it.
     */
    public static final int default_actionscontentview_swiping_edge_width = 2131361894;
    public static final int default_line_indicator_gap_width = 2131361895;
    public static final int default_line_indicator_line_width = 2131361896;
    public static final int default_line_indicator_stroke_width = 2131361897;
    public static final int default_pref_shadow_width = 2131361898;
    public static final int default_pref_swiping_edge_width = 2131361899;
    public static final int default_title_indicator_clip_padding = 2131361900;
    public static final int default_title_indicator_footer_indicator_height = 2131361901;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131361902;
    public static final int default_title_indicator_footer_line_height = 2131361903;
    public static final int default_title_indicator_footer_padding = 2131361904;
    public static final int default_title_indicator_text_size = 2131361905;
    public static final int default_title_indicator_title_padding = 2131361906;
    public static final int default_title_indicator_top_padding = 2131361907;
    public static final int dg_minWidth = 2131361812;
    public static final int disabled_alpha_material_dark = 2131361908;
    public static final int disabled_alpha_material_light = 2131361909;
    public static final int divider_large_size = 2131361813;
    public static final int divider_size = 2131361814;
    public static final int header_footer_left_right_padding = 2131361910;
    public static final int header_footer_top_bottom_padding = 2131361911;
    /**
     * Value 2131361834 is outside both interleaved sequences and fills the gap between
     * countrySpinner_margin_bottom's 2131361833 and txt_vvvlarge's 2131361835.
     */
    public static final int header_height = 2131361834;
    public static final int highlight_alpha_material_colored = 2131361912;
    public static final int highlight_alpha_material_dark = 2131361913;
    public static final int highlight_alpha_material_light = 2131361914;
    public static final int indicator_corner_radius = 2131361915;
    public static final int indicator_internal_padding = 2131361916;
    public static final int indicator_right_padding = 2131361917;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131361918;
    public static final int logo_height = 2131361815;
    public static final int logo_weight = 2131361816;
    public static final int map_height = 2131361817;
    public static final int map_width = 2131361818;
    /**
     * These three hold the three largest values, 2131361919 to 2131361921, the top of the range.
     */
    public static final int notification_large_icon_height = 2131361919;
    public static final int notification_large_icon_width = 2131361920;
    public static final int notification_subtext_size = 2131361921;
    public static final int page_height = 2131361819;
    public static final int prg_minsize = 2131361820;
    public static final int qa_margin = 2131361821;
    public static final int sm_folder_height = 2131361822;
    public static final int sm_home_height = 2131361823;
    public static final int sm_item_height = 2131361824;
    public static final int sm_user_height = 2131361825;
    public static final int spinner_min_height = 2131361826;
    public static final int title_bt_width = 2131361827;
    public static final int title_large_bt_width = 2131361828;
    /**
     * The seven fields from here through txt_vvlarge take 2131361837 to 2131361843 in name order.
     */
    public static final int txt_large = 2131361837;
    public static final int txt_meduim = 2131361838;
    public static final int txt_small = 2131361839;
    public static final int txt_vlarge = 2131361840;
    public static final int txt_vmeduim = 2131361841;
    public static final int txt_vsmall = 2131361842;
    public static final int txt_vvlarge = 2131361843;
    /**
     * Last by name yet numbered 2131361835, two below txt_large's 2131361837, so its value does
     * not follow the txt_ sequence above it.
     */
    public static final int txt_vvvlarge = 2131361835;
}

/*
 * Gives names to fourteen integer constants whose values fill 0x7f0c0000 through 0x7f0c000d with
 * no gaps and no repeats. Ten get their value in the declaration and are compile-time constants.
 * The other four are blank finals set in the static block, so callers read them at run time.
 */
package unnamed;

public final class ConfigIds {
    public static final int abc_config_activityDefaultDur = 0x7f0c0003;
    public static final int abc_config_activityShortDur = 0x7f0c0004;
    public static final int abc_max_action_buttons = 0x7f0c0000;
    public static final int btn_ems = 0x7f0c0001;
    public static final int cancel_button_image_alpha = 0x7f0c0005;
    public static final int default_actionscontentview_fade_max_value;
    public static final int default_actionscontentview_fling_duration;
    public static final int default_pref_fade_max_value = 0x7f0c0008;
    public static final int default_pref_fling_delay = 0x7f0c0009;
    public static final int default_title_indicator_footer_indicator_style;
    public static final int default_title_indicator_line_position;
    public static final int google_play_services_version = 0x7f0c000c;
    public static final int status_bar_notification_info_maxnum = 0x7f0c000d;
    public static final int translate_duration = 0x7f0c0002;

    static {
        // Each of these four must be assigned exactly once, which the compiler checks. Together
        // they fill the values 0x7f0c0006, 0x7f0c0007, 0x7f0c000a and 0x7f0c000b, which the inline
        // fields leave open.
        default_actionscontentview_fade_max_value = 0x7f0c0006;
        default_actionscontentview_fling_duration = 0x7f0c0007;
        default_title_indicator_footer_indicator_style = 0x7f0c000a;
        default_title_indicator_line_position = 0x7f0c000b;
    }
}

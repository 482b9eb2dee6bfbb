/*
 * Holds named int constants in one final class that callers read directly by name. Most get their
 * value in the declaration and are compile-time constants, while eight are blank finals assigned
 * once in the static block, which makes those eight ordinary static fields that Java neither
 * inlines into callers nor accepts as switch case labels.
 */
package unnamed;

/**
 * Class for accessing app resources.
 */
public final class DrawableIds {
  /**
   * Values rise by one per declaration from here through the last pressed entry, with each blank
   * final taking the value between its neighbours, e.g. 0x7f020057 between 0x7f020056 and
   * 0x7f020058.
   */
  public static final int common_full_open_on_phone = 0x7f020056;
  /**
   * Reading this field from another class triggers initialization of DrawableIds first, whereas
   * reading an inlined constant such as the one above does not.
   */
  public static final int common_google_signin_btn_icon_dark;
  public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020058;
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f020059;
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f02005a;
  public static final int common_google_signin_btn_icon_dark_pressed = 0x7f02005b;
  public static final int common_google_signin_btn_icon_light;
  public static final int common_google_signin_btn_icon_light_disabled = 0x7f02005d;
  public static final int common_google_signin_btn_icon_light_focused = 0x7f02005e;
  public static final int common_google_signin_btn_icon_light_normal = 0x7f02005f;
  public static final int common_google_signin_btn_icon_light_pressed = 0x7f020060;
  public static final int common_google_signin_btn_text_dark;
  public static final int common_google_signin_btn_text_dark_disabled = 0x7f020062;
  public static final int common_google_signin_btn_text_dark_focused = 0x7f020063;
  public static final int common_google_signin_btn_text_dark_normal = 0x7f020064;
  public static final int common_google_signin_btn_text_dark_pressed = 0x7f020065;
  public static final int common_google_signin_btn_text_light;
  public static final int common_google_signin_btn_text_light_disabled = 0x7f020067;
  public static final int common_google_signin_btn_text_light_focused = 0x7f020068;
  public static final int common_google_signin_btn_text_light_normal = 0x7f020069;
  public static final int common_google_signin_btn_text_light_pressed = 0x7f02006a;
  public static final int common_ic_googleplayservices = 0x7f02006b;
  public static final int common_plus_signin_btn_icon_dark;
  public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f02006d;
  public static final int common_plus_signin_btn_icon_dark_focused = 0x7f02006e;
  public static final int common_plus_signin_btn_icon_dark_normal = 0x7f02006f;
  public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f020070;
  public static final int common_plus_signin_btn_icon_light;
  public static final int common_plus_signin_btn_icon_light_disabled = 0x7f020072;
  public static final int common_plus_signin_btn_icon_light_focused = 0x7f020073;
  public static final int common_plus_signin_btn_icon_light_normal = 0x7f020074;
  public static final int common_plus_signin_btn_icon_light_pressed = 0x7f020075;
  public static final int common_plus_signin_btn_text_dark;
  public static final int common_plus_signin_btn_text_dark_disabled = 0x7f020077;
  public static final int common_plus_signin_btn_text_dark_focused = 0x7f020078;
  public static final int common_plus_signin_btn_text_dark_normal = 0x7f020079;
  public static final int common_plus_signin_btn_text_dark_pressed = 0x7f02007a;
  public static final int common_plus_signin_btn_text_light;
  public static final int common_plus_signin_btn_text_light_disabled = 0x7f02007c;
  public static final int common_plus_signin_btn_text_light_focused = 0x7f02007d;
  public static final int common_plus_signin_btn_text_light_normal = 0x7f02007e;
  public static final int common_plus_signin_btn_text_light_pressed = 0x7f02007f;
  /**
   * These two lie outside the run above, at consecutive values of their own.
   */
  public static final int powered_by_google_dark = 0x7f0200cf;
  public static final int powered_by_google_light = 0x7f0200d0;

  static {
    // Each blank final must be assigned exactly once in this block or the class fails to compile;
    // a changed value here reaches callers without recompiling them, unlike inlined constants,
    // whose old values stay in compiled callers until those are rebuilt.
    common_google_signin_btn_icon_dark = 0x7f020057;
    common_google_signin_btn_icon_light = 0x7f02005c;
    common_google_signin_btn_text_dark = 0x7f020061;
    common_google_signin_btn_text_light = 0x7f020066;
    common_plus_signin_btn_icon_dark = 0x7f02006c;
    common_plus_signin_btn_icon_light = 0x7f020071;
    common_plus_signin_btn_text_dark = 0x7f020076;
    common_plus_signin_btn_text_light = 0x7f02007b;
  }
}

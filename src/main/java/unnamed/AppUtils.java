package unnamed;

/**
 * Static helpers shared by the screens: text and parsing, logging, localization, preferences,
 * threads, navigation, session state and messages. Grouped by the part of the app that uses them.
 */
public final class AppUtils {

    private AppUtils() {
    }

    // ---- Text, parsing, streams and logging ----

    // ---- Start-up, server choice, sign-in, password and settings ----

    // ---- Main screen, catalogue, menus and commands ----

    // ---- Web pages, cache, downloads, media, report wizard, album and video ----

    // ---- Maps and location ----

    // ---- Push, notification counters, analytics, crashes and connectivity ----
}

package unnamed;

/**
 * Styles views and dialogs from the downloaded application configuration: colours, fonts,
 * backgrounds, headers and the side menu.
 */
public final class ViewStyler {

    private ViewStyler() {
    }

    // ---- Colours, fonts and backgrounds ----

    // ---- Dialogs and headers ----

    // ---- Main screen, side menu, lists and rows ----

    // ---- Content screens ----

    // ---- Maps ----
}

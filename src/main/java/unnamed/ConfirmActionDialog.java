/*
 * Prompt that, on confirmation, resets the catalogs and then reapplies settings, using the second
 * context and settings passed in.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

final class ConfirmActionDialog extends PromptDialog {

    final Context context;
    final AppPreferences settings;
    final ItemCache userPrefs;

    ConfirmActionDialog(Context context, AppPreferences settings, String title, String ok, String cancel, String message, String copy, Context context2, AppPreferences settings2, ItemCache userPrefs) {
        super(context, settings, title, ok, cancel, message, copy);
        this.context = context2;
        this.settings = settings2;
        this.userPrefs = userPrefs;
    }

    @Override
    public void confirm() {
        super.confirm();
        // The stored context must be an Activity, or this cast throws ClassCastException.
        AppUtils.resetCatalogs((Activity) context, settings, userPrefs);
        AppUtils.applySettings(context, settings);
    }

}

/*
 * Prompt whose confirmation sets CmapApplication.exitConfirmed and then finishes the stored
 * context, which must be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

final class FinishActivityDialog extends PromptDialog {

    final Context activity;

    FinishActivityDialog(Context context, AppPreferences settings, String title, String ok, String cancel, String message, String copy, Context activity) {
        super(context, settings, title, ok, cancel, message, copy);
        this.activity = activity;
    }

    @Override
    public void confirm() {
        super.confirm();
        // Set before finish, so the flag is already true while the activity finishes.
        CmapApplication.exitConfirmed = true;
        Activity a = (Activity) activity;
        a.finish();
    }

}

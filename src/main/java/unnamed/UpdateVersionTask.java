/*
 * Prompt dialog for a version update. Both confirm and cancel run the base dialog behaviour first
 * and then act on the activity's session: confirming starts the update and cancelling removes the
 * entry.
 */
package unnamed;

import android.content.Context;

import mc.bluewave.cmap.activities.UpdateVersionActivity;

public class UpdateVersionTask extends PromptDialog {
    final UpdateVersionActivity activity;

    /**
     * The title, message and three button texts go unchanged to the prompt dialog, and the
     * activity is kept only for the update and removal calls.
     */
    public UpdateVersionTask(final UpdateVersionActivity activity,
                             final Context context,
                             final AppPreferences session, final String title,
                             final String mesg, final String confirm,
                             final String select, final String cancel) {
        super(context, session, title, mesg, confirm, select, cancel);
        this.activity = activity;
    }

    @Override
    public void confirm() {
        super.confirm();
        AppUtils.startUpdate(activity, UpdateVersionActivity.getSession(activity));

    }

    @Override
    public void cancelPrompt() {
        super.cancelPrompt();
        AppUtils.removeEntry(activity, UpdateVersionActivity.getSession(activity));

    }
}

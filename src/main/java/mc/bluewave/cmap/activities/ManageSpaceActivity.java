/*
 * Shows a confirmation dialog, titled with the manage-space string, as soon as the screen is
 * created. Its OK, Cancel and cancel-by-back actions go to the ManageSpace listeners, which reach
 * the preferences and item cache through the static getters.
 */
package mc.bluewave.cmap.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import unnamed.AppUtils;
import unnamed.ItemCache;
import unnamed.ManageSpaceCancelListener;
import unnamed.ManageSpaceConfirmListener;
import unnamed.ManageSpaceDismissListener;
import com.jalneno.gr.R;
import unnamed.AppPreferences;
import unnamed.LocalizedStringIds;
import unnamed.PushRegistrar;

public class ManageSpaceActivity extends Activity {
	private AlertDialog resetDialog;
	private AppPreferences appSettings;
	private ItemCache itemStore;

	/**
	 * Static getters give the dialog listeners this activity's private state.
	 */
	public static AppPreferences getAppSettings(ManageSpaceActivity activity) {
		return activity.appSettings;
	}

	public static ItemCache getItemStore(ManageSpaceActivity activity) {
		return activity.itemStore;
	}

	protected AlertDialog createResetDialog() {
        // The message label depends on whether PushRegistrar reports an anonymous user; a blank
        // label falls back to the built-in confirmation string.
        String settingName = !PushRegistrar.isAnonymousUser() ? "L_ResetDialogPrivate_Msg_Text" : "L_ResetDialogPublic_Msg_Text";
        String message = AppUtils.getLabel(this, this.appSettings, settingName);
        return new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(LocalizedStringIds.sf__manage_space_title)
                .setMessage(AppUtils.isBlank(message) ? getString(LocalizedStringIds.sf__manage_space_confirmation) : message)
                .setPositiveButton(android.R.string.ok, new ManageSpaceConfirmListener(this))
                .setNegativeButton(android.R.string.cancel, new ManageSpaceDismissListener(this))
                .setOnCancelListener(new ManageSpaceCancelListener(this))
                .create();
    }

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_space);
		// appSettings must be set before the dialog is built, since the message label is read from
		// it.
		this.appSettings = AppPreferences.getInstance(this);
		this.itemStore = new ItemCache(this);
        this.resetDialog = createResetDialog();
        this.resetDialog.show();
	}

	@Override public void onDestroy() {
		// Dismissing first keeps the dialog's window from outliving the activity.
		resetDialog.dismiss();
		super.onDestroy();
	}
}

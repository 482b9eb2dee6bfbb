/*
 * Shows an update dialog whose title, message and cancel and update button labels come from
 * localized strings, with the installed versionName appended to the message when package info can
 * be read. The dialog is built once in onCreate, dismissed on every pause and shown again on
 * resume if not already showing.
 */
package mc.bluewave.cmap.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;

import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.UpdateVersionTask;

public class UpdateVersionActivity extends Activity
{
    private AppPreferences session;
    private AlertDialog updateDialog;

    /**
     * Static accessor giving other classes this activity's session.
     */
    public static AppPreferences getSession(UpdateVersionActivity activity)
    {
        return activity.session;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        session = AppPreferences.getInstance(this);
        String message = AppUtils.localize(this, session, "L_VersionUpdateMsg_Text");
        try
        {
            // If the package info lookup throws NameNotFoundException, the message keeps only the
            // base text.
            message += "\n\n<i>" + AppUtils.localize(this, session, "L_CurrentVersion_Text") + " :</i> <b>" + AppUtils.getPackageInfo(this).versionName + "</b>";
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }
        updateDialog = new UpdateVersionTask(this,
                this,
                session,
                AppUtils.localize(this, session, "L_VersionUpdateTitle_Text"),
                message,
                AppUtils.localize(this, session, "L_Cancel_Text"),
                "",
                AppUtils.localize(this, session, "L_VersionUpdateBt_Text"));
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        updateDialog.dismiss();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if ((updateDialog != null) && (!updateDialog.isShowing()))
            updateDialog.show();
    }
}

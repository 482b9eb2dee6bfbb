// A stand-in for the Play-services availability check: the in-memory map host is always there.
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public class PlayServicesCheck {
	public static int getAvailability(Context context) {
		return ConnectionResult.SUCCESS;
	}

	public static boolean isRecoverableError(int error) {
		return error == ConnectionResult.SERVICE_MISSING || error == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
				|| error == ConnectionResult.SERVICE_DISABLED;
	}

	public static Dialog getErrorDialog(int error, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage("Map services unavailable (" + error + ")")
				.setPositiveButton(android.R.string.ok, null).create();
	}
}

// A stand-in for the analytics tag's cached device parameters, the part of the tag library that the
// first commit lacks: language, device model, system, app version and a client id kept in
// preferences, appended to every hit URL by toString().
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;
import java.util.UUID;

public class ParameterCache {
	private final String cached;

	public ParameterCache(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("xiti_tag", Context.MODE_PRIVATE);
		String clientId = prefs.getString("idclient", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString();
			prefs.edit().putString("idclient", clientId).commit();
		}
		String version;
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "";
		}
		cached = "&" + TrackingParams.language + "=" + XitiEvent.encode(Locale.getDefault().toString())
				+ "&" + TrackingParams.deviceModel + "=" + XitiEvent.encode(Build.MANUFACTURER + " " + Build.MODEL)
				+ "&" + TrackingParams.operatingSystem + "=" + XitiEvent.encode("android " + Build.VERSION.RELEASE)
				+ "&" + TrackingParams.appVersion + "=" + XitiEvent.encode(version)
				+ "&" + TrackingParams.clientId + "=" + XitiEvent.encode(clientId);
	}

	@Override
	public String toString() {
		return cached;
	}
}

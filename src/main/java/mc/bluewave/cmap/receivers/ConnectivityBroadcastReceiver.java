/*
 * Reacts to connectivity broadcasts only while the app is active. It asks ConnectivityManager for
 * the active network and calls AppUtils.onNetworkConnected when that network is connected, or
 * AppUtils.onNetworkLost otherwise.
 */
package mc.bluewave.cmap.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import unnamed.AppPreferences;
import unnamed.AppUtils;

public class ConnectivityBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (AppUtils.isAppActive(context)) {
			final ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connManager.getActiveNetworkInfo();
			// A null NetworkInfo means there is no active network and counts as lost, as does a
			// network that exists but is not connected.
			if (info != null && info.isConnected()) {
				AppUtils.log("[Connectivity]", "CONNECTED");
				AppUtils.onNetworkConnected(context);
			} else {
				AppUtils.log("[Connectivity]", "NOT CONNECTED !");
					AppUtils.onNetworkLost(context, AppPreferences
							.getInstance(context));
			}
		}
	}
}

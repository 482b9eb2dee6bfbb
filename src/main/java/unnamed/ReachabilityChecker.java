/*
 * Reports whether the device has a connected Wi-Fi or mobile network, using the system
 * connectivity service obtained once at construction.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ReachabilityChecker {
	private boolean reachable = false;
	public final ConnectivityManager connectivityManager;

	public ReachabilityChecker(Context context) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public Reachability getReachability() {
		Reachability reachability;
		// devices without a Wi-Fi or mobile radio return no info for that type
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Wi-Fi is tested first, so a device connected on both reports ReachableViaWiFi; states
		// such as CONNECTING count as not connected.
		if (wifiInfo != null && wifiInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
			reachable = true;
			reachability = Reachability.ReachableViaWiFi;
		} else if (mobileInfo != null && mobileInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
			reachable = true;
			reachability = Reachability.ReachableViaWWAN;
		} else {
			// On this result Tracker.processQueuedHit sends nothing and may store the new hit
			// offline instead.
			reachability = Reachability.NotReachable;
		}
		return reachability;
	}
}

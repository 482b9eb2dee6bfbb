// A stand-in for the Play-services API client: "connecting" means reaching the platform
// LocationManager; the result is told on the main thread, as the real client does.
package unnamed;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiClient {
	private final Context context;
	private final List<ConnectionCallbacks> callbacks;
	private final List<ConnectionFailedListener> failedListeners;
	private final List<LocationApi> apis;
	private final Handler handler = new Handler(Looper.getMainLooper());
	final Map<LocationUpdateListener, LocationListener> updateListeners = new HashMap<LocationUpdateListener, LocationListener>();
	private LocationManager locationManager;
	private boolean connected;
	private boolean connecting;

	ApiClient(Context context, List<ConnectionCallbacks> callbacks, List<ConnectionFailedListener> failedListeners,
			List<LocationApi> apis) {
		this.context = context;
		this.callbacks = new ArrayList<ConnectionCallbacks>(callbacks);
		this.failedListeners = new ArrayList<ConnectionFailedListener>(failedListeners);
		this.apis = new ArrayList<LocationApi>(apis);
	}

	public void connect() {
		if (connected || connecting) return;
		connecting = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!connecting) return;
				connecting = false;
				locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				if (locationManager != null && apis.contains(LocationApi.api)) {
					connected = true;
					for (ConnectionCallbacks callback : callbacks) callback.onClientConnected(null);
				} else {
					ConnectionResult result = new ConnectionResult(ConnectionResult.SERVICE_MISSING);
					for (ConnectionFailedListener listener : failedListeners) listener.onClientConnectionFailed(result);
				}
			}
		});
	}

	public void disconnect() {
		connecting = false;
		if (connected) {
			for (LocationListener listener : updateListeners.values()) locationManager.removeUpdates(listener);
			updateListeners.clear();
		}
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	LocationManager getLocationManager() {
		if (!connected) throw new IllegalStateException("ApiClient is not connected");
		return locationManager;
	}
}

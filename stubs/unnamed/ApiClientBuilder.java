// A stand-in for the Play-services API client builder: collects the callbacks and APIs of an ApiClient.
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ApiClientBuilder {
	private final Activity activity;
	private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
	private final List<ConnectionFailedListener> failedListeners = new ArrayList<ConnectionFailedListener>();
	private final List<LocationApi> apis = new ArrayList<LocationApi>();

	public ApiClientBuilder(Activity activity) {
		this.activity = activity;
	}

	public ApiClientBuilder addConnectionCallbacks(ConnectionCallbacks callback) {
		callbacks.add(callback);
		return this;
	}

	public ApiClientBuilder addOnConnectionFailedListener(ConnectionFailedListener listener) {
		failedListeners.add(listener);
		return this;
	}

	public ApiClientBuilder addApi(LocationApi api) {
		apis.add(api);
		return this;
	}

	public ApiClient build() {
		return new ApiClient(activity, callbacks, failedListeners, apis);
	}
}

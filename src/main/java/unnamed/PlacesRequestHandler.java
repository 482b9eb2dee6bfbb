package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs a places search on the server ("GeoLocations": PlacesParser turns the reply into places)
 * and reports its course on the main thread: start, the places loaded or the failing status
 * ("SESSION", "CONN_KO"...), and the end.
 */
public abstract class PlacesRequestHandler {

	private final Context context;
	private final AppPreferences session;

	public PlacesRequestHandler(Context context, AppPreferences session) {
		this.context = context;
		this.session = session;
	}

	protected abstract void onRequestStart();

	protected abstract void onPlacesLoaded();

	protected abstract void onResponse(String response);

	protected abstract void onRequestFinished();

	/** Starts the search; the worker can be stopped with AppUtils.cancelTask. */
	public BackgroundWorker search(String url) {
		onRequestStart();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				String response = msg.getData().getString("RESPONSE");
				try {
					if ("InterestPlaces".equals(response)) {
						onPlacesLoaded();
					} else {
						onResponse(response == null ? "CONN_KO" : response);
					}
				} finally {
					onRequestFinished();
				}
			}
		};
		AppUtils.logDebug("[Places]", url);
		return new NetworkUtils(context).executeRequest(handler, "GeoLocations", url, null, null, null);
	}
}

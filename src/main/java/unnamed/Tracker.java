package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

/**
 * Process-wide singleton that builds hit URLs and sends them on a single background thread,
 * falling back to offline storage by OfflineMode.
 */
public class Tracker {
	
	private static boolean debugEnabled;

	/**
	 * the singleton instance.
	 */
	private static Tracker instance = null;

	/** autotagging engine VERSION */
	private final String VERSION = "1.1.008";

	private String protocol = "http";

	private String hostName;
	private String siteName;
	private String visitorId;

	public OfflineMode offlineMode;

    private ParameterCache cacheStore;
	private ReachabilityChecker reachabilityChecker;
	private OfflineStore offlineStore;

	final Stack<Hit> pendingHits;

	private final Runnable queueRunner;
	private final ScheduledThreadPoolExecutor executor;

	/**
	 * Quoted 'x' separators give local time like "14x05x09"; SimpleDateFormat is not thread-safe,
	 * so this is only used from the executor thread.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("HH'x'mm'x'ss");

	private Tracker(Context context, String hostName, String siteName, String visitorId, OfflineMode offlineMode) {
		// A single worker thread means queued hits are processed one at a time.
		executor = new ScheduledThreadPoolExecutor(1);
		pendingHits = new Stack<Hit>();
		queueRunner = new HitQueueRunner(this);

		this.hostName = hostName;
		this.siteName = siteName;
		this.visitorId = visitorId;
		this.offlineMode = offlineMode;

		initOfflineStore(context);
		reachabilityChecker = new ReachabilityChecker(context);
		cacheStore = new ParameterCache(context);
	}

	/**
	 * Arguments are only used on the first call; later calls return the existing instance
	 * unchanged, always starting in OfflineModeNever.
	 */
	public static Tracker getInstance(Context context, String hostName, String siteName, String visitorId) {
		if (instance == null) {
			instance = new Tracker(context, hostName, siteName, visitorId, OfflineMode.OfflineModeNever);
		}
		return instance;
	}

	public static void flush() {
		if (instance == null) {
			throw new IllegalStateException("AT tag must be initialized before use.");
		}
		// An empty hit with no params makes processQueuedHit resend stored hits without sending
		// anything new.
		instance.enqueueHit(new Hit("", true, Hit.DEFAULT_TYPE));
	}

	public static void send(XitiEvent params) {
		if (instance == null) {
			throw new IllegalStateException("AT tag must be initialized before use.");
		}
		instance.dispatchHit(params);
	}

	private void fallbackToOffline(Hit hit) {
		// Only fresh hits are stored; hits already read from the store carry their row id as type
		// and are left there.
		if (hit.getType() == Hit.DEFAULT_TYPE) {
			XitiEvent params = hit.getParams();
			if (params != null) {
				params.setConnection("offline");
				hit.setUrl(buildUrl(params));
			}
			// Guards against storing a URL that was never built, e.g. an empty flush hit.
			if (hit.getUrl().indexOf("http", 0) != -1) {
				offlineStore.storeHit(hit);
			}
		}
	}

	private void initOfflineStore(Context context) {
		offlineStore = new OfflineStore(context);
	}

	/**
	 * Print debug comment info in the log.
	 * 
	 * @param comment
	 * @param level
	 */
	public static void logDebug(String comment, int level) {
		if (level == 1 && debugEnabled) {
			Log.d("ATXITI", "AT Debug Info :" + comment);
		}
	}

	/**
	 * Print debug exception info in the log.
	 * 
	 * @param comment
	 * @param e
	 */
	public static void logException(String comment, Exception e) {
		Log.d("ATXITI", "AT Exception :" + comment + " \t  Error message :" + e.getMessage());
	}

	/**
	 * Appends the time in ths parameter as the number of seconds
	 * XXXXX.xxxxxxxx.
	 * 
	 * @param sb
	 * @param time
	 *            the elapsed time in milliseconds.
	 */
	public static void appendSeconds(StringBuilder sb, long time) {
		// Example: 1234567 ms gives 1234.567, appended as "1234" then ".567" (the fraction string
		// minus its leading zero); a whole number appends ".0".
		double elapsedTime = time / 1000.;
		long elapsedSec = (long) elapsedTime;
		sb.append(elapsedSec);
		String secStr = Double.toString(elapsedTime - elapsedSec);
		sb.append(secStr.length() > 1 ? secStr.substring(1) : "");
	}

	/**
	 * Send a GET reqest for the given URL.
	 * 
	 * @param url
	 *            .
	 */
	private boolean doRequest(String url) {
		HttpGet httpget = new HttpGet(url);
		try {
			HttpResponse response = HttpSender.getInstance().execute(httpget);
			if (response == null) {
				logDebug("AT.RequestNoResponse(" + url + ")", 1);
				return false;
			}
			logDebug("AT.RequestSent " + response.getStatusLine().getStatusCode() + " url(" + url + ")", 1);
		} catch (ClientProtocolException e) {
			logException("ClientProtocolException AT.doRequest(" + url + ") !", e);
			return false;
		} catch (IOException e) {
			logException("IOException AT.doRequest(" + url + ") !", e);
			return false;
		} finally {
			// Aborting in finally releases the connection on every path, including success.
			httpget.abort();
		}
		return true;
	}

	/**
	 * Sets the limit used for the offline storage.
	 * 
	 * @param limit
	 *            number of hits to store.
	 */
	public void setOfflineLimit(int limit) {
		offlineStore.setLimit(limit);
	}

	/**
	 * Set offline mode.
	 * 
	 * @param offlineMode
	 *            the new offline mode.
	 */
	public void setOfflineMode(OfflineMode offlineMode) {
		this.offlineMode = offlineMode;
	}

	/**
	 * Choose secured sending, using https.
	 * 
	 * @param secure
	 *            true to use secured sending.
	 */
	public void setSecure(boolean secure) {
		if (secure) {
			protocol = "https";
		} else {
			protocol = "http";
		}
	}

	/**
	 * Retrieves the number of currently stored hits.
	 */
	public int getOfflineCount() {
		return offlineStore.getCount();
	}

	private void removeHit(int id) {
		offlineStore.removeHit(id);
	}

	/**
	 * Send a Hit object with parameters to the AT server.
	 * 
	 * @param params
	 *            xiti event.
	 */
	private void dispatchHit(XitiEvent params) {
		// Hits are only queued in the two online-capable modes; in Always mode the URL is built
		// and stored immediately on the caller's thread.
		if (offlineMode == OfflineMode.OfflineModeAlways) {
			// hit is forced offline
			params.setConnection("offline");
			storeUrl(buildUrl(params));
		} else if (offlineMode == OfflineMode.OfflineModeRequired) {
			// hit is not forced offline, keep it as params in case of
			// fallback
			enqueueHit(new Hit(params, false, Hit.DEFAULT_TYPE));
		} else if (offlineMode == OfflineMode.OfflineModeNever) {
			// hit is always sent
			enqueueHit(new Hit(params, true, Hit.DEFAULT_TYPE));
		}
	}

	private void sendIfOnline(Hit hit) {
		// In Never mode a hit that could not be sent is dropped.
		if (offlineMode != OfflineMode.OfflineModeNever) {
			fallbackToOffline(hit);
		}
	}

	private void storeUrl(String url) {
		offlineStore.storeUrl(url);
	}

	private String buildUrl(XitiEvent event) {

		StringBuilder sb = new StringBuilder(protocol);
		// The host, site and version always come first; event parameters and the cache follow.
		sb.append("://").append(hostName).append(".xiti.com/hit.xitif").append("?s=").append(siteName).append("&vtag=").append(VERSION);

		if (event != null) {
			sb.append(event.toString());
			// visitorId is added as the secondary site only when the event does not already set
			// one.
			if (!event.hasSecondarySite() && !TextUtils.isEmpty(visitorId)) {
				sb.append('&').append(TrackingParams.secondarySite).append('=');
				sb.append(URLEncoder.encode(visitorId));
			}
		} else {
			if (!TextUtils.isEmpty(visitorId)) {
				sb.append('&').append(TrackingParams.secondarySite).append('=');
				sb.append(URLEncoder.encode(visitorId));
			}
		}

		// cache
		sb.append(cacheStore);

		// na
		sb.append('&').append(TrackingParams.elapsedTime).append('=');
		appendSeconds(sb, System.currentTimeMillis());

		// hl
		String localTime = dateFormat.format(new Date());
		sb.append('&').append(TrackingParams.localTime).append('=').append(URLEncoder.encode(localTime));

		return sb.toString();
	}

	private boolean sendHitRequest(Hit hit) {
		boolean requested = doRequest(hit.getUrl());
		// Non-default type is the stored row id; the row is removed only after a successful send.
		// The non-short-circuit '&' still evaluates both sides, which here has no side effect.
		if (hit.getType() != Hit.DEFAULT_TYPE & requested) {
			removeHit(hit.getType());
		}
		return requested;
	}

	final void processQueuedHit(Hit newHit) {
		Reachability reachability = reachabilityChecker.getReachability();

		if (reachability != Reachability.NotReachable) {
			boolean offlineHitsProcessed = true;
			// Stored hits are sent before the new one and stop at the first failure, so the new
			// hit is never sent ahead of an older unsent one.
			for (Hit hit : offlineStore.getHits()) {
				if (!sendHitRequest(hit)) {
					offlineHitsProcessed = false;
					break;
				}
			}
			if (offlineHitsProcessed) {// if offline hits were correctly
										// processed, proceed to newHit
				if (!newHit.isEmpty()) {// an empty newHit is a call
										// to flush
					XitiEvent params = newHit.getParams();
					if (params != null) {
						// Connection state is set just before the URL is built so it reflects the
						// current network.
						params.setConnectionState(offlineMode, reachability);
						newHit.setUrl(buildUrl(params));
					}
					if (!sendHitRequest(newHit)) {
						// newHit could not be sent
						sendIfOnline(newHit);
					}
				}
			} else {
				// error in processing offlineHits, make sure newHit is stored
				if (!newHit.isEmpty()) {
					sendIfOnline(newHit);
				}
			}
		} else {
			// offline
			sendIfOnline(newHit);
		}
		// The store is closed after every processed hit, whichever branch ran.
		offlineStore.close();
	}

	private void enqueueHit(Hit hit) {
		synchronized (pendingHits) {
			// Inserting at index 0 while the runner pops from the end gives first-in, first-out
			// order.
			pendingHits.add(0, hit);
		}
		// One runner task is submitted per hit, so each execution handles exactly one queued hit.
		executor.execute(queueRunner);
	}
}

// A stand-in for the analytics tag's parameter set (the hit's page or click and its connection),
// the part of the tag library that the first commit lacks. build() hands the event to Tracker,
// which turns it into the hit URL; toString() gives the event's "&key=value" part of that URL.
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class XitiEvent {
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public XitiEvent setPage(String page) {
		params.put(TrackingParams.page, page);
		return this;
	}

	/** A click hit: the page it happens on, its type code and the secondary site when given. */
	public XitiEvent setAction(String subSite, String page, ActionType type) {
		if (subSite != null && subSite.length() > 0) {
			params.put(TrackingParams.secondarySite, subSite);
		}
		params.put(TrackingParams.page, page);
		params.put(TrackingParams.clickType, type.getTypeCode());
		params.put(TrackingParams.hitType, "click");
		return this;
	}

	public void setConnection(String connection) {
		params.put(TrackingParams.connectionName, connection);
	}

	/** The connection the hit is sent on: "offline" when hits are forced offline or none is reachable. */
	public void setConnectionState(OfflineMode mode, Reachability reachability) {
		if (mode == OfflineMode.OfflineModeAlways || reachability == Reachability.NotReachable) {
			setConnection("offline");
		} else {
			setConnection(reachability == Reachability.ReachableViaWiFi ? "wifi" : "gprs");
		}
	}

	public boolean hasSecondarySite() {
		return params.containsKey(TrackingParams.secondarySite);
	}

	/** Queues the event for sending. */
	public void build() {
		Tracker.send(this);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			sb.append('&').append(e.getKey()).append('=').append(encode(e.getValue()));
		}
		return sb.toString();
	}

	static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}

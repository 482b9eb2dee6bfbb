/*
 * Holds one tracking request, either as a ready URL or as an event that Tracker turns into a URL
 * when sending, with a type, an online flag and a timestamp set on first read.
 */
package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;

public class Hit {
	public static int DEFAULT_TYPE = -1;

	private String url;
	private XitiEvent params;
	private int type = DEFAULT_TYPE;
	private long timestamp;
	private boolean online;

	public Hit(String url) {
		init(url, null, true, DEFAULT_TYPE, 0);
	}

	public Hit(String url, int type, long timestamp) {
		init(url, null, true, type, timestamp);
	}

	public Hit(String url, boolean online, int type) {
		init(url, null, online, type, 0);
	}

	public Hit(XitiEvent params, boolean online, int type) {
		init(null, params, online, type, 0);
	}

	private void init(String url, XitiEvent params, boolean online, int type, long timestamp) {
		this.params = params;
		this.type = type;
		this.timestamp = timestamp;
		this.online = online;

		// Typed hits get '&olt=' plus the timestamp in seconds, e.g. 1500 ms gives '&olt=1.5'; url
		// must be non-null here, since StringBuilder rejects null.
		if (type != DEFAULT_TYPE) {
			StringBuilder builder = new StringBuilder(url);
			builder.append("&olt=");
			Tracker.appendSeconds(builder, getTimestamp());
			this.url = builder.toString();
		} else {
			this.url = url;
		}
	}

	/**
	 * Only version 0 fills the values; any other version returns them empty.
	 */
	public ContentValues toContentValues(int version) {
		ContentValues values = new ContentValues();
		switch (version) {
			case 0:
				values.put("url", url);
				values.put("time_stamps", getTimestamp());
				break;
		}
		return values;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public XitiEvent getParams() {
		return params;
	}

	/**
	 * Flush enqueues Hit("") with no event, which counts as empty, so Tracker sends nothing for
	 * it.
	 */
	public boolean isEmpty() {
		return TextUtils.isEmpty(url) && params == null;
	}

	public int getType() {
		return type;
	}

	public long getTimestamp() {
		// Zero means unset; the first call fixes the current time, so later reads and the olt
		// value agree.
		if (timestamp == 0) {
			timestamp = System.currentTimeMillis();
		}
		return timestamp;
	}
}

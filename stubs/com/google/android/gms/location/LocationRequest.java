// A stand-in for the fused-location LocationRequest: how often updates are wanted.
package com.google.android.gms.location;

public class LocationRequest {
	private final long interval = 60000L;

	public static LocationRequest create() {
		return new LocationRequest();
	}

	public long getInterval() {
		return interval;
	}
}

// A stand-in for the Google Maps SupportMapFragment: a support-v4 fragment whose view hosts the
// in-memory GoogleMapWrapper (no drawing).
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.GoogleMapWrapper;
import unnamed.OnMapReadyCallback;

public class SupportMapFragment extends Fragment {
	private GoogleMapWrapper map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(inflater.getContext());
		map = new GoogleMapWrapper(inflater.getContext().getApplicationContext(), view);
		return view;
	}

	/** The map, or null while the fragment has no view. */
	public GoogleMapWrapper getMap() {
		return map;
	}

	/** Hands the map to the callback on the main thread once the fragment's view exists. */
	public void getMapAsync(final OnMapReadyCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (map != null) {
					callback.onMapReady(map);
				} else {
					getMapAsync(callback);
				}
			}
		});
	}
}

package mc.bluewave.cmap.tools.location;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;

import unnamed.ApiClient;
import unnamed.ApiClientBuilder;
import unnamed.ConnectionCallbacks;
import unnamed.LocationApi;
import unnamed.LocationUpdateListener;
import unnamed.AppUtils;
import unnamed.LocationUtils;
import unnamed.ConnectionFailedListener;

/**
 * Resolves a country code, falling back to the default one when no location, address or connection
 * is available.
 */
public abstract class LocationManager implements
        ConnectionCallbacks, ConnectionFailedListener, LocationUpdateListener {

    private LocationManager$AddressResultReceiver addressReceiver;
    protected ApiClient client;
    final Activity activity;

    public LocationManager(Activity activity) {
        this.activity = activity;
    }

    private void startAddressLookup(Location location) {
        Intent intent = new Intent(activity, GeoCoderIntentService.class);
        // The receiver is created in build(), so build() must run before any lookup or it is sent
        // as null.
        intent.putExtra(LocationUtils.receiverAction, addressReceiver);
        intent.putExtra(LocationUtils.locationDataExtra, location);
        activity.startService(intent);
    }

    /**
     * Synchronized so concurrent callers do not interleave the assignment to client.
     */
    private synchronized void buildClient() {
        client = new ApiClientBuilder(activity)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationApi.api)
                .build();
    }

    public LocationManager build() {
        buildClient();
        addressReceiver = new LocationManager$AddressResultReceiver(this, new Handler());
        return this;
    }

    @Override
    public void onClientSuspended(int i) {
        // Reconnects right away on suspension; onClientConnected runs again after it succeeds.
        client.connect();
    }

    @Override
    public void onLocationReceived(Location location) {
        // Each location update starts its own geocoding request, so several country-code callbacks
        // may arrive.
        startAddressLookup(location);
    }

    @Override
    public void onClientConnected(Bundle bundle) {

        AppUtils.debug("[GoogleApiClient]", "Connected");

        Location location = LocationApi.provider.getLastLocation(client);

        if (location == null) {
            // The lookup service reports the missing location as an error,
            // which falls back to the default country code.
            startAddressLookup(location);
        } else {
            boolean servicesOk = LocationApi.provider.getAvailability(client).isAvailable();
            if (servicesOk) {
                // Updates arrive through onLocationReceived, which starts the address lookup.
                LocationApi.provider.requestLocationUpdates(client, LocationRequest.create(), this);
            } else {
                onCountryCodeResolved(AppUtils.getDeviceCountry(activity));
            }
        }
    }

    @Override
    public void onClientConnectionFailed(ConnectionResult connectionResult) {

        AppUtils.debug("[GoogleApiClient]", "ConnectionFailed");
        onCountryCodeResolved(AppUtils.getDeviceCountry(activity));
    }

    public abstract void onCountryCodeResolved(String countryCode);

    public void start() {
        // Connecting starts the lookup (onClientConnected); stop removes updates and disconnects.
        if (client != null) client.connect();
    }

    public void stop() {
        // Removing updates needs a connected client; an unconnected one is left as it is.
        if (client != null && client.isConnected()) {
            LocationApi.provider.removeLocationUpdates(client, this);
            client.disconnect();
        }
    }
}

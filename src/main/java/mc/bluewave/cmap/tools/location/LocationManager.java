/*
 * Resolves a country code for an activity and delivers it to the subclass through
 * onCountryCodeResolved. build() creates the API client and the address receiver, and start()
 * connects. Once connected, it either requests location updates, each of which starts a
 * GeoCoderIntentService lookup answered through AddressResultReceiver, or falls back to
 * AppUtils.getDeviceCountry. Connection failure, unavailable services, lookup errors and a null
 * address each end in that fallback. stop() removes updates and disconnects.
 */
package mc.bluewave.cmap.tools.location;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;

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

public abstract class LocationManager implements
        ConnectionCallbacks, ConnectionFailedListener, LocationUpdateListener {

    private AddressResultReceiver addressReceiver;
    protected ApiClient client;
    /**
     * Package-private so AddressResultReceiver can reach the activity for the device-country
     * fallback.
     */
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
     * Registers this object as both connection callback and failure listener, so all client events
     * return here.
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
        addressReceiver = new AddressResultReceiver(this, new Handler());
        return this;
    }

    @Override
    public void onClientSuspended(int i) {
        // Reconnects with the same client rather than building a new one.
        client.connect();
    }

    @Override
    public void onLocationReceived(Location location) {
        // Each received location starts its own lookup, so onCountryCodeResolved may be called
        // repeatedly until stop().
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
            // Reached only with a non-null last location, which is not looked up itself; the
            // country comes from the requested updates instead.
            boolean servicesOk = LocationApi.provider.getAvailability(client).isAvailable();
            if (servicesOk) {
                LocationApi.provider.requestLocationUpdates(client, LocationRequest.create(), this);
            } else {
                // With services unavailable, no lookup is made at all.
                onCountryCodeResolved(AppUtils.getDeviceCountry(activity));
            }
        }
    }

    @Override
    public void onClientConnectionFailed(ConnectionResult connectionResult) {

        AppUtils.debug("[GoogleApiClient]", "ConnectionFailed");
        onCountryCodeResolved(AppUtils.getDeviceCountry(activity));
    }

    /**
     * Receives either the geocoded country code or the device country from the fallback paths.
     */
    public abstract void onCountryCodeResolved(String countryCode);

    public void start() {
        // Connecting starts the lookup (onClientConnected); stop removes updates and disconnects.
        if (client != null) client.connect();
    }

    public void stop() {
        // A manager never built or already disconnected makes this a no-op.
        if (client != null && client.isConnected()) {
            LocationApi.provider.removeLocationUpdates(client, this);
            client.disconnect();
        }
    }

    /**
     * Static nested class with an explicit back-reference. The Handler made in build() binds it to
     * that thread's Looper, so results arrive on the thread that called build().
     */
    static class AddressResultReceiver extends ResultReceiver {

        final LocationManager manager;

        public AddressResultReceiver(LocationManager manager, Handler handler) {
            super(handler);
            this.manager = manager;
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Codes 0 and 1 match those sent by GeoCoderIntentService; any other code is ignored.
            if (resultCode == 0) {
                Address address = resultData.getParcelable(LocationUtils.resultDataKey);
                AppUtils.debug("[Address]", "Success: " + address);
                // A success without an Address still resolves, using the device country.
                if (address != null) {
                    manager.onCountryCodeResolved(address.getCountryCode());
                } else {
                    manager.onCountryCodeResolved(AppUtils.getDeviceCountry(manager.activity));
                }
            } else if (resultCode == 1) {
                String message = resultData.getString(LocationUtils.resultDataKey);
                AppUtils.debug("[Address]", "Error: " + message);
                manager.onCountryCodeResolved(AppUtils.getDeviceCountry(manager.activity));
            }
        }

    }
}

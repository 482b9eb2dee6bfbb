package mc.bluewave.cmap.tools.location;

import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.os.ResultReceiver;

import unnamed.AppUtils;
import unnamed.LocationUtils;

class LocationManager$AddressResultReceiver extends ResultReceiver {

    final LocationManager manager;

    public LocationManager$AddressResultReceiver(LocationManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Codes match GeoCoderIntentService: 0 carries an Address, 1 an error string; any other
        // code is ignored and yields no callback.
        if (resultCode == 0) {
            Address address = resultData.getParcelable(LocationUtils.resultDataKey);
            AppUtils.debug("[Address]", "Success: " + address);
            // A success bundle without an address still resolves, using the default country code.
            if (address != null) {
                manager.onCountryCodeResolved(address.getCountryCode());
            } else {
                manager.onCountryCodeResolved(AppUtils.getDeviceCountry(manager.activity));
            }
        } else if (resultCode == 1) {
            String message = resultData.getString(LocationUtils.resultDataKey);
            AppUtils.debug("[Address]", "Error: " + message);
            // Every error, including a missing location, ends in the default country code, so the
            // manager always receives one answer.
            manager.onCountryCodeResolved(AppUtils.getDeviceCountry(manager.activity));
        }
    }

}

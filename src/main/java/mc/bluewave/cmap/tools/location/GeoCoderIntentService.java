/*
 * Reverse-geocodes one Location per intent on the IntentService worker thread. It reports back
 * through the ResultReceiver carried in the intent: code 0 with the first Address, or code 1 with
 * an error message, both under LocationUtils.resultDataKey. An intent without a receiver is only
 * logged and dropped.
 */
package mc.bluewave.cmap.tools.location;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.LocationUtils;

public class GeoCoderIntentService extends IntentService {

    /**
     * Replaced on every intent; both send helpers depend on it being set by onHandleIntent first.
     */
    protected ResultReceiver resultReceiver;

    public GeoCoderIntentService() {
        super("GeoCoderAddressService");
    }

    private void sendAddressResult(Address address) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(LocationUtils.resultDataKey, address);
        resultReceiver.send(0, bundle);
    }

    private void sendErrorResult(String message) {
        Bundle bundle = new Bundle();
        bundle.putString(LocationUtils.resultDataKey, message);
        resultReceiver.send(1, bundle);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        resultReceiver = intent.getParcelableExtra(LocationUtils.receiverAction);

        if (resultReceiver == null) {
            AppUtils.log("GeoCoderAddressService", "No receiver received. There is nowhere to send the results.");
            return;
        }

        Location location =
                intent.getParcelableExtra(LocationUtils.locationDataExtra);

        // A missing location still gets an answer so the caller can fall back instead of waiting.
        if (location == null) {
            sendErrorResult("no location data provided");
            return;
        }

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());

        // Starts as the IOException message, so a caught IOException leaves it unchanged and that
        // text is sent.
        String errorMessage = "service not available";
        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(
                    location.getLatitude(), location.getLongitude(), 1);
            // Cleared on success so an empty result list can be told apart from an exception
            // below.
            errorMessage = "";
        } catch (IOException e) {
        } catch (IllegalArgumentException e) {
            errorMessage = "invalid lat long used";
        }

        if (AppUtils.isEmpty(addresses)) {
            // Empty message means the lookup ran without error but matched nothing; otherwise the
            // exception's message is kept.
            if (errorMessage.isEmpty()) errorMessage = "no address found";
            sendErrorResult(errorMessage);
        } else {
            sendAddressResult(addresses.get(0));
        }
    }

}

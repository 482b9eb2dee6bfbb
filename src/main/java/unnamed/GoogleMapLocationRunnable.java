/*
 * Adds a map marker for a Location and records which location id that marker belongs to, in a
 * table kept on the map activity. Data of any other type is ignored.
 */
package unnamed;

import java.util.Hashtable;

import mc.bluewave.cmap.activities.location.GoogleMapActivity;
import mc.bluewave.cmap.models.location.Location;

public class GoogleMapLocationRunnable implements Runnable {
    final GoogleMapActivity activity;
    final Object data;

    public GoogleMapLocationRunnable(final GoogleMapActivity activity, final Object data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        if (data instanceof Location) {
            final String id = ((Location) data).getmId();
            final MapMarker marker = MapUtils.addLocationMarker(activity, GoogleMapActivity.getMap(activity),
                    (Location) data);
            if (marker != null) {
                // The table is created on the first marker that is added. Hashtable rejects null
                // keys and values, so the id must not be null here.
                if (GoogleMapActivity.getMarkerIds(activity) == null)
                    GoogleMapActivity.setMarkerIds(activity, new Hashtable());
                GoogleMapActivity.getMarkerIds(activity).put(marker, id);
            }
        }
    }


}

// A stand-in for the fused-location update listener.
package unnamed;

import android.location.Location;

public interface LocationUpdateListener {
	void onLocationReceived(Location location);
}

// A stand-in for the map's "my location changed" listener (fed from the platform LocationManager).
package unnamed;

import android.location.Location;

public interface LocationCallback {
	void onLocationChanged(Location location);
}

// A stand-in for the fused-location client's connection-failure listener.
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionFailedListener {
	void onClientConnectionFailed(ConnectionResult result);
}

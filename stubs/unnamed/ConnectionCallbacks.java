// A stand-in for the fused-location client's connection callbacks.
package unnamed;

import android.os.Bundle;

public interface ConnectionCallbacks {
	void onClientConnected(Bundle connectionHint);

	void onClientSuspended(int cause);
}

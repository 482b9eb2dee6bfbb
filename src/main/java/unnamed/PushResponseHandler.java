/*
 * Logs, at verbose level, the RESPONSE text of each message delivered for the push-token request;
 * the "" prefix turns a missing value into "null".
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

class PushResponseHandler extends Handler {
    final PushRegistrar owner;

    PushResponseHandler(final PushRegistrar registrar) {
        this.owner = registrar;
    }

    @Override
    public void handleMessage(final Message message) {
        final Bundle data = message.getData();
        final String response = "" + data.getString("RESPONSE");
        AppUtils.logWithLevel("[Send Push Response]", response, Log.VERBOSE);
    }
}

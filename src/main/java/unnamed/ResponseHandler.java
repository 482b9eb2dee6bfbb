/*
 * Handler that only logs the RESPONSE string of each reply it receives.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ResponseHandler extends Handler
{
	@Override
	public void handleMessage(Message msg)
	{
		AppUtils.log("[response]", "" + msg.getData().getString("RESPONSE"), 3);
	}
}

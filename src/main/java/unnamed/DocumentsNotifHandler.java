/*
 * Handles the reply to the document-notification request. It logs the RESPONSE string, then
 * dismisses and clears the loading dialog and completes and clears the pull-to-refresh view stored
 * in the NetworkUtils static fields.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class DocumentsNotifHandler extends Handler
{
	@Override
	public void handleMessage(Message msg)
	{
		AppUtils.log("[Documents Notifications Response]", "" + msg.getData().getString("RESPONSE"), 2);

		if ((NetworkUtils.dialog != null) && NetworkUtils.dialog.isShowing())
		{
			NetworkUtils.dialog.dismiss();
			NetworkUtils.dialog = null;
		}

		if ((NetworkUtils.pullToRefreshView != null) && NetworkUtils.pullToRefreshView.isRefreshing())
		{
			NetworkUtils.pullToRefreshView.onRefreshComplete();
			NetworkUtils.pullToRefreshView = null;

		}
	}
}

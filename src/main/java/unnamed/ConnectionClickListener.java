package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Shows connection information when the view is clicked.
 */
final class ConnectionClickListener implements View.OnClickListener
{
	final Context context;
	final Session session;

	ConnectionClickListener(Context context, Session session)
	{
		this.context = context;
		this.session = session;
	}

	@Override
	public void onClick(View v)
	{
		AppUtils.showConnectionInfo(context, session);
	}
}

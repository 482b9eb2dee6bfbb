/*
 * Click listener that, on any tap, shows connection information using the context and preferences
 * captured when it was built.
 */
package unnamed;

import android.content.Context;
import android.view.View;

final class ConnectionClickListener implements View.OnClickListener
{
	final Context context;
	final AppPreferences session;

	ConnectionClickListener(Context context, AppPreferences session)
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

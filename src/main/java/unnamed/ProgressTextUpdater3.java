/*
 * Ready callback that appends " 2%" to the splash text of the Activity held by its NetworkUtils,
 * so "Loading" becomes "Loading 2%"; a missing view is ignored.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

class ProgressTextUpdater3 implements ReadyCallback
{
	final NetworkUtils parent;

	ProgressTextUpdater3(NetworkUtils parent)
	{
		this.parent = parent;
	}

	@Override
	public void onReady()
	{
		TextView progressText = (TextView) ((Activity) parent.contextRef.get()).findViewById(ViewIds.splashtext);

		if (progressText != null)
		{
			String progress = progressText.getText() + " 2%";
			progressText.setText(progress);
		}
	}
}

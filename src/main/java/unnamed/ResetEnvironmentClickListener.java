/*
 * Menu action that resets the environment using the dialog's context, preferences and session when
 * online, and otherwise shows the offline message.
 */
package unnamed;

import android.view.View;

class ResetEnvironmentClickListener implements View.OnClickListener
{
	final MainMenuDialog dialog;

	ResetEnvironmentClickListener(MainMenuDialog mainMenuDialog)
	{
		dialog = mainMenuDialog;
	}

	@Override
	public void onClick(View view)
	{
		if (NetworkUtils.isNetworkAvailable(dialog.context))
			AppUtils.resetEnvironment(dialog.context, dialog.settings, dialog.session);
		else
			AppUtils.showOfflineMessage(dialog.context, dialog.settings);
	}
}

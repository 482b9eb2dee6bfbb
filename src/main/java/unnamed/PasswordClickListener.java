/*
 * Menu action that opens password change when online, and otherwise shows the offline message with
 * the dialog's preferences.
 */
package unnamed;

import android.view.View;

class PasswordClickListener implements View.OnClickListener
{
	final MainMenuDialog dialog;

	PasswordClickListener(MainMenuDialog mainMenuDialog)
	{
		dialog = mainMenuDialog;
	}

	@Override
	public void onClick(View view)
	{
		if (NetworkUtils.isNetworkAvailable(dialog.context))
			AppUtils.openPasswordChange(dialog.context, true, false);
		else
			AppUtils.showOfflineMessage(dialog.context, dialog.settings);
	}
}

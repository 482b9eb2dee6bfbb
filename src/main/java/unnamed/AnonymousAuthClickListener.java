/*
 * Menu action that opens authentication when a network is available and otherwise shows the
 * offline message, using the owning dialog's context and preferences.
 */
package unnamed;

import android.view.View;

class AnonymousAuthClickListener implements View.OnClickListener
{
	final MainMenuDialog dialog;

	AnonymousAuthClickListener(MainMenuDialog mainMenuDialog)
	{
		dialog = mainMenuDialog;
	}

	@Override
	public void onClick(View view)
	{
		if (NetworkUtils.isNetworkAvailable(dialog.context))
			AppUtils.openAuth(dialog.context, false);
		else
			AppUtils.showOfflineMessage(dialog.context, dialog.settings);
	}
}

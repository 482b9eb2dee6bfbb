/*
 * Menu action that opens the app settings screen through the dialog's context.
 */
package unnamed;

import android.view.View;

class SettingsClickListener implements View.OnClickListener
{
	final MainMenuDialog dialog;

	SettingsClickListener(MainMenuDialog mainMenuDialog)
	{
		dialog = mainMenuDialog;
	}

	@Override
	public void onClick(View view)
	{
		AppUtils.openSettings(dialog.context);
	}
}

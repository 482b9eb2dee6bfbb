/*
 * Menu action that opens the device's connection settings through the dialog's context.
 */
package unnamed;

import android.view.View;

class NoConnectionClickListener implements View.OnClickListener
{
	final MainMenuDialog dialog;

	NoConnectionClickListener(MainMenuDialog mainMenuDialog)
	{
		dialog = mainMenuDialog;
	}

	@Override
	public void onClick(View view)
	{
		AppUtils.openConnectionSettings(dialog.context);
	}
}

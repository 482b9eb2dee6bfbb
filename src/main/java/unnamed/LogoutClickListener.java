/*
 * Menu action that opens the logout dialog with the title and description given when the menu item
 * was built.
 */
package unnamed;

import android.view.View;

class LogoutClickListener implements View.OnClickListener
{
	final MainMenuDialog dialog;
	final String title;
	final String description;

	LogoutClickListener(MainMenuDialog mainMenuDialog, String title, String description)
	{
		dialog = mainMenuDialog;
		this.title = title;
		this.description = description;
	}

	@Override
	public void onClick(View view)
	{
		AppUtils.showLogoutDialog(dialog.context, dialog.settings, null, title, description);
	}
}

/*
 * Handles taps on main-menu rows: it looks up the tapped item in the shared list, runs its
 * listener if one is set, and always closes the menu afterward.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import mc.bluewave.cmap.models.Item;

class MenuItemClickListener implements AdapterView.OnItemClickListener
{
	final MainMenuDialog dialog;
	final ArrayList items;

	MenuItemClickListener(MainMenuDialog mainMenuDialog, ArrayList items)
	{
		dialog = mainMenuDialog;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Item it = (Item) items.get(position);
		if (it.getListener() != null)
			it.getListener().onClick(view);
		// Dismissal also runs for items without a listener, such as About.
		dialog.dismiss();
	}
}

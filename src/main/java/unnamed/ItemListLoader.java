/*
 * Fills a list view with items: the constructor attaches an ItemListAdapter, run adds each item
 * with an icon tag when the application config enables list icons, and onReady hands back the
 * adapter.
 */
package unnamed;

import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;

import mc.bluewave.cmap.models.Item;

public class ItemListLoader implements Runnable {

	private Context context;
	private ArrayList<Item> items;
	private ItemListAdapter<Item> adapter;
	private boolean useIcons = true;

	public ItemListLoader(Context context, AppPreferences appState, ListView lstView, ArrayList<Item> items, String type)
	{
		this.context = context;
		this.items = items;
		useIcons = CmapApplication.applicationConfig.isItemListIcon();
		// A null appState falls back to AppPreferences.getInstance, and an empty type becomes "".
		adapter = new ItemListAdapter<Item>(this.context, appState == null ? AppPreferences.getInstance(this.context) : appState, "item-list", AppUtils.isEmptyString(type) ? "" : type);
		lstView.setAdapter(adapter);
	}

	public ItemListAdapter<Item> onReady()
	{
		return adapter;
	}

	@Override
	public void run()
	{
		String icn = null;
		for (Item element : items)
		{
			if (useIcons)
			{
				icn = AppUtils.getItemTag(element, "cn");
				AppUtils.applyItemTag(context, element, icn);
			}
			// With icons off, icn stays null for every item.
			adapter.add(element, icn);
		}
	}

}

/*
 * Fills a grid view with items: the constructor attaches a DashboardAdapter and styles the grid
 * only when useLongName is set, run adds each item with its applied tag, and refresh clears the
 * adapter.
 */
package unnamed;

import android.content.Context;
import android.widget.GridView;

import java.util.ArrayList;

import mc.bluewave.cmap.models.Item;

public class GridItemLoader implements Runnable {

	private Context context;
	private ArrayList<Item> items;
	private boolean useLongName;
	private DashboardAdapter adapter;

	public GridItemLoader(Context context, AppPreferences appState, GridView lstView, ArrayList<Item> items, boolean useLongName)
	{
		this.context = context;
		this.items = items;
		this.useLongName = useLongName;
		adapter = new DashboardAdapter(this.context, appState, useLongName);
		lstView.setAdapter(adapter);
		if (useLongName)
		{
			ViewStyler.styleGridView(this.context, appState, lstView);
		}
	}

	public void refresh()
	{
		adapter.clear();
	}

	@Override
	public void run()
	{
		// An exception stops the loop silently; items added before it stay.
		try
		{
			String img;
			for (Item element : items)
			{
				// The tag key is "_ln" with long names and "cn" otherwise.
				img = AppUtils.getItemTag(element, useLongName ? "_ln" : "cn");
				AppUtils.applyItemTag(context, element, img);
				adapter.addItem(element, img);
			}
		}
		catch (Exception e)
		{
		}
	}

}

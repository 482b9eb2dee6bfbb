/*
 * Splits the application's launcher catalog into pages of itemsPerPage items and shows each page
 * as a grid with the given column count. Each page's grid is filled synchronously by a
 * GridItemLoader, then added to and registered with the CustomViewPager. destroyItem later asks
 * that pager for the view to remove.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.ArrayList;

import mc.bluewave.cmap.models.Item;
import mc.bluewave.cmap.ui.animatedviewpager.CustomViewPager;
import mc.bluewave.cmap.ui.animatedviewpager.OutlineContainer;
import com.jalneno.gr.R;

/** @category PagerAdapter */

public class GridPagerAdapter extends PagerAdapter {

	private static LayoutInflater inflater = null;

	private Context context;
	private CustomViewPager viewPager;
	private AppPreferences settings;
	private int pageCount = 1;
	private int columns;
	private int itemsPerPage;
	private int itemsTotal = 0;

	public GridPagerAdapter(Context context, AppPreferences settings, CustomViewPager tabPager, int pageCount, int columns, int itemsPerPage) {
		this.context = context;
		viewPager = tabPager;
		this.settings = settings;
		this.pageCount = pageCount;
		this.columns = columns;
		this.itemsPerPage = itemsPerPage;
		// The total is read once here, so catalog changes after construction do not change the
		// page slices.
		itemsTotal = CmapApplication.launcherCatalog.size();
		inflater = inflater == null ? LayoutInflater.from(context) : inflater.cloneInContext(context);
	}

	private ArrayList<Item> getPageItems(int position) {
		int itemIdx = position * itemsPerPage;
		// The slice ends at the next page boundary or at the catalog end, e.g. 10 items at 4 per
		// page give [0,4), [4,8) and [8,10).
		int endIndex = ((itemsTotal - itemIdx) > itemsPerPage) ? (itemIdx + itemsPerPage) : (itemsTotal);
		return CmapApplication.launcherCatalog.subList(itemIdx, endIndex);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView gridView = (GridView)inflater.inflate(R.layout.gridview, container, false);
		gridView.setNumColumns(columns);
		GridItemLoader load = new GridItemLoader(context, settings, gridView, getPageItems(position), true);
		load.run();
		viewPager.addView(gridView);
		viewPager.addPage(gridView, position);
		return gridView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(viewPager.getPageView(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages may be wrapped in an OutlineContainer, in which case the grid is its first child.
		if (view instanceof OutlineContainer) {
			return ((OutlineContainer) view).getChildAt(0) == object;
		} else {
			return view == object;
		}
	}

	@Override
	public int getCount() {
		return pageCount;
	}
}

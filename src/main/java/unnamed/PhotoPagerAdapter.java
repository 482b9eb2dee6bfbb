/*
 * Pages through a fixed list of bitmaps, creating a zoomable PhotoView for each position on demand
 * and removing it when the pager releases it. The page count is taken from the list size at
 * construction. Each page's title comes from the item's sub-item at the same index.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mc.bluewave.cmap.models.Item;
import uk.co.senab.photoview.PhotoView;

/** @category PagerAdapter */

public class PhotoPagerAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	private ArrayList<Bitmap> bitmaps;
	private Item item;
	private Context context;
	private int pageCount = 1;

	public PhotoPagerAdapter(Context context, Item item, ArrayList<Bitmap> bitmaps) {
		this.context = context;
		this.item = item;
		this.bitmaps = bitmaps;
		// Fixed here, so bitmaps added to the list later are not paged.
		pageCount = bitmaps.size();
		inflater = inflater == null ? LayoutInflater.from(context) : inflater.cloneInContext(context);
	}

	/// Create the page for the given position.
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		PhotoView thumbPhotoView = new PhotoView(container.getContext());
		thumbPhotoView.setImageBitmap(bitmaps.get(position));
		container.addView(thumbPhotoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return thumbPhotoView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		try {
			// Errors during removal are swallowed.
			container.removeView((View)object);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A null caption becomes the text null through concatenation.
		return "" + item.getSubItem(position).getItemCaption();
	}
}

// Stand-in for the vendored view pager indicator library: the part both indicators share. It follows
// a ViewPager's page and scroll, redraws, and hands the pager's events on to the listener set on it.
package mc.bluewave.cmap.ui.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

abstract class PagerIndicatorBase extends View implements ViewPager.OnPageChangeListener {

	ViewPager pager;
	int currentPage;
	float pageOffset;
	private int scrollState = ViewPager.SCROLL_STATE_IDLE;
	private ViewPager.OnPageChangeListener listener;

	PagerIndicatorBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager view) {
		if (pager == view)
			return;
		if (pager != null)
			pager.removeOnPageChangeListener(this);
		pager = view;
		pager.addOnPageChangeListener(this);
		currentPage = pager.getCurrentItem();
		pageOffset = 0;
		invalidate();
	}

	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	public void setCurrentItem(int item) {
		pager.setCurrentItem(item);
		currentPage = pager.getCurrentItem();
		pageOffset = 0;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	int getPageCount() {
		return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
	}

	/** The page nearest the centre while scrolling. */
	int getShownPage() {
		return Math.min(Math.max(0, Math.round(currentPage + pageOffset)), Math.max(0, getPageCount() - 1));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		if (listener != null)
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			currentPage = position;
			pageOffset = 0;
			invalidate();
		}
		if (listener != null)
			listener.onPageSelected(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		if (listener != null)
			listener.onPageScrollStateChanged(state);
	}
}

/*
 * Shows the visible sub-items of one item as swipeable fragment pages, with a title indicator when
 * there is more than one page. onCreate first checks settings, then reads the intent extras,
 * builds the views, looks up the item by its URL suffix and builds the pager adapter, in that
 * order. Callbacks from hosted pages (swipe, back, touch, activity results, fragment replacement)
 * go through the adapter to the current page. On resume, a global rebuild flag throws the adapter
 * away and rebuilds the pager; otherwise the page view is tracked under the analytic tag.
 */
package mc.bluewave.cmap.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import mc.bluewave.cmap.models.Item;
import mc.bluewave.cmap.ui.animatedviewpager.CustomViewPager;
import mc.bluewave.cmap.ui.viewpagerindicator.TitlePageIndicator;

import unnamed.ActivityWrapper;
import unnamed.AnalyticsTracker;
import unnamed.ActivityCallbacks;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.CmapApplication;
import unnamed.FragmentActivityCallbacks;
import unnamed.ItemCache;
import unnamed.ItemFragmentAdapter;
import unnamed.MainMenuDialog;
import unnamed.TransitionEffect;
import unnamed.ViewIds;
import unnamed.ViewStyler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import com.jalneno.gr.R;

/**
 * Item flip view page activity
 * 
 */
public class FlipView_Activity extends FragmentActivity implements
		FragmentActivityCallbacks, ViewPager.OnPageChangeListener {
	private ItemCache dataSource;
	private CustomViewPager viewPager;
	private TitlePageIndicator pageIndicator;
	private ArrayList<Item> subItems = new ArrayList<Item>();
	private ItemFragmentAdapter adapter;
	private Item item;
	private String urlSuffix;
	private String analyticTag;
	private ActivityWrapper listener;
	private AppPreferences settings;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settings = AppPreferences.getInstance(this);
		if (AppUtils.isSettingsReady(settings)) {
            // Order matters: readExtras sets urlSuffix and analyticTag, dataSource must exist
            // before loadItem filters sub-items, and initViews must set viewPager before
            // setupPager uses it.
            readExtras();
			dataSource = new ItemCache(this);
			fragmentManager = getSupportFragmentManager();
            initViews();
            loadItem();
            setupPager();
		} else {
			AppUtils.redirectToStart(this);
		}
	}

	private void initViews() {
		setContentView(R.layout.titlepageview);
		viewPager = (CustomViewPager) findViewById(ViewIds.pager);
		pageIndicator = (TitlePageIndicator) findViewById(ViewIds.indicator);
		View stripView = (View) viewPager.getParent();
		ViewStyler.setBackgroundColorFromConfig(settings, stripView);
	}

	/**
	 * With no extras, urlSuffix and analyticTag stay null, so loadItem finds no item and onResume
	 * skips tracking.
	 */
	private void readExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			urlSuffix = extras.getString("URL_Suffix");
			analyticTag = extras.getString("analytic_tag");
		}
	}

	private void loadItem() {
		item = new ItemCache(this).getItemByUrlSuffix(urlSuffix);
		// When no item matches, subItems stays empty and the pager shows no page.
		if (item != null && item.getURLSuffix() != null) {
			// Replaces the initially empty list with only the sub-items the data source reports as
			// visible.
			subItems = dataSource.filterVisible(item.getSubItems());
		}
	}

	private void setupPager() {
        adapter = new ItemFragmentAdapter(this, dataSource, fragmentManager,
				viewPager, subItems, analyticTag);
		viewPager.setTransitionEffect(TransitionEffect.Tablet);
	    // Keeps every page alive, for example 4 sub-items give a limit of 4; ViewPager raises a
	    // limit below 1, as with an empty list, to its default of 1.
	    viewPager.setOffscreenPageLimit(subItems.size());
		viewPager.setAdapter(adapter);
		// The indicator and page-change listener are wired only for two or more pages, so with one
		// or zero pages onPageScrollStateChanged is never called.
		if (subItems.size() > 1) {
			ViewStyler.styleTitlePageIndicator(settings, pageIndicator);
			pageIndicator.setOnPageChangeListener(this);
			pageIndicator.setViewPager(viewPager);
		} else {
			// Hides the indicator and zeroes the pager's margins so the pager fills the space the
			// indicator would take.
			pageIndicator.setVisibility(View.GONE);
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	/**
	 * Reached only through the indicator's listener; each scroll-state change tracks a page view
	 * for the current page if that fragment implements ActivityCallbacks.
	 */
	@Override
	public void onPageScrollStateChanged(int i) {
		// The page shown when the scroll state changes (pages are built in order, all kept alive).
		Fragment page = adapter.getFragments().get(viewPager.getCurrentItem());
		if (page != null && page instanceof ActivityCallbacks) {
			ActivityCallbacks act = (ActivityCallbacks) page;
			act.trackPageView();
		}
	}

	@Override
	public void trackPageView() {
	}

	@Override
	public void reloadContent() {
	}

	/**
	 * Logs at error level and has the adapter swap the old page fragment for the new one.
	 */
	@Override
	public void onFragmentChanged(Fragment oldFragment, Fragment newFragment) {
		Log.e("[FlipView]", "Replace Fragments");
		adapter.replaceFragment(oldFragment, newFragment);
	}

	/**
	 * Swiping is allowed only when the adapter reports scrollable content for the current page.
	 */
	@Override
	public boolean isSwipeEnabled() {
		return adapter.hasScrollableContent(viewPager.getCurrentItem());
	}

	/**
	 * Uses the current page's navigability as the back-handled answer, which also decides whether
	 * the menu key opens the main menu.
	 */
	@Override
	public boolean isBackHandled() {
		return adapter.isPageNavigable(viewPager.getCurrentItem());
	}

	/**
	 * Sends the touch to the current page through the adapter.
	 */
	@Override
	public void onTouch(MotionEvent event) {
		adapter.forwardTouchEvent(viewPager.getCurrentItem(), event);
	}

	public void setListener(ActivityWrapper listener) {
		this.listener = listener;
	}

	/**
	 * Activity results go to the current page's fragment through the adapter.
	 */
	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		adapter.forwardActivityResult(viewPager.getCurrentItem(), requestCode,
				resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the wrapper reference so it is not held after destruction.
		listener = null;
        AppUtils.logMessage("[Flip View]", "Destroyed", Log.DEBUG);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super leaves the back key unconsumed by this activity.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return false;
		// The main menu opens only when the current page does not handle navigation; the menu key
		// still falls through to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (!this.isBackHandled()) {
				new MainMenuDialog(this, this.settings, this.dataSource).show();			
			}
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onResume() {
        super.onResume();
        if (AppUtils.isSettingsReady(settings)) {
            // A pending rebuild discards the adapter and rebuilds the pager from the current
            // subItems, then clears the global flag so later resumes skip it.
            if (CmapApplication.rebuildPending) {
                adapter = null;
                viewPager.setAdapter(null);
                setupPager();
                CmapApplication.rebuildPending = false;
            } else if (!AppUtils.isEmpty(analyticTag)) {
                // Tracking happens only when no rebuild was done and a non-empty analytic tag came
                // in the extras.
                AnalyticsTracker.trackPage(this, settings, analyticTag);
            }
        } else {
            AppUtils.redirectToStart(this);
        }
    }
}

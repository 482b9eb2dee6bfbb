/*
 * Builds a tabbed geolocation search screen: one list tab for root categories (or, after a
 * category search, their subcategories), a tab for tags, and a distance slider, all writing into
 * the shared CmapApplication.geoCommand. onCreate only inflates the views, labels and distance
 * range. Data arrives when setListener first calls loadData, and refresh then rebuilds the tabs,
 * picks the active list from the current tab, restores saved checks and positions the slider.
 * search collects checked ids from both lists, saves them to the session, and either chains to
 * subcategories or refreshes the listener's wrapper. isSwipeEnabled undoes the subcategory step.
 */
package mc.bluewave.cmap.activities.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;

import mc.bluewave.cmap.models.location.Categorie;
import mc.bluewave.cmap.ui.StyledButton;

import unnamed.ActivityCallbacks;
import unnamed.ActivityWrapper;
import unnamed.AnalyticsTracker;
import unnamed.AppPreferences;
import unnamed.AppUtils;
import unnamed.CmapApplication;
import unnamed.ItemListAdapter;
import unnamed.LocationUtils;
import unnamed.MapDataTabChangeListener;
import unnamed.MapDataTabContentFactory;
import unnamed.ViewIds;
import unnamed.ViewStyler;
import com.jalneno.gr.R;

public class MapDataTab_Activity extends Activity implements SeekBar.OnSeekBarChangeListener, ActivityCallbacks
{

	private TabHost tabHost;

	/**
	 * activeItems and activeListView follow whichever list the current tab shows, as set by
	 * selectActiveTab; the category and subcategory tabs share categoryListView.
	 */
	private ArrayList<Categorie> activeItems, categoryItems, subcategoryItems, brandItems;
	private ListView activeListView, categoryListView, tagListView;
	private SeekBar distanceSlider;

	private TextView distanceValue;
	/**
	 * Static, so the range loaded by one instance is shared by all of them; the slider works in
	 * offsets from minDistance.
	 */
	private static int minDistance;
	private static int maxDistance;


	/* Tabs */
	private String subCategoryTag;
	/**
	 * Tab tags are the localized labels from loadLabels, so tabs are identified by comparing those
	 * strings.
	 */
	private static String categoryTag;
	private static String brandTag;


	private AppPreferences session;
	private ScrollView scrollView;

	/* Buttons */
	private static String searchLabel;
	private static String allLabel;
	private static String noneLabel;
	private StyledButton nextButton;
	private StyledButton allButton;
	private StyledButton noneButton;
	private RelativeLayout distanceLayout;

	// listener
	private ActivityWrapper listener;

	/**
	 * Inflates the tab indicator; count is passed through unchanged to the header styling.
	 */
	private View createTabView(Context context, String tag, boolean count)
	{
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.tabs_bg, null);
		LinearLayout tabsLayout = (LinearLayout) view.findViewById(ViewIds.tabsLayout);
		TextView tabView = (TextView) view.findViewById(ViewIds.tabsText);
		styleTab(context, tabsLayout, count, tabView, tag);
		return view;
	}

	/**
	 * Exposes the static category tab label, and below it the buttons of a given instance, to code
	 * outside this activity.
	 */
	public static String getCategoryTag()
	{
		return categoryTag;
	}

	public static StyledButton getAllButton(MapDataTab_Activity activity)
	{
		return activity.allButton;
	}


	private void styleTab(Context context, LinearLayout tabsLayout, boolean count, TextView tabView, String tag)
	{
		// The last styling flag is true only when both categories and tags have items.
		if (brandItems != null && !brandItems.isEmpty() && categoryItems != null && !categoryItems.isEmpty())
		{
			ViewStyler.styleSectionHeader(context, session, tabsLayout, count, tabView, tag, true);
		}
		else
		{
			ViewStyler.styleSectionHeader(context, session, tabsLayout, count, tabView, tag, false);
		}
	}

	private void addTab(ListView listView, String tag, boolean count)
	{
		TabHost.TabSpec spec;
		// Each tab's content factory wraps the given ListView; the indicator is inflated against
		// the TabHost's context.
		View view = createTabView(tabHost.getContext(), tag, count);
		MapDataTabContentFactory tcp = new MapDataTabContentFactory(this, listView);
		spec = tabHost.newTabSpec(tag).setIndicator(view).setContent(tcp);
		tabHost.addTab(spec);
	}

	private void restoreChecked(ListView listView, ArrayList<Categorie> items)
	{
		// Rows whose category id is checked in the session are re-checked. Index i must match the
		// adapter row, so items must be the list the adapter was built from.
		for (int i = 0; i < items.size(); i++)
		{
			Categorie item = items.get(i);

			if (LocationUtils.isCategoryChecked(session, item.getcID()))
			{
				listView.setItemChecked(i, true);
				listView.invalidate();
			}
		}
	}

	/**
	 * Loads the categories and tags for the given step
	 */
	private void loadData(String destination)
	{
		// "categories" loads both the roots and the tags. "subcategories" loads only the
		// subcategory list and keeps the tags already loaded, so the tag tab remains. Any other
		// value loads nothing but still refreshes.
		if (destination.equals("categories"))
		{
			categoryItems = LocationUtils.getRootCategories(session);
			brandItems = LocationUtils.getTagCategories(session);
		}
		else if (destination.equals("subcategories"))
		{
			subcategoryItems = LocationUtils.getSelectedCategories(session);
		}
		refresh();
	}

	private void setAllChecked(boolean listener)
	{
		ListView listView;
		ArrayList<Categorie> items;
		// Works on the current tab: the tag list for the tag tab, otherwise the active list.
		// Checking adds each id; unchecking clears all ids on every pass, which also drops ids
		// picked on the other tab.
		if (tabHost.getCurrentTabTag().equals(brandTag))
		{
			listView = tagListView;
			items = brandItems;
		}
		else
		{
			listView = activeListView;
			items = activeItems;
		}

		for (int i = 0; i < items.size(); i++)
		{
			listView.setItemChecked(i, listener);
			if (listener == true)
			{
				String selectedId = items.get(i).getcID() + "";
				CmapApplication.geoCommand._AddSelectedId(selectedId);
			}
			else
			{
				clearSelectedIds();
			}
		}

		listView.invalidate();

	}

	/**
	 * Populate the tabs with the category items
	 */
	private boolean populateList(String tag, ListView listView, ArrayList<Categorie> items, int mode, boolean count)
	{
		// Nothing is added for an empty list, so a tab exists only when it has rows; the boolean
		// result reports whether one was added.
		if (!AppUtils.isListEmpty(items))
		{
			ArrayList<String> lables = new ArrayList<String>();

			for (Categorie item : items)
			{
				lables.add(item.getcName());
			}

			listView.setChoiceMode(mode);
			// The adapter's multiple flag is true exactly when mode is CHOICE_MODE_MULTIPLE.
			listView.setAdapter(new ItemListAdapter(this, session, lables, "list-map", mode == ListView.CHOICE_MODE_MULTIPLE ? true : false));

			MapDataTab_Activity.this.addTab(listView, tag, count);

			return true;
		}
		else
		{
			return false;
		}

	}


	public static StyledButton getNoneButton(MapDataTab_Activity activity)
	{
		return activity.noneButton;
	}


	/**
	 * Initialize the layout and sets the view
	 */
	private void initLayout()
	{
		/* Set view */
		int layoutID = R.layout.map_data_tab_fragment;
		setContentView(layoutID);
		scrollView = (ScrollView) findViewById(ViewIds.scroll);
		ViewStyler.setBackgroundColorFromConfig(session, scrollView);
		int orientation = getResources().getConfiguration().orientation;
		ViewStyler.setViewPadding(this, orientation, scrollView);
	}

	/**
	 * Updates the wrapper and shows the no-data message
	 */
	private void refreshState(boolean shouldRemoveCategory)
	{
		// Only acts when this activity is hosted in a parent activity.
		if (this.getParent() != null)
		{

			AppUtils.updateWrapper(listener);
			AppUtils.showMessageView(MapDataTab_Activity.this, session, scrollView, AppUtils.getNoDataMessage(MapDataTab_Activity.this, session));
		}
	}

	/**
	 * checks the validity of the selected tab
	 */
	private boolean isTabValid(String tag)
	{
		ListView listView;
		ArrayList<Categorie> items;
		// Validates the list behind the given tab tag with AppUtils.isValidSelection, using the
		// same tag-to-list mapping as setAllChecked.
		if (tag.equals(brandTag))
		{
			listView = tagListView;
			items = brandItems;
		}
		else
		{
			listView = activeListView;
			items = activeItems;
		}
		return AppUtils.isValidSelection(listView, items);

	}

	private boolean hasData()
	{
		// True once refresh has picked an active list, or when tags exist; onResume uses it to
		// skip restoring before any data was loaded.
		return (activeListView != null && activeItems != null) || (tagListView != null && brandItems != null && brandItems.size() > 0);
	}

	/**
	 * Used to populate the page
	 */
	private void selectActiveTab()
	{
		// The current tab decides the active list; a tag matching none of the three leaves the
		// previous active list in place before filtering.
		String tag = tabHost.getCurrentTabTag();
		if (tag.equals(brandTag))
		{
			activeListView = tagListView;
			activeItems = brandItems;
		}
		else if (tag.equals(subCategoryTag))
		{
			activeListView = categoryListView;
			activeItems = subcategoryItems;
		}
		else if (tag.equals(categoryTag))
		{
			activeListView = categoryListView;
			activeItems = categoryItems;
		}
		// Restricted categories are filtered out again, so activeItems holds the filtered list
		// used for checks and submission.
		activeItems = LocationUtils.filterRestrictedCategories(session, activeItems);
	}

	private void loadLabels()
	{
		subCategoryTag = AppUtils.getLabel(this, session, "L_SubCat_Text");
		categoryTag = AppUtils.getLabel(this, session, "L_Cat_Text");
		brandTag = AppUtils.getLabel(this, session, "L_Tag_Text");
		allLabel = AppUtils.getLabel(this, session, "L_All_Text");
		noneLabel = AppUtils.getLabel(this, session, "L_None_Text");
		searchLabel = AppUtils.getLabel(this, session, "L_SearchTitle_Text");
	}

	/**
	 * Labels load first because the tab tags and button texts come from them; the distance range
	 * is loaded last, before any data arrives.
	 */
	private void bindViews()
	{
		loadLabels();

		setupTabs();

		categoryListView = (ListView) scrollView.findViewById(ViewIds.catlist);
		categoryListView.setItemsCanFocus(false);
		ViewStyler.styleMenuList(this, session, categoryListView);
		tagListView = (ListView) scrollView.findViewById(ViewIds.taglist);
		tagListView.setItemsCanFocus(false);
		ViewStyler.styleMenuList(this, session, tagListView);

		distanceLayout = (RelativeLayout) scrollView.findViewById(ViewIds.rayonlayout);
		distanceValue = (TextView) scrollView.findViewById(ViewIds.rayon_value);
		distanceSlider = (SeekBar) scrollView.findViewById(ViewIds.slider);
		ViewStyler.styleSeekBar(this, session, distanceSlider);

		nextButton = (StyledButton) scrollView.findViewById(ViewIds.Next);
		nextButton.setText(searchLabel);
		allButton = (StyledButton) scrollView.findViewById(ViewIds.All);
		allButton.setText(allLabel);
		noneButton = (StyledButton) scrollView.findViewById(ViewIds.None);
		noneButton.setText(noneLabel);

		loadDistanceRange();
	}

	private void setupTabs()
	{
		// three tabs (category, subcategory and tag)
		tabHost = (TabHost) scrollView.findViewById(android.R.id.tabhost);
		// A TabHost found by id needs setup() before any tab can be added.
		tabHost.setup();
		tabHost.setOnTabChangedListener(new MapDataTabChangeListener(MapDataTab_Activity.this));
	}

	/**
	 * Sets limitation for the maximum and minimum distance
	 */
	private void loadDistanceRange()
	{
		try
		{
			// Any exception while reading the config falls back to a 0 to 100 range.
			session.getApplicationConfig();
			minDistance = CmapApplication.applicationConfig.getGeolocationDistanceMinimumValue();
			maxDistance = CmapApplication.applicationConfig.getGeolocationDistanceMaximumValue();
		}
		catch (Exception e)
		{
			minDistance = 0;
			maxDistance = 100;
		}

		// A distance of 0 is treated as unset and replaced by the midpoint using integer division;
		// for example, 0 and 100 give 50, and 1 and 50 give 25.
		if (CmapApplication.geoCommand.getDistance() == 0)
		{
			CmapApplication.geoCommand.setDistance((maxDistance + minDistance) / 2);
		}
	}

	private void updateDistanceLabel()
	{
		// Only the upper bound is clamped here; for example, a saved 150 with a maximum of 100
		// becomes 100.
		if (CmapApplication.geoCommand.getDistance() > maxDistance)
		{
			CmapApplication.geoCommand.setDistance(maxDistance);
		}

		distanceLayout.setVisibility(View.VISIBLE);
		ViewStyler.setFontText(this, session, distanceValue, CmapApplication.geoCommand.getDistance() + " " + LocationUtils.kilometerUnit);
	}

	private void setupSlider()
	{
		updateDistanceLabel();

		// The SeekBar runs from 0 to max minus min, and its progress is the offset from
		// minDistance. For example, min 5, max 50 and distance 20 give a max of 45 and progress
		// 15, and onProgressChanged maps 15 back to 20. On the first call the listener is attached
		// after setProgress, so the initial positioning does not go through onProgressChanged.
		distanceSlider.setMax(maxDistance - minDistance);
		distanceSlider.setProgress(CmapApplication.geoCommand.getDistance() - minDistance);
		distanceSlider.setOnSeekBarChangeListener(this);
	}

	private boolean canProceed()
	{
		// A non-null but empty subcategory result ends the flow: shouldRemoveCategories is set
		// false and the wrapper is refreshed instead of drawing tabs.
		if (subcategoryItems != null && subcategoryItems.isEmpty())
		{
			CmapApplication.geoCommand.setShouldRemoveCategories(false);
			AppUtils.refreshWrapper(this, session, listener);
			return false;

		}
		else if ((categoryItems == null || categoryItems.isEmpty()) && (brandItems == null || brandItems.isEmpty()))
		{
			CmapApplication.geoCommand.setShouldRemoveCategories(false);
			refreshState(false);
			AppUtils.refreshWrapper(this, session, listener);
			return false;
		}
		else
		{
			return true;
		}
	}

	private void refresh()
	{
		if (canProceed())
		{
			// Order matters: the tabs are rebuilt before selectActiveTab reads the current tab
			// tag, and checks are restored only after the adapters exist.
			clearSelectedIds();
			resetTabs();
			setupCategoryTabs();
			setupTagTab();
			selectActiveTab();
			restoreSelections();
			setupSlider();

			nextButton.setVisibility(View.VISIBLE);
			int orientation = getResources().getConfiguration().orientation;
			ViewStyler.setViewPadding(MapDataTab_Activity.this, orientation, scrollView);
		}
	}

	/**
	 * Reset whatever was selected before
	 */
	private void clearSelectedIds()
	{
		CmapApplication.geoCommand.setSelectedIDs(new ArrayList<String>());
	}

	private void restoreSelections()
	{
		restoreChecked(categoryListView, activeItems);
		if (brandItems != null && !brandItems.isEmpty())
		{
			restoreChecked(tagListView, brandItems);
		}
	}

	private void resetTabs()
	{
		tabHost.setCurrentTab(0);
		tabHost.clearAllTabs();
	}

	/**
	 * Adds the tag tab
	 */
	private void setupTagTab()
	{
		// The tag tab is added after the category tab, so it is the second tab when both lists
		// have rows.
		populateList(brandTag, tagListView, brandItems, LocationUtils.resolveParamCount(2), true);
	}

	/**
	 * Adds category/subcategory tabs
	 */
	private void setupCategoryTabs()
	{
		// Subcategories take the single category slot when present, otherwise the root categories
		// do. Both are filtered and given whatever choice mode LocationUtils.resolveParamCount
		// returns.
		if (!AppUtils.isListEmpty(subcategoryItems))
		{
			populateList(subCategoryTag, categoryListView, LocationUtils.filterRestrictedCategories(session, subcategoryItems), LocationUtils.resolveParamCount(2), false);
		}
		else if (!AppUtils.isListEmpty(categoryItems))
		{
			populateList(categoryTag, categoryListView, LocationUtils.filterRestrictedCategories(session, categoryItems), LocationUtils.resolveParamCount(1), false);
		}
	}

	/**
	 * Saves which one is selected
	 */
	private void saveSelection()
	{
		try
		{
			// Only the shown items and the tags are deselected in the session before geoCommand's
			// ids are applied; errors are logged and otherwise ignored.
			LocationUtils.deselectCategories(session, activeItems);
			if (brandItems != null)
			{
				LocationUtils.deselectCategories(session, brandItems);
			}
			LocationUtils.selectCategoriesFromIds(session);
		}
		catch (Exception e)
		{
			Log.e("[Selection]", "Error", e);
		}
	}

	/**
	 * Gets the selected items listed within the activity
	 */
	private void collectSelected()
	{
		// Ids of checked rows from both lists go into geoCommand, with one analytics event per
		// list. The active list is labelled Searchcategory when it equals categoryItems, otherwise
		// Searchsubcategory.
		String category = "";
		if (activeItems.size() > 0)
		{
			for (int i = 0; i < activeItems.size(); i++)
			{
				if (activeListView.isItemChecked(i))
				{
					CmapApplication.geoCommand._AddSelectedId(activeItems.get(i).getcID());
				}
			}
			category = activeItems.equals(categoryItems) ? "Searchcategory" : "Searchsubcategory";
			ArrayList<String> selectedTags = AppUtils.getCheckedItems(categoryListView, activeItems);
			AnalyticsTracker.trackList(MapDataTab_Activity.this, session, selectedTags, category);
		}
		if (brandItems != null)
		{
			for (int i = 0; i < brandItems.size(); i++)
			{
				if (tagListView.isItemChecked(i))
				{
					CmapApplication.geoCommand._AddSelectedId(brandItems.get(i).getcID());
				}
			}
			category = "Searchbrands";
			ArrayList<String> selectedTags = AppUtils.getCheckedItems(tagListView, brandItems);
			AnalyticsTracker.trackList(MapDataTab_Activity.this, session, selectedTags, category);
		}
	}

	@Override
	public void onTouch(MotionEvent event)
	{
		// Decides which view keeps the touch, based on whether the raw screen point falls on the
		// current tab's list; any exception here is swallowed.
		try
		{
			ListView listView;

			if (tabHost.getCurrentTabTag().equals(brandTag))
			{
				listView = tagListView;
			}
			else
			{
				listView = categoryListView;
			}

			int screenX = (int) event.getRawX();
			int screenY = (int) event.getRawY();

			if (AppUtils.isTouchOnList(listView, screenX, screenY))
			{
				scrollView.requestDisallowInterceptTouchEvent(true);
			}
			else
			{
				listView.requestDisallowInterceptTouchEvent(true);
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Stores the listener once and loads the categories
	 * 
	 * @param listener
	 *            wrapper to notify
	 */
	public void setListener(ActivityWrapper listener)
	{
		// Only the first call made while no listener is held stores it and loads the categories
		// and tags.
		if (this.listener == null)
		{
			this.listener = listener;
			loadData("categories");
		}
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// nothing yet
	}

	@Override
	public boolean isSwipeEnabled()
	{

		// Steps back from the subcategory stage: the shown subcategories are deselected in the
		// session and dropped, and refresh rebuilds the category and tag tabs; true is returned
		// only then.
		if (!AppUtils.isListEmpty(subcategoryItems))
		{
			LocationUtils.deselectCategories(session, activeItems);
			subcategoryItems.clear();
			subcategoryItems = null;
			refresh();
			return true;
		}
		else
		{
			return false;
		}

	}

	@Override
	public boolean isBackHandled()
	{
		return false;
	}

	@Override
	public void trackPageView()
	{
	}

	@Override
	public void reloadContent()
	{
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		ViewStyler.setViewPadding(MapDataTab_Activity.this, newConfig.orientation, scrollView);
	}

	/**
	 * Checks the user configuration and redirect to the right class
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		session = AppPreferences.getInstance(this);

		// Checking if session is available
		if (AppUtils.isSessionValid(session))
		{
			// The geo command is loaded before bindViews, because loadDistanceRange reads its
			// distance.
			session.loadGeoCommand();
			initLayout();
			bindViews();
		}
		else
		{
			AppUtils.redirectToLogin(this);
		}
	}

	/**
	 * clean up the tab and activity state upon destroy
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		listener = null;
		// tabHost is still null when the session check in onCreate failed.
		if (tabHost != null)
		{
			tabHost.clearAllTabs();
		}

		AppUtils.logWithLevel("[GeoLocation Data]", "Destroyed", 3);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back is not consumed here; other keys go to the parent activity when one hosts this
			// one.
			return false;
		}
		else
		{
			if (getParent() != null) return getParent().onKeyDown(keyCode, event);
			else return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Progress is an offset, so distance is minDistance plus progress; for example, min 5 and
		// progress 15 store 20.
		CmapApplication.geoCommand.setDistance(minDistance + progress);
		distanceValue.setText(CmapApplication.geoCommand.getDistance() + " " + LocationUtils.kilometerUnit);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The session is checked again on every resume. When data is present, ids are cleared and
		// the checks and slider are restored from the session and geoCommand.
		if (AppUtils.isSessionValid(session))
		{
			if (hasData())
			{
				clearSelectedIds();
				restoreSelections();
				setupSlider();
			}

		}
		else
		{
			AppUtils.redirectToLogin(this);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
	}

	public void search(View button)
	{
		// collectSelected must run before saveSelection so geoCommand already holds this screen's
		// ids. A search on the category tab chains to subcategories; any other tab finishes, with
		// shouldRemoveCategories true only when subcategories were shown.
		String tag = tabHost.getCurrentTabTag();
		if (isTabValid(tag))
		{
			collectSelected();
			saveSelection();
			if (tag.equals(getCategoryTag()))
			{
				loadData("subcategories");
			}
			else
			{
				CmapApplication.geoCommand.setShouldRemoveCategories(!AppUtils.isListEmpty(subcategoryItems));
				AppUtils.refreshWrapper(this, session, listener);
			}
		}
		else
		{
			AppUtils.showAlert(this, session);
		}
	}

	public void selectAll(View button)
	{
		setAllChecked(true);
	}

	public void unSelectAll(View button)
	{
		setAllChecked(false);
	}
}

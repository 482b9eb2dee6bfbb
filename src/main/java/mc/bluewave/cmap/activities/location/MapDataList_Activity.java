/*
 * Shows one geolocation search list, chosen by the intent's "destination" extra (categories,
 * brands or subcategories, with categories as the default), and turns the user's picks into
 * selected ids on the shared CmapApplication.geoCommand. onCreate only builds the views, labels
 * and buttons. The list is loaded when setListener is first called, which runs loadItems, then
 * selectList, filtering and restoreSelection, which installs the adapter. In single-choice mode a
 * checked row submits at once; in multiple mode the All, None and Next buttons drive setAllChecked
 * and search. Submitting categories chains to a subcategory list on the same screen, while brands
 * and subcategories end by refreshing the listener's wrapper.
 */
package mc.bluewave.cmap.activities.location;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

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
import unnamed.ViewIds;
import unnamed.ViewStyler;
import com.jalneno.gr.R;

public class MapDataList_Activity extends Activity implements AdapterView.OnItemClickListener, ActivityCallbacks
{
	/**
	 * Rows currently shown; index i in this list is row i of listView, which onItemClick,
	 * collectSelected, setAllChecked and restoreSelection all rely on.
	 */
	private ArrayList<Categorie> items;
	private ListView listView;
	private AppPreferences session;
	private RelativeLayout topLayout;


	/* Buttons */
	private static String searchLabel;
	private static String allLabel;
	private static String noneLabel;
	private StyledButton nextButton;
	private StyledButton allButton;
	private StyledButton noneButton;
	/**
	 * Type last passed to selectList; submitSearch reads it to decide between chaining to
	 * subcategories and finishing.
	 */
	private String currentType;
	private ArrayList<Categorie> categoryList;
	private ArrayList<Categorie> brandList;
	private ArrayList<Categorie> subcategoryList;
	/**
	 * Set from the intent in readIntent and not changed when subcategories are displayed, because
	 * loadItems and selectList receive the type as a parameter; isSwipeEnabled and getCurrentList
	 * read this field.
	 */
	private String destination = "";

	// listener
	private ActivityWrapper listener;

	@Override
	public void onTouch(MotionEvent event)
	{

	}

	/**
	 * Stores the listener once and loads the first selection
	 * 
	 * @param listener
	 *            wrapper to notify
	 */
	public void setListener(ActivityWrapper listener)
	{
		// Only the first call made while no listener is held stores it and loads the list; later
		// calls do nothing.
		if (this.listener == null)
		{
			this.listener = listener;
			loadItems(destination);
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
		// Acts as a step back: when the categories screen is showing its subcategory step, those
		// subcategories are deselected in the session and dropped, and the root categories are
		// shown again; true is returned only in that case.
		if (destination.equals("categories") && items != null && items.equals(subcategoryList))
		{
			LocationUtils.deselectCategories(session, items);
			subcategoryList.clear();
			subcategoryList = null;
			selectList(destination);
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
			// The destination is fixed here, but nothing is loaded until setListener runs.
			readIntent();
			session.loadGeoCommand();
			initLayout();
			// The list and buttons are bound only when the layout supplied the top container.
			if (topLayout != null)
			{
				bindListView();
				loadLabels();
				bindButtons();
			}
		}
		else
		{
			AppUtils.redirectToLogin(this);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		ViewStyler.setViewPadding(MapDataList_Activity.this, newConfig.orientation, topLayout);
	}


	@Override
	public void onDestroy()
	{
		super.onDestroy();
		listener = null;
		AppUtils.logMessage("[GeoLocation Data]", "Destroyed");
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
	{
		if (items != null)
		{
			// Ids are kept as strings on geoCommand; concatenating with "" converts getcID().
			String selectedId = items.get(position).getcID() + "";
			// Only single-choice mode submits on click, and only when the tap left the row
			// checked; in multiple mode taps just toggle rows until Next calls search.
			if (listView.isItemChecked(position) && !CmapApplication.geoCommand.isMultiple())
			{
				clearSelectedIds();
				CmapApplication.geoCommand._AddSelectedId(selectedId);
				submitSearch();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back is not consumed here; other keys go to the hosting parent activity when there
			// is one, otherwise to the default handling.
			return false;
		}
		else
		{
			if (getParent() != null) return getParent().onKeyDown(keyCode, event);
			else return super.onKeyDown(keyCode, event);
		}
	}

	public void search(View button)
	{
		// Next handler: the checked rows must pass AppUtils.isValidSelection, otherwise an alert
		// is shown and nothing is collected or saved.
		if (AppUtils.isValidSelection(listView, items))
		{
			collectSelected();
			submitSearch();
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

	/**
	 * Sets the view and styles the top layout
	 */
	private void initLayout()
	{
		int layoutID = R.layout.map_data_list_fragment;
		setContentView(layoutID);
		topLayout = (RelativeLayout) findViewById(ViewIds.top);
		ViewStyler.setBackgroundColorFromConfig(session, topLayout);
		int orientation = getResources().getConfiguration().orientation;
		ViewStyler.setViewPadding(MapDataList_Activity.this, orientation, topLayout);
	}

	/**
	 * Loads the list matching the given type
	 */
	private void loadItems(String destination)
	{
		// An empty destination loads nothing and leaves the screen as it is.
		if (!AppUtils.isEmpty(destination))
		{
			// Only the list for the given destination is loaded; any other value loads nothing
			// but still reaches selectList.
			if (destination.equals("brands"))
			{
				brandList = LocationUtils.getTagCategories(session);
			}
			else if (destination.equals("categories"))
			{
				categoryList = LocationUtils.getRootCategories(session);
			}
			else if (destination.equals("subcategories"))
			{
				subcategoryList = LocationUtils.getSelectedCategories(session);
			}
			selectList(destination);
		}
	}

	/**
	 * selecting all or none items
	 * 
	 * @param listener
	 *            true to check all items, false to uncheck them
	 */
	private void setAllChecked(boolean listener)
	{
		// Checking adds every row's id to geoCommand. Unchecking clears the whole id list on each
		// pass, so geoCommand holds no ids afterwards.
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
	 * Gets the destination of the fragment
	 */
	private void readIntent()
	{
		Bundle bundle = this.getIntent().getExtras();

		if (bundle != null)
		{
			destination = bundle.getString("destination");
		}

		// A missing or empty extra (an item opened from the catalogue) falls back to "categories".
		destination = AppUtils.isEmpty(destination) ? "categories" : destination;
	}

	/**
	 * Selects either category or tag list to be shown
	 * 
	 * @param destination
	 *            type of the list
	 */
	private void selectList(String destination)
	{
		currentType = destination;
		// A type whose list AppUtils.isListEmpty reports as empty shows the no-data message
		// instead of a list and sets shouldRemoveCategories to false. For example, "brands" with
		// no tags never builds an adapter.
		if ((destination.equals("subcategories") && AppUtils.isListEmpty(subcategoryList)) || (destination.equals("categories") && AppUtils.isListEmpty(categoryList)) || (destination.equals("brands") && AppUtils.isListEmpty(brandList)))
		{
			CmapApplication.geoCommand.setShouldRemoveCategories(false);
			AppUtils.showMessageView(this, session, topLayout, AppUtils.getNoDataMessage(MapDataList_Activity.this, session));
		}
		else
		{
			// Ids from an earlier step are dropped before the new list's saved checks are restored
			// from the session.
			clearSelectedIds();
			items = getCurrentList();
			items = LocationUtils.filterRestrictedCategories(session, items);
			restoreSelection();
		}
	}

	private void loadLabels()
	{
		allLabel = AppUtils.getLabel(this, session, "L_All_Text");
		noneLabel = AppUtils.getLabel(this, session, "L_None_Text");
		searchLabel = AppUtils.getLabel(this, session, "L_SearchTitle_Text");
	}

	/**
	 * The buttons are looked up only in multiple mode, so they stay null in single mode;
	 * showButtons is reached only through the same isMultiple check in configureChoiceMode.
	 */
	private void bindButtons()
	{
		if (CmapApplication.geoCommand.isMultiple())
		{
			nextButton = (StyledButton) topLayout.findViewById(ViewIds.Next);
			nextButton.setText(searchLabel);
			allButton = (StyledButton) topLayout.findViewById(ViewIds.All);
			allButton.setText(allLabel + " ");
			noneButton = (StyledButton) topLayout.findViewById(ViewIds.None);
			noneButton.setText(noneLabel + " ");
		}
	}

	private void bindListView()
	{
		// search menu
		listView = (ListView) topLayout.findViewById(android.R.id.list);
		ViewStyler.styleMenuList(this, session, listView);
		listView.setOnItemClickListener(MapDataList_Activity.this);
	}

	private void showButtons()
	{
		allButton.setVisibility(View.VISIBLE);
		noneButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
	}

	private ArrayList<Categorie> getCurrentList()
	{
		// A non-empty subcategory list wins over destination, so after a category is submitted the
		// subcategories are shown even though destination is still "categories"; any destination
		// other than "categories" falls back to brandList.
		if(!AppUtils.isListEmpty(subcategoryList)){
			return subcategoryList;
		}else{
			return destination.equals("categories") ? categoryList : brandList;
		}
	}

	/**
	 * Gets the previous selection
	 */
	private void restoreSelection()
	{
		// The adapter is installed before the first setItemChecked call so the checks land on the
		// new rows. hasItem ensures setupAdapter runs exactly once, whether or not any row was
		// checked before.
		boolean hasItem = false;
		for (int i = 0; i < items.size(); i++)
		{
			Categorie category = items.get(i);

			if (LocationUtils.isCategoryChecked(session, category.getcID()))
			{
				if (!hasItem)
				{
					setupAdapter();
					hasItem = true;
				}

				listView.setItemChecked(i, true);
				listView.invalidate();
			}
		}

		if (!hasItem)
		{
			setupAdapter();
		}

	}

	/**
	 * Sets multiple or single choice depending on the command
	 */
	private void configureChoiceMode()
	{
		if (CmapApplication.geoCommand.isMultiple())
		{
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			showButtons();
		}
		else
		{
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		}
	}

	/**
	 * Populate the list with the site categories
	 */
	private void setupAdapter()
	{
		// Labels are built in items order, so adapter positions match item indexes.
		ArrayList<String> lables = new ArrayList<String>();

		for (Categorie item : items)
		{
			lables.add(item.getcName());
		}
		configureChoiceMode();
		listView.setAdapter(new ItemListAdapter(this, session, lables, "list-map", CmapApplication.geoCommand.isMultiple()));
		listView.setVisibility(View.VISIBLE);

	}

	/**
	 * Reset whatever was selected before
	 */
	private void clearSelectedIds()
	{
		CmapApplication.geoCommand.setSelectedIDs(new ArrayList<String>());
	}

	/**
	 * Saves which one is selected
	 */
	private void saveSelection()
	{
		try
		{
			// Every shown item is deselected in the session first, then the selection is rebuilt
			// from geoCommand's ids; a failure is only logged, and submitSearch carries on.
			LocationUtils.deselectCategories(session, items);
			LocationUtils.selectCategoriesFromIds(session);
		}
		catch (Exception e)
		{
			Log.e("[Selection]", "Error", e);
		}
	}

	/**
	 * Saves the selection and moves on to the next step
	 */
	private void submitSearch()
	{
		saveSelection();
		String category = "";
		// Categories chain to loadItems("subcategories") on this same screen. Brands and
		// subcategories finish by refreshing the listener's wrapper, with shouldRemoveCategories
		// false for brands and true for subcategories.
		if (currentType.equals("categories"))
		{
			category = "Searchcategory";
			loadItems("subcategories");
		}
		else
		{
			if (currentType.equals("brands"))
			{
				category = "Searchbrands";
				CmapApplication.geoCommand.setShouldRemoveCategories(false);

			}
			else if (currentType.equals("subcategories"))
			{
				category = "Searchsubcategory";
				CmapApplication.geoCommand.setShouldRemoveCategories(true);
			}
			AppUtils.refreshWrapper(this, session, listener);

		}
		// Analytics run after the branch above, with the label chosen from currentType as it stood
		// before loadItems could change it.
		ArrayList<String> selectedTags = AppUtils.getCheckedItems(listView, items);
		AnalyticsTracker.trackList(MapDataList_Activity.this, session, selectedTags, category);

	}

	/**
	 * Gets the selected items listed within the activity
	 */
	private void collectSelected()
	{
		for (int i = 0; i < items.size(); i++)
		{
			if (listView.isItemChecked(i))
			{
				CmapApplication.geoCommand._AddSelectedId(items.get(i).getcID());
			}
		}
	}
}

/*
 * Hosts one catalog screen: a content fragment in the content frame and, next to it, an optional
 * list of sibling items, shown as a panel in landscape or as a popup behind a title button in
 * portrait. Creation reads the launching intent's extras into the screen's fields. Each content
 * fragment committed or restored later reloads those fields from its own arguments, when it has
 * any. Content fragments go on the back stack tagged with their class name. Back navigation pops
 * that stack and, on the last entry, finishes, hands off to the login page or asks to confirm
 * exit. Touches, activity results and permission replies reach a content fragment that implements
 * ActivityCallbacks, and each touch-down restarts a thirty-minute inactivity timer.
 */
package mc.bluewave.cmap.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import mc.bluewave.cmap.models.Item;

import unnamed.ActivityCallbacks;
import unnamed.AppUtils;
import unnamed.CatalogListFragment;
import unnamed.ItemCache;
import unnamed.FragmentActivityCallbacks;
import unnamed.FragmentNavigator;
import unnamed.FullScreenToggleListener;
import unnamed.ItemClickListener;
import unnamed.ListPopup;
import unnamed.MainEntryCheckRunnable;
import unnamed.MainEntryClickListener;
import unnamed.MainEntryDelayedRunnable;
import unnamed.MainEntryRefreshRunnable;
import unnamed.MainMenuDialog;
import unnamed.TimeUpHandler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import com.jalneno.gr.R;
import unnamed.AppPreferences;
import unnamed.CmapApplication;
import unnamed.DimenIds;
import unnamed.ItemActionHandler;
import unnamed.SideMenuLoader;
import unnamed.ViewIds;
import unnamed.ViewStyler;

/**
 *
 * Core class file that is mainly responsible for handling the functionality of the App's screens.
 * It uses helper classes for handling the screen specific functionalities.
 * 
 */
public class Main_Entry extends FragmentActivity implements FragmentNavigator
{
	/**
	 * Set from the "isHomeScreen" argument. When true, committing a content fragment first empties
	 * the back stack, and destroying the screen clears CmapApplication.appContext.
	 */
	public boolean isHomeScreen = false;

	/**
	 * When true, back on the last back stack entry goes to AppUtils.handleLoginBack instead of
	 * finishing or asking to exit.
	 */
	public boolean loginPage = false;

	/**
	 * Key of the current item in itemStore; the list panel shows the visible children of this
	 * item's parent. It is an empty string when the argument is missing.
	 */
	private String urlSuffix;

	private String title;

	private String type;

	private ArrayList<Item> sideItems;

	private ArrayList<Item> queryResults;

	/**
	 * Passed unchanged, with titleOnly and sideMenuVisible, to ViewStyler.setupHeader.
	 */
	private boolean headerVisible;

	private boolean sideMenuVisible = false;

	/**
	 * When true, the list panel and both title buttons stay hidden.
	 */
	private boolean fullScreenOnly = false;

	private boolean titleOnly;

	/**
	 * Search intents are run only while this is true; it is true when the argument is missing.
	 */
	private boolean catalogItemsNavigation = false;

	/**
	 * Marks a fragment opened from search results, so the list panel shows those results rather
	 * than the item's siblings.
	 */
	private boolean fromQuery;

	private LinearLayout detailsLayout;

	private FrameLayout listFrame;

	private FrameLayout contentFrame;

	private View divider;

	/**
	 * Fragment placed in list_frame; it is never added to the back stack.
	 */
	private Fragment listFragment;

	/**
	 * Fragment on top of content_frame; touches, results and permission replies are forwarded to
	 * it.
	 */
	private Fragment contentFragment;

	/**
	 * Search-results list, reused as listFragment while fromQuery is set.
	 */
	private Fragment queryFragment;

	/**
	 * Caption of the portrait title button; prepareListFragment replaces it with the parent item's
	 * caption or "Query Results".
	 */
	private String headerTitle = "parent";

	private Button titleLargeButton;

	private ImageButton fullScreenButton;

	private RelativeLayout overlayLayout;

	/**
	 * Only read and written through getAnimation and setAnimation.
	 */
	private Animation animation;

	private FragmentManager fragmentManager;

	private ItemActionHandler fragmentFactory;

	private AppPreferences appSettings;

	private ItemCache itemStore;

	/**
	 * Popup list of sideItems behind the large title button; it is dismissed whenever that button
	 * is hidden and when state is released.
	 */
	private ListPopup<Item> listController;

	// Receives the time-up message when the inactivity timer expires.
	private Handler inactivityHandler = new TimeUpHandler(this, Looper.getMainLooper());

	/**
	 * Thirty minutes: 30 × 60 × 1000 = 1,800,000 ms.
	 */
	private final int inactivityTimeoutMs = 30 * 60 * 1000;

	/**
	 * Method to check whether the tablet screen is in landscape mode.
	 */
	private boolean isLandscape()
	{
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Method to check whether the App by default supports side menu.
	 */
	private boolean supportsSideMenu()
	{
		// Constant false, so each side-menu check below that needs it takes its other branch.
		return false;
	}

	/**
	 * Method to show the list panel.
	 */
	private void showListPanel()
	{
		listFrame.setVisibility(View.VISIBLE);
		divider.setVisibility(View.VISIBLE);
	}

	/**
	 * Method to hide the list panel and the title buttons.
	 */
	private void hideAllPanels()
	{
		hideListPanel();
		hideLargeTitleButton();
		hideTitleButton();
	}

	/**
	 * Method to hide list panel.
	 */
	private void hideListPanel()
	{
		listFrame.setVisibility(View.GONE);
		divider.setVisibility(View.GONE);
	}

	/**
	 * Method to hide large title button.
	 */
	private void hideLargeTitleButton()
	{
		// The popup belongs to the large title button, so it is closed before the button goes.
		if (listController != null && listController.isShowing()) listController.dismiss();
		if ((titleLargeButton != null) && titleLargeButton.isShown()) {
			titleLargeButton.setVisibility(View.GONE);
			// The width update runs only if the button was on screen; true here pairs with the
			// false posted when the button is shown.
			ViewStyler.postSideMenuUpdate(this, DimenIds.title_large_bt_width, true);
		}
	}

	/**
	 * Method to hide title button.
	 */
	private void hideTitleButton()
	{
		if ((fullScreenButton != null) && fullScreenButton.isShown()) {
			fullScreenButton.setVisibility(View.GONE);
			ViewStyler.postSideMenuUpdate(this, DimenIds.title_bt_width, true);
		}
	}

	/**
	 * Method to release the state.
	 */
	private void releaseState()
	{
		// Drops this screen's references and the static header views in CmapApplication so they do
		// not outlive it.
		fragmentManager = null;
		fragmentFactory = null;

		itemStore = null;

		listFragment = null;
		contentFragment = null;
		queryFragment = null;

		if (listController != null) {
			listController.dismiss();
			listController = null;
		}

		if (sideItems != null) {
			// sideItems may be the same list object as queryResults, in which case this clear
			// empties both.
			sideItems.clear();
			sideItems = null;
		}

		if (queryResults != null) {
			queryResults.clear();
			queryResults = null;
		}

		CmapApplication.headerButton = null;
		CmapApplication.actionsContentView = null;

		CmapApplication.sideMenuActive = false;
	}

	/**
	 * Method to create handler message.
	 */
	private Message createTimeUpMessage()
	{
		Message msg = new Message();
		Bundle bundle = new Bundle();
		// TimeUpHandler receives the data bundle with "msg" set to "TIME-UP".
		bundle.putString("msg", "TIME-UP");
		msg.setData(bundle);
		return msg;
	}

	/**
	 * Method to start the Inactivity timer.
	 */
	private void startInactivityTimer()
	{
		// Removing every pending callback and message first (null token) keeps at most one timer
		// pending, so each call restarts the countdown instead of adding a second one.
		inactivityHandler.removeCallbacksAndMessages(null);
		inactivityHandler.sendMessageDelayed(createTimeUpMessage(), inactivityTimeoutMs);
		AppUtils.trace("[App Inactivity]", "Initiate Inactivity Timer");
	}

	/**
	 * Method to load arguments from the bundle.
	 */
	private void loadArguments(Bundle bundle)
	{
		// A null bundle leaves every field unchanged; missing keys fall back to the defaults
		// shown, with HeaderVisible and CatalogItemsNavigation defaulting to true.
		if (bundle != null) {
			urlSuffix = bundle.getString("URL_Suffix", "");
			title = bundle.getString("title");
			type = bundle.getString("type");

			headerVisible = bundle.getBoolean("HeaderVisible", true);
			isHomeScreen = bundle.getBoolean("isHomeScreen", false);

			sideMenuVisible = bundle.getBoolean("SideMenuVisible", false);
			titleOnly = bundle.getBoolean("TitleOnly", false);

			loginPage = bundle.getBoolean("loginPage", false);

			catalogItemsNavigation = bundle.getBoolean("CatalogItemsNavigation", true);
			fullScreenOnly = bundle.getBoolean("isFullScreenOnly", false);

			fromQuery = bundle.getBoolean("fromQuery", false);
		}
	}

	/**
	 * Method to setup item list
	 */
	private void setupItemList(View view)
	{
		// sideItems must be non-null here, since bindItemClicks iterates it directly.
		listController = new ListPopup<Item>(this, appSettings, view, 1);

		bindItemClicks();
		AppUtils.populateList(this, appSettings, sideItems, listController.getListView(), false);
		listController.show();
	}

	/**
	 * Method to show search results.
	 */
	private void showSearchResults(String query)
	{
		// onFragmentShown then commits the results list as the content fragment and pushes it on
		// the back stack.
		queryFragment = CatalogListFragment.newInstance(queryResults, query);
		queryFragment.setArguments(AppUtils.createQueryArguments());

		onFragmentShown(queryFragment);
		findViewById(ViewIds.actionsContentView).setVisibility(View.VISIBLE);
	}

	/**
	 * Method to open first item fragment.
	 */
	private void openFirstItemFragment(Fragment fragment)
	{
		// With side-menu support on a screen that is neither home nor full-screen-only, a list
		// fragment is replaced by one showing its first item. That is the first search result when
		// URL_Suffix is "URL_Query", or the first visible child of the item named by URL_Suffix
		// when type is "list" or "RichList". Otherwise the given fragment becomes contentFragment
		// as is.
		try {
			if (supportsSideMenu() && !isHomeScreen && !fullScreenOnly) {
				try {
					Bundle bundle = fragment.getArguments();

					if (bundle != null) {
						String type = bundle.getString("type");
						String urlSuffix = bundle.getString("URL_Suffix");
						String tag = bundle.getString("analytic_tag");

						Item item = null;

						// A missing URL_Suffix or type makes these calls throw; the inner catch
						// logs it and the original fragment is kept.
						if (urlSuffix.equals("URL_Query")) {
							if (!AppUtils.isNullOrEmpty(queryResults)) item = queryResults.get(0);
						} else if (type.equalsIgnoreCase("list") || type.equalsIgnoreCase("RichList")) {
							Item parentItem = itemStore.getItemByUrlSuffix(urlSuffix);
							ArrayList<Item> items = itemStore.filterVisible(parentItem.getSubItems());

							if (!AppUtils.isNullOrEmpty(items)) item = items.get(0);
						}

						if (item != null) {
							// Both the replacement fragment and its arguments come from the chosen
							// item, with the analytic tag carried over.
							fragment = fragmentFactory.fragmentForType(item.getItemType());
							bundle = fragmentFactory.buildArgs(item, tag);

							if (urlSuffix.equals("URL_Query")) {
								// Example: a search hit titled "Shoes" gets the title "Query
								// Results: Shoes" and fromQuery true, so the list panel later
								// shows the results.
								bundle.putString("title", "Query Results: " + bundle.getString("title"));
								bundle.putBoolean("fromQuery", true);
							}

							if (bundle != null) {
								// Only the "index" item passes the screen's home flag to its
								// replacement.
								if (urlSuffix.equals("index")) bundle.putBoolean("isHomeScreen", isHomeScreen);
								fragment.setArguments(bundle);
							}
						}
					}
				} catch (Exception e) {
					Log.e("[List Fragment]", "Error", e);
				}
			}

			// A null fragment leaves the previous contentFragment in place.
			if (fragment != null) {
				contentFragment = fragment;
			}
		} catch (Exception e) {
			Log.e("[List Item Fragment]", "Error", e);
		}
	}

	/**
	 * Method to set up the header and the overlay.
	 */
	private void refreshPanels(boolean refresh)
	{
		ViewStyler.setupHeader(this, appSettings, itemStore, fragmentFactory, title, isHomeScreen, headerVisible, titleOnly, sideMenuVisible, overlayLayout, loginPage);
		ViewStyler.setBackgroundColorFromConfig(appSettings, detailsLayout);

		// The overlay is rebuilt on a refresh or when none exists yet; updateOverlay itself still
		// does nothing unless CmapApplication.overlayRebuildPending is set.
		if (refresh || overlayLayout == null) {
			updateOverlay();
		}
	}

	/**
	 * Method to read the home screen flag.
	 */
	private boolean readHomeScreenFlag(Fragment fragment)
	{
		// Missing arguments keep the current flag. The constant true return means onFragmentShown
		// always goes on to open the fragment.
		Bundle bundle = fragment.getArguments();
		if (bundle != null) {
			isHomeScreen = bundle.getBoolean("isHomeScreen", false);
		}
		return true;
	}

	/**
	 * Method to pop the back stack on the UI thread.
	 */
	private void popBackStackAsync(boolean busy)
	{
		// runOnUiThread runs the runnable at once when already on the UI thread, and posts it
		// otherwise.
		runOnUiThread(new MainEntryDelayedRunnable(this, busy));
	}

	/**
	 * Method to check the top fragment and go back again if it should be skipped.
	 */
	private void tryRestoreTopFragment(boolean busy)
	{
		try {
			// Finds the top fragment by its back stack name, which is its class's simple name, and
			// goes back once more through setBusy when AppUtils.shouldSkip says so. Exceptions
			// while reading are caught and ignored.
			String name = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
			Fragment fragment = fragmentManager.findFragmentByTag(name);

			if (AppUtils.shouldSkip(fragment)) setBusy(busy);
		} catch (Exception e) {
		}
	}

	/**
	 * Method to initialize components.
	 */
	private void initComponents()
	{
		// Order matters: itemStore must exist before the ItemActionHandler built with it, and
		// appSettings must already be set by onCreate.
		fragmentManager = getSupportFragmentManager();
		itemStore = new ItemCache(this);
		fragmentFactory = new ItemActionHandler(this, appSettings, itemStore);

		loadArguments(getIntent().getExtras());

		SideMenuLoader.resetSideMenuState();
	}

	/**
	 * Method to load typed fragment.
	 */
	private void loadTypedFragment()
	{
		// With a blank type nothing is loaded and the content frame stays as it was.
		if (!AppUtils.isBlank(type)) {
			contentFragment = fragmentFactory.fragmentForType(type);
			if (contentFragment != null) {
				// The intent extras become the fragment's arguments, so commitContentFragment
				// reloads the same fields from them.
				contentFragment.setArguments(getIntent().getExtras());

				// On the home screen the back stack is emptied before the new fragment is pushed,
				// so back on home reaches the exit check.
				if (isHomeScreen) popBackStackImmediate();

				openFirstItemFragment(contentFragment);
				attachContentFragment();

				findViewById(ViewIds.actionsContentView).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Method to initialize the views.
	 */
	private void initViews()
	{
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_entry_side_menu);

		detailsLayout = (LinearLayout) findViewById(ViewIds.details);
		listFrame = (FrameLayout) findViewById(ViewIds.list_frame);
		divider = findViewById(ViewIds.divider);
		contentFrame = (FrameLayout) findViewById(ViewIds.content_frame);
	}

	/**
	 * Method to refresh the layout.
	 */
	private void refreshLayout()
	{
		// Old views in the list frame are removed before the list is rebuilt or hidden.
		listFrame.removeAllViews();

		if (!isHomeScreen && !fullScreenOnly && supportsSideMenu()) {
			prepareListFragment();
			if (!showSideNavigation()) {
				hideAllPanels();
			}
		} else {
			hideAllPanels();
		}
	}

	/**
	 * Method to prepare the list fragment.
	 */
	private void prepareListFragment()
	{
		// Search results come first: when the fragment came from a search and both the results and
		// their list fragment exist, they are reused. Otherwise the list holds the visible
		// siblings of the current item, captioned with their parent's caption.
		if (fromQuery && (queryResults != null) && (queryFragment != null)) {
			headerTitle = "Query Results";
			sideItems = queryResults;
			listFragment = queryFragment;
		} else if (!AppUtils.isBlank(urlSuffix)) {
			// If the item is not found, sideItems keeps whatever it held before.
			Item item = itemStore.getItemByUrlSuffix(urlSuffix);
			if (item != null) {
				Item parentItem = itemStore.getItemByUrlSuffix(item.getParentURLSuffix());

				if (itemStore.isValidParent(parentItem)) {
					if ((parentItem != null) && (parentItem.getURLSuffix() != null)) {
						headerTitle = parentItem.getItemCaption();
						sideItems = itemStore.filterVisible(parentItem.getSubItems());
					} else {
						sideItems = null;
					}
				} else {
					sideItems = null;
				}
			}

			if (sideItems != null) {
				listFragment = CatalogListFragment.newInstance(sideItems);
				Bundle bundle = new Bundle();
				bundle.putBoolean("simple_list", true);
				listFragment.setArguments(bundle);
			}
		}
	}

	/**
	 * Method to show the side navigation; returns false if there is nothing to show.
	 */
	private boolean showSideNavigation()
	{
		// Landscape shows the list inline next to the content with a full-screen toggle; portrait
		// hides the panel and shows a title button instead. It returns false, and the caller hides
		// everything, when there is no list fragment or no side item.
		boolean showSideNavigation = true;

		if ((listFragment != null) && !AppUtils.isNullOrEmpty(sideItems)) {
			if (isLandscape()) {
				hideLargeTitleButton();
				showListFragment();
				createFullScreenButton();
			} else // Portrait
			{
				hideTitleButton();
				createTitleButton();
				hideListPanel();
			}
		} else {
			showSideNavigation = false;
		}

		return showSideNavigation;
	}

	/**
	 * Method to create full screen button.
	 */
	private void createFullScreenButton()
	{
		fullScreenButton = ViewStyler.createZoomButton(this, appSettings);

		// The icon follows the panel's current state: full_screen while the list is visible,
		// return_from_full_screen while it is hidden.
		if (listFrame.isShown()) {
			fullScreenButton.setImageResource(R.drawable.full_screen);
		} else {
			fullScreenButton.setImageResource(R.drawable.return_from_full_screen);
		}

		fullScreenButton.setOnClickListener(new FullScreenToggleListener(this));
		ViewStyler.postSideMenuUpdate(this, DimenIds.title_bt_width, false);
		fullScreenButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Method to create title button.
	 */
	private void createTitleButton()
	{
		// The button is built once and afterwards only retitled, with spaces padding the caption.
		if (titleLargeButton == null) {
			titleLargeButton = ViewStyler.createParentItemButton(this, appSettings, headerTitle);
			titleLargeButton.setOnClickListener(new MainEntryClickListener(this));
		} else if (headerTitle != null) {
			titleLargeButton.setText(" " + headerTitle + " ");
		}

		ViewStyler.postSideMenuUpdate(this, DimenIds.title_large_bt_width, false);
		titleLargeButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Method to show list fragment.
	 */
	private void showListFragment()
	{
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// Zero animation resources for enter, exit, pop enter and pop exit make the swap instant.
		transaction.setCustomAnimations(0, 0, 0, 0);
		// Replaced without addToBackStack, so the list panel is never a back step; only content
		// fragments are.
		transaction.replace(ViewIds.list_frame, listFragment, null);
		transaction.commit();

		showListPanel();
	}

	/**
	 * Method to bind items clicks.
	 */
	private void bindItemClicks()
	{
		for (Item item : sideItems) {
			item.setOnClickListener(new ItemClickListener(this, item));
		}
	}

	/**
	 * Method to pop the back stack immediately.
	 */
	private void popBackStackImmediate()
	{
		try {
			// A null name with flag 1 (POP_BACK_STACK_INCLUSIVE) pops every entry, leaving the
			// back stack empty.
			fragmentManager.popBackStackImmediate(null, 1);
		} catch (Exception e) {
			Log.e("[Fragment Manager]", "Error", e);
		}
	}

	/**
	 * Method to commit content fragment and refresh the layout.
	 */
	private void attachContentFragment()
	{
		try {
			// Any exception during commit or layout is caught and ignored, leaving the screen as
			// it was.
			if (contentFragment != null) {
				commitContentFragment();
				refreshLayout();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Method to commit content fragment.
	 */
	private void commitContentFragment()
	{
		// The new fragment's arguments overwrite the screen fields first, so the home check,
		// header and layout below use its values.
		loadArguments(contentFragment.getArguments());

		if (isHomeScreen) popBackStackImmediate();

		FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.setCustomAnimations(0, 0, 0, 0);

		// The simple class name is both the fragment tag and the back stack entry name, and the
		// restore methods look fragments up by it.
		String tag = contentFragment.getClass().getSimpleName();

		transaction.replace(ViewIds.content_frame, contentFragment, tag);
		transaction.addToBackStack(tag);
		transaction.commit();

		// Non-home screens refresh the overlay; the home screen rebuilds it only when none exists
		// yet.
		refreshPanels(!isHomeScreen);
	}

	/**
	 * Method to restore the top fragment.
	 */
	private void restoreTopFragment()
	{
		// Needs at least one back stack entry and a fragment with that tag; the found fragment
		// becomes contentFragment and its arguments reset the fields before the header and list
		// are redrawn.
		String name = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();

		contentFragment = fragmentManager.findFragmentByTag(name);
		loadArguments(contentFragment.getArguments());

		refreshPanels(false);
		refreshLayout();
	}

	/**
	 * Method to handle the back press event.
	 */
	private void handleBackPress()
	{
		// While navigation is locked, back does nothing. Otherwise it navigates, unless the
		// fragment implements ActivityCallbacks and reports swipe as enabled.
		if (AppUtils.isNavigationLocked()) return;

		if (!(contentFragment instanceof ActivityCallbacks) || !((ActivityCallbacks) contentFragment).isSwipeEnabled()) {
			setBusy(true);
		}
	}

	/**
	 * Method to show menu dialog.
	 */
	private void showMenuDialog()
	{
		// The dialog opens unless the content fragment implements ActivityCallbacks and reports
		// the key as handled.
		if (!(contentFragment instanceof ActivityCallbacks) || !((ActivityCallbacks) contentFragment).isBackHandled()) {
			new MainMenuDialog(this, appSettings, itemStore).show();
		}
	}

	/**
	 * Method to handle a search intent.
	 */
	private boolean processSearchIntent()
	{
		// Returns true for every ACTION_SEARCH intent, even when search is off or the catalog is
		// empty. A blank query, a missing catalog or no matches show the error and close the
		// screen; a non-blank query is always recorded.
		boolean handled = false;
		Intent intent = getIntent();
		String action = intent.getAction();

		AppUtils.trace("[Main Intent Action]", "->" + action);

		if (Intent.ACTION_SEARCH.equalsIgnoreCase(action)) {
			if (catalogItemsNavigation && !AppUtils.isEmpty(itemStore.getMobilityCatalog())) {
				String query = intent.getStringExtra("query");
				AppUtils.trace("[SearchRequest]", "->" + query);
				if (!AppUtils.isBlank(query)) {
					itemStore.getMobilityCatalog();
					if (CmapApplication.mobilityCatalog != null) {
						queryResults = itemStore.searchItems(CmapApplication.mobilityCatalog.getItems(), query);
						if (!AppUtils.isNullOrEmpty(queryResults)) {
							showSearchResults(query);
						} else {
							showSearchError();
						}
					} else {
						showSearchError();
					}
					AppUtils.recordSearch(this, query);
				} else {
					showSearchError();
				}
			}
			handled = true;
		}

		return handled;
	}

	/**
	 * Method to show search error.
	 */
	private void showSearchError()
	{
		// The screen closes right after the message, so a failed search never leaves an empty
		// screen open.
		AppUtils.showMessage(this, AppUtils.getLabel(this, appSettings, "L_Error_Search_Text"));
		finish();
	}

	@Override
	public void onFragmentSwitched(Fragment oldFragment, Fragment newFragment)
	{
		// A content fragment implementing FragmentActivityCallbacks handles the switch itself;
		// otherwise the new fragment is committed here as content.
		if (contentFragment instanceof FragmentActivityCallbacks) {
			((FragmentActivityCallbacks) contentFragment).onFragmentChanged(oldFragment, newFragment);
		} else {
			onFragmentShown(newFragment);
		}
	}

	@Override
	public void onFragmentShown(Fragment fragment)
	{
		if (readHomeScreenFlag(fragment)) {
			openFirstItemFragment(fragment);
			attachContentFragment();
		}
	}

	@Override
	public void setBusy(boolean busy)
	{
		// Back navigation by back stack depth. With more than one entry the top one is popped,
		// e.g. three entries become two. With one or none, the login page calls handleLoginBack, a
		// non-home screen that is not its task's root finishes, and otherwise exit is confirmed.
		int count = fragmentManager.getBackStackEntryCount();

		AppUtils.trace("[Fragment Count]", " " + count);

		if (count > 1) {
			popBackStackAsync(busy);
		} else {
			if (loginPage) {
				AppUtils.handleLoginBack(this, appSettings, true);
			} else {
				if (!isHomeScreen && !isTaskRoot()) {
					finish();
				} else {
					AppUtils.confirmExit(this, appSettings);
				}
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionEvent)
	{
		try {
			// A null event, a touch blocked by AppUtils.shouldBlockTouch, or any exception returns
			// false without dispatching. The fragment sees each event before normal dispatch, and
			// each touch-down restarts the inactivity timer.
			if (motionEvent != null) {
				if (AppUtils.shouldBlockTouch(motionEvent)) {
					return false;
				}

				if (contentFragment instanceof ActivityCallbacks) ((ActivityCallbacks) contentFragment).onTouch(motionEvent);
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) startInactivityTimer();

				return super.dispatchTouchEvent(motionEvent);
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Method to update overlay.
	 */
	public void updateOverlay()
	{
		// The pending flag is cleared after the rebuild, so each request rebuilds the overlay
		// once.
		if (CmapApplication.overlayRebuildPending) {
			overlayLayout = AppUtils.createOverlay(this, contentFragment, appSettings, fragmentFactory, itemStore);
			CmapApplication.overlayRebuildPending = false;
		}
	}

	/**
	 * Method to refresh content fragment.
	 */
	public void refreshContentFragment()
	{
		if ((contentFragment != null) && (contentFragment instanceof ActivityCallbacks)) {
			((ActivityCallbacks) contentFragment).reloadContent();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results go either to a fragment implementing ActivityCallbacks or to the default
		// handling, never both.
		if (contentFragment != null && contentFragment instanceof ActivityCallbacks) {
			((ActivityCallbacks) contentFragment).handleActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// The new orientation decides between inline panel and title button, reusing the list
		// fragment already prepared.
		if (!isHomeScreen && !fullScreenOnly && supportsSideMenu()) {
			showSideNavigation();
		} else {
			hideAllPanels();
		}

		AppUtils.refreshConfiguration();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		appSettings = AppPreferences.getInstance(this);

		// Without a valid session the app restarts and no components, views or timer are set up.
		if (AppUtils.isSessionValid(appSettings)) {
			initComponents();
			initViews();
			startInactivityTimer();

			// Typed keys that nothing else handles start a local search.
			setDefaultKeyMode(Activity.DEFAULT_KEYS_SEARCH_LOCAL);
			// The check runs 100 ms later on this thread's looper, after creation has returned.
			new Handler(Looper.myLooper()).postDelayed(new MainEntryCheckRunnable(this), 100L);
		} else {
			AppUtils.restartApp(this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Only the home screen clears the shared application context.
		if (isHomeScreen) {
			CmapApplication.appContext = null;
		}

		releaseState();

		// The session is cleared only after the user confirmed exit.
		if (CmapApplication.exitConfirmed) {
			AppUtils.clearSession(this, appSettings);
		}

		AppUtils.log("[Main]", "Destroyed", Log.DEBUG);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		// Back is handled here and reported as unhandled without calling super; other keys,
		// including Menu after its dialog, get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
		} else {
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				showMenuDialog();
			}

			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public void onBackPressed()
	{
		// The system's Back goes through the screen's own navigation, as the back key does.
		handleBackPress();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		if (isFinishing()) {
			// A finishing screen fades out instead of using the default transition.
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Permission replies go to the fragment only when it implements ActivityCallbacks.
		if (contentFragment != null && contentFragment instanceof ActivityCallbacks) {
			contentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();

		if (AppUtils.isSessionValid(appSettings)) {
			// Each resume with a valid session posts a refresh 300 ms later; otherwise the app
			// restarts.
			new Handler(Looper.myLooper()).postDelayed(new MainEntryRefreshRunnable(this), 300L);
		} else {
			AppUtils.restartApp(this);
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		// Pending work is flushed before the item state is saved.
		AppUtils.flushPending();
		AppUtils.saveState(this, appSettings, itemStore);
	}

	// Accessors for the runnables and listeners of this screen.
	public static boolean handleSearchIntent(Main_Entry e) { return e.processSearchIntent(); }
	public static void loadMainFragment(Main_Entry e) { e.loadTypedFragment(); }
	public static void initItemList(Main_Entry e, View view) { e.setupItemList(view); }
	public static void tryRestoreFragment(Main_Entry e, boolean busy) { e.tryRestoreTopFragment(busy); }
	public static void restoreTopFragmentFor(Main_Entry e) { e.restoreTopFragment(); }
	public static void startInactivityTimerFor(Main_Entry e) { e.startInactivityTimer(); }
	public static void hideListPanelFor(Main_Entry e) { e.hideListPanel(); }
	public static void showListPanelFor(Main_Entry e) { e.showListPanel(); }
	public static AppPreferences getAppSettings(Main_Entry e) { return e.appSettings; }
	public static ItemCache getItemStore(Main_Entry e) { return e.itemStore; }
	public static ItemActionHandler getFragmentFactory(Main_Entry e) { return e.fragmentFactory; }
	public static FragmentManager getFragmentManager(Main_Entry e) { return e.fragmentManager; }
	public static ListPopup<Item> getListController(Main_Entry e) { return e.listController; }
	public static FrameLayout getListFrame(Main_Entry e) { return e.listFrame; }
	public static FrameLayout getContentFrame(Main_Entry e) { return e.contentFrame; }
	public static ImageButton getFullScreenButton(Main_Entry e) { return e.fullScreenButton; }
	public static Animation getAnimation(Main_Entry e) { return e.animation; }
	public static void setAnimation(Main_Entry e, Animation animation) { e.animation = animation; }
	public static boolean isCatalogItemsNavigation(Main_Entry e) { return e.catalogItemsNavigation; }
}

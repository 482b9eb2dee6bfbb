/*
 * Builds and wraps the app's main menu as an AlertDialog. Its constructor assembles the item list
 * in a fixed order, each item gated by user rights, network state or application config. It then
 * inflates a ListView whose adapter and click listener share that same list. Each item's listener
 * gets this dialog to reach its context, settings and session. dismiss, isShowing and show act on
 * the inner AlertDialog, not on the Dialog base.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.widget.ListView;

import java.util.ArrayList;

import mc.bluewave.cmap.models.Item;
import com.jalneno.gr.R;

public class MainMenuDialog extends Dialog
{
	/**
	 * Read by the item click listeners.
	 */
	AppPreferences settings;
	/**
	 * Used for catalog checks here and passed on by the reset-environment action.
	 */
	ItemCache session;
	/**
	 * Static, so one inflater is shared across instances and re-cloned into each new context.
	 */
	private static LayoutInflater inflater;
	/**
	 * The dialog actually shown. The overrides below use it, so it must be built before they are
	 * called.
	 */
	private AlertDialog dialog;
	/**
	 * show casts this to Activity.
	 */
	Context context;

	/**
	 * 
	 * @param context App context
	 * @param settings App preferences, or null to use the shared instance
	 * @param session Item cache, or null to create one
	 */
	public MainMenuDialog(Context context, AppPreferences settings, ItemCache session)
	{
		super(context);
		this.context = context;
		// Retrieve preferences instance if null
		this.settings = settings == null ? AppPreferences.getInstance(this.context) : settings;
		this.settings.getApplicationConfig();
		this.session = session == null ? new ItemCache(this.context) : session;

		// The items are built before showMenu, because the adapter and the click listener both
		// index into this list.
		ArrayList<Item> menuItems = buildItems();
		showMenu(menuItems);
	}

	/**
	 * Build the items of the menu
	 * 
	 * @return the menu items
	 */
	private ArrayList<Item> buildItems()
	{
		// Create the list of menu items
		ArrayList<Item> items = new ArrayList<Item>();
		addAboutItem(items);
		addConnectionItem(items);
		addResetItem(items);
		addSettingsItems(items);
		addHomeItems(items);
		addIndexItem(items);
		addLogoutItem(items);
		return items;
	}

	/**
	 * Show menu with given items
	 * 
	 * @param items Menu items
	 */
	private void showMenu(ArrayList<Item> items)
	{
		// A leftover inflater from an earlier menu is rebound to this context instead of being
		// reused as it is.
		if (inflater != null)
			inflater = inflater.cloneInContext(context);
		else
			inflater = LayoutInflater.from(context);
		// Inflate view
		ListView view = (ListView) inflater.inflate(R.layout.main_menu, null);
		view.setBackgroundResource(android.R.color.transparent);
		// Create and set adapter
		ItemListAdapter adapter = new ItemListAdapter(context, settings, items, "item-main-menu", true, true);
		view.setAdapter(adapter);
		// Register listener
		view.setOnItemClickListener(new MenuItemClickListener(this, items));
		// Build dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		builder.setCancelable(true);
		dialog = builder.create();
	}

	private void addAboutItem(ArrayList<Item> items)
	{
		// If the package lookup fails, version stays empty, but the CMAP version line below can
		// still be appended.
		String version = "";
		try
		{
			version = "<i>" + AppUtils.getLocalizedText(context, settings, "L_Version_Text") + "</i> : <b>["
					+ AppUtils.getPackageInfo(context).versionName + "]</b>";
		}
		catch (PackageManager.NameNotFoundException ex)
		{
		}
		// The CMAP version line needs a logged-in user with the display-version right.
		if (settings.getUser() != null && CmapApplication.currentUser._HasRight("CMAP_DisplaySofwareVersion_Access"))
			version += "<br/><i>" + AppUtils.getLocalizedText(context, settings, "L_CMAP_Version_Text") + "</i> : <b>["
					+ CmapApplication.appVersion + "]</b>";
		
		// This item has no listener, so a click on it only closes the menu.
		items.add(new Item(AppUtils.getLocalizedText(context, settings, "L_About_Text"), R.drawable.about, version, null));
	
	}

	private void addConnectionItem(ArrayList<Item> items)
	{
		// The connection item is shown only when offline and opens the connection settings.
		if (!NetworkUtils.isNetworkAvailable(context))
		{
			items.add(new Item(AppUtils.getLocalizedText(context, settings, "L_NoConnTitle_Text"), R.drawable.connct, 
					AppUtils.getLocalizedText(context, settings, "L_NoConnTitle_Text"), new NoConnectionClickListener(this)));
		}
	}

	private void addResetItem(ArrayList<Item> items)
	{
				// Add item for reset environment
		if (settings.getUser() != null && CmapApplication.currentUser._HasRight("CMAP_ResetEnvironment_Access"))
		{
			items.add(new Item(AppUtils.getLocalizedText(context, settings, "L_Localization_Text"), R.drawable.globalization, 
					AppUtils.getLocalizedText(context, settings, "L_DomainChoose_Text"), new ResetEnvironmentClickListener(this)));
		}
	}

	private void addSettingsItems(ArrayList<Item> items)
	{
		// Anonymous users get only the authentication entry in place of settings, password and
		// notifications.
		if (!PushRegistrar.isAnonymousUser())
		{
			// Add item for settings
			if (CmapApplication.applicationConfig.isActivateChangeSetting())
			{
				items.add(new Item(AppUtils.getLocalizedText(context, settings, "L_SettingsTitle_Text"), R.drawable.parameters,
						AppUtils.getLocalizedText(context, settings, "L_SettingsDesc_Text"), new SettingsClickListener(this)));
			}
			// Add item for password
			if (!CmapApplication.applicationConfig.isHiddenChangePassword() && !CmapApplication.passwordChangeHidden)
			{
				items.add(new Item(AppUtils.getLocalizedText(context, settings, "L_Password_Text"), R.drawable.pass,
						AppUtils.getLocalizedText(context, settings, "L_MustChangePass_Desc_Text"), new PasswordClickListener(this)));
			}
			// Add item for notifications
			if (!CmapApplication.applicationConfig.isNotificationHidden() && CmapApplication.notificationCount > 0)
			{
				items.add(AppUtils.getNotificationItem(context, settings));
			}
		}
		else
			// Add item for anonymous authentication
			items.add(new Item(AppUtils.getLocalizedText(context, settings, "L_AuthTitle_Text"), R.drawable.key,
					AppUtils.getLocalizedText(context, settings, "L_AuthDesc_Text"), new AnonymousAuthClickListener(this)));
	}

	private void addHomeItems(ArrayList<Item> items)
	{
		// If launcher is activated
		if (CmapApplication.applicationConfig.isLauncherActivated())
		{
			// Create home item
			if (!CmapApplication.applicationConfig.isHiddenGoToHomeMenu())
			{
				// The home entry also needs home to be available for these settings and this
				// session.
				if (AppUtils.isHomeAvailable(settings, session, false))
				{
					Item homeItem = AppUtils.createHomeItem(context, settings);
					homeItem.setItemDesc(AppUtils.getLocalizedText(context, settings, "L_HomeDesc_Text"));
					homeItem.setMenu_Icon(R.drawable.home);
					items.add(homeItem);
				}
			}
			// Add launcher item
			if (CmapApplication.applicationConfig.isLauncherActivated() && !AppUtils.isEmptyCatalog(session.getLauncherCatalog()))
			{
				if (!CmapApplication.applicationConfig.isHiddenGoToLauncherMenu())
				{
					Item item = AppUtils.createLauncherItem(context, settings);
					item.setItemDesc(AppUtils.getLocalizedText(context, settings, "L_LauncherDesc_Text"));
					item.setMenu_Icon(R.drawable.dashbord);
					items.add(item);
				}
			}
		}
	}

	private void addIndexItem(ArrayList<Item> items)
	{
		// A hidden index menu skips every other check.
		if (CmapApplication.applicationConfig.isHiddenGoToIndexMenu())
			return;
		// The index entry needs a non-empty mobility catalog, either the "index" start mode or
		// index activation, and the fast bar activated.
		if (!AppUtils.isEmptyCatalog(session.getMobilityCatalog()) &&
				(CmapApplication.applicationConfig.getStartMode().equals("index") || CmapApplication.applicationConfig.isIndexActivated())
				&& CmapApplication.applicationConfig.isFastBarActivated())
		{
			Item fItem = AppUtils.createIndexItem(context, settings);
			fItem.setItemDesc(AppUtils.getLocalizedText(context, settings, "L_IndexDesc_Text"));
			fItem.setMenu_Icon(AppUtils.getIconResource("index"));
			items.add(fItem);
		}
	}

	private void addLogoutItem(ArrayList<Item> items)
	{
				// Add item for logout if user is authenticated
		if (!PushRegistrar.isAnonymousUser() && !CmapApplication.applicationConfig.isHiddenLogginOutMenu())
		{
			// Create title and description
			String title = AppUtils.getLocalizedText(context, settings, "L_LogOutTitle_Text");
			String description = AppUtils.getLocalizedText(context, settings, "L_LogOutDesc_Text");
			items.add(new Item(title, R.drawable.logout, description, new LogoutClickListener(this, title, description)));
		}
	}

	@Override
	public void dismiss()
	{
		// Delegates to the inner AlertDialog; the Dialog base set up in the constructor is not
		// used for display.
		dialog.dismiss();
	}

	@Override
	public boolean isShowing()
	{
		return dialog.isShowing();
	}

	@Override
	public void show()
	{
		try
		{
			// The context must be an Activity that is not finishing. Any exception, including a
			// failed cast, is swallowed, so the menu just does not appear.
			if (context != null && !((Activity) context).isFinishing())
			{
				dialog.show();
				// Styling runs after show, once the dialog's window exists.
				ViewStyler.styleDialog(context, dialog, true, false);
			}
		}
		catch (Exception e)
		{
		}
	}
}

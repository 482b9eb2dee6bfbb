/*
 * Fills the side menu when run: a user row, a home row, then each visible category with its
 * visible sub-items, as the application configuration allows. The constructor clears the container
 * and marks the ItemActionHandler as opened from the side menu, so its fragment arguments carry
 * SideMenuVisible true. Row contents that depend on user, home or notification data are updated by
 * runnables posted to the activity's UI thread. The static helpers cast their Context to Activity;
 * if the cast fails, the exception is logged or dropped.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import mc.bluewave.cmap.models.DocumentNotification;
import mc.bluewave.cmap.models.Item;
import mc.bluewave.cmap.ui.pulltorefreshview.PullToRefreshScrollView;

public class SideMenuLoader implements Runnable {

    private AppPreferences settings;
    private ItemCache catalog;
    ItemActionHandler itemOpener;
    Context context;
    private SideMenuBuilder adapter;
    PullToRefreshScrollView scrollView;
    private LinearLayout menuContainer;
    public SideMenuLoader(Context contextArg, AppPreferences params, ItemCache catalog, ItemActionHandler opener,
                          PullToRefreshScrollView wrapper, LinearLayout viewPager) {
        super();
        this.context = contextArg;
        this.scrollView = wrapper;
        this.menuContainer = viewPager;
        this.settings = params;
        this.settings.getApplicationConfig();
        this.catalog = catalog;
        this.catalog.getCategoriesCatalog();
        this.itemOpener = opener;
        this.itemOpener.setSideMenuVisible(true);
        // Existing rows are removed first, so each loader starts from an empty container.
        this.menuContainer.removeAllViewsInLayout();

        LayoutStyler.styleBackground(context, menuContainer);

        this.adapter = new SideMenuBuilder(context, menuContainer);
        AppUtils.logDebug("[SideMenu]", "init");
    }

    /**
     * Builds the sub-item's tag with the _ctrg suffix and applies it to the item before its row is
     * added.
     */
    private String buildItemTag(Item item) {
        String tag = AppUtils.buildTag(item, "_ctrg");
        AppUtils.applyTag(context, item, tag);
        return tag;

    }

    /**
     * Clears the shared side-menu references and the loaded flag; HomeMenuUpdater and
     * UserMenuUpdater read actionsContentView, so it must be set again before they run.
     */
    public static void resetSideMenuState() {
        CmapApplication.actionsContentView = null;
        CmapApplication.sideMenuHolder = null;
        CmapApplication.sideMenuLoaded = false;
    }

    public static void refreshHomeAsync(Context ctx, AppPreferences preferences, ItemCache catalog) {
        try {
            ((Activity) ctx).runOnUiThread(new HomeMenuUpdater(ctx, preferences, catalog));
        } catch (Exception ex) {
            Log.e("[Side Menu User]", "Error", ex);
        }
    }

    public static void refreshUserAsync(Context ctx, AppPreferences preferences, boolean userAction,
                                        boolean profileStateChanged) {
        try {
            ((Activity) ctx).runOnUiThread(new UserMenuUpdater(ctx, preferences, userAction, profileStateChanged));
        } catch (Exception ex) {
            Log.e("[Side Menu User]", "Error", ex);
        }

    }

    /**
     * Unlike the other two helpers, this one drops failures without logging them.
     */
    public static void showNotificationsAsync(Context context,
                                              ArrayList<DocumentNotification> notifications) {
        try {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new DocumentNotifCountUpdater(notifications, context));
        } catch (Exception ex) {
        }
    }

    /**
     * Runs only when the category catalog has items: refresh setup first, then the rows, then the
     * notification count.
     */
    private void refreshAll() {
        configureRefresh();
        populateMenu();
        refreshHomeSection();
    }

    private void bindClick(Item item) {
        item.setOnClickListener(new SideMenuItemClickListener(this, item));
    }


    /**
     * Reads categories from CmapApplication.categoriesCatalog, not from the catalog field. A
     * visible category is always added, but it gets a section named caption + _wrapper only when
     * it has visible sub-items. Only sub-items get click listeners and tags here.
     */
    private void populateMenu() {
        for (Item item : CmapApplication.categoriesCatalog.getItems()) {
            if (catalog.isVisible(item)) {
                adapter.addItem(item);
                ArrayList<Item> subItems = catalog
                        .filterVisible(item.getSubItems());
                if (subItems.size() > 0) {
                    ViewGroup layout = adapter.addSection(item.getItemCaption() + "_wrapper");

                    for (Item subItem : subItems) {
                        bindClick(subItem);
                        String tag = buildItemTag(subItem);
                        adapter.addItemWithImage(layout, subItem, tag);
                    }
                }
            }
        }
    }

    /**
     * Posts the document notification count, and only for users who are not anonymous.
     */
    private void refreshHomeSection() {
        if (!PushRegistrar
                .isAnonymousUser()) {
            showNotificationsAsync(context, settings.getDocumentNotifications());

        }
    }

    /**
     * Anonymous users get pull to refresh disabled; others get styled labels and a listener that
     * refetches document notifications.
     */
    private void configureRefresh() {
        if (scrollView != null) {
            if (PushRegistrar.isAnonymousUser())
                scrollView.setMode(PullMode.DISABLED);
            else {
                LayoutStyler.styleRefreshLabels(context, settings, scrollView);
                scrollView
                        .setOnRefreshListener(new SideMenuRefreshListener(this));
            }
        }
    }

    /**
     * Adds the user row, then posts UserMenuUpdater with both flags true, so the title is styled
     * and the picture loaded.
     */
    private void refreshUser() {
        settings.getUser();
        adapter.addUserItem();
        refreshUserAsync(context, settings, true, true);
    }

    /**
     * Rows are added in this order: user, home, then categories.
     */
    @Override
    public void run() {
        try {
            if (CmapApplication.applicationConfig
                    .isSideMenuDisplayUser()) {
                refreshUser();
            }

            if (CmapApplication.applicationConfig
                    .isSideMenuDisplayHomePage()) {
                adapter.addHomeItem();
                refreshHomeAsync(context, settings, catalog);

            }

            if (CmapApplication.categoriesCatalog != null
                    && !AppUtils.isEmptyList(CmapApplication.categoriesCatalog
                    .getItems())) {
                refreshAll();
            } else {
                if (scrollView != null)
                    scrollView.setMode(PullMode.DISABLED);
            }
        } catch (Exception ex) {
            // Any exception stops filling at that point, keeps the rows already added, and logs
            // only its message.
            AppUtils.logEvent("[SideMenu]", ":" + ex.getMessage());
        }
    }
}

/*
 * Decides how a tapped catalog item is opened. It first checks for an authenticate rule, then,
 * depending on the item type, opens a fragment or local document directly, or first downloads
 * missing files on a background executor and opens the item once a handler reports the outcome.
 * Listener classes route taps to onItemClicked, and ItemOpenHandler and ItemDownloadHandler
 * receive the result codes: 1 opens, 0 retries, anything else shows an error. The loading dialog
 * is shared: runDownloads shows it and each result handler dismisses it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mc.bluewave.cmap.activities.UserAccount_Activity;
import mc.bluewave.cmap.models.CatalogItem;
import mc.bluewave.cmap.models.Item;

public class ItemActionHandler {

    // Boolean Class members section
    private boolean authBypass = false; //bypass the authenticate rule if true
    /**
     * Copied into every argument bundle as SideMenuVisible; SideMenuLoader's constructor sets it
     * to true.
     */
    private boolean sideMenuVisible = false;

    // Class members section
    Context context;
    AppPreferences settings;
    ItemCache catalog;
    /**
     * Created on the first download and reused for later ones.
     */
    private LoadingDialog loadingDialog;


    // Constructor
    public ItemActionHandler(Context contextArg, AppPreferences params, ItemCache catalog) {
        super();
        this.context = contextArg;
        // A null preferences argument falls back to the shared instance, and a null catalog gets a
        // new cache for this context.
        this.settings = (params == null) ? AppPreferences.getInstance(context) : params;
        this.settings.getApplicationConfig();
        this.catalog = (catalog == null) ? new ItemCache(this.context) : catalog;
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, settings);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if no download has created the dialog yet or it is already hidden; both result
     * handlers call it first.
     */
    final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Opens the item's file only if it resolves to a local path; when nothing is stored, nothing
     * happens, with no download and no error.
     */
    private void openDocument(Item item) {
        String path = AppUtils.itemPath(item);
        String filePath = AppUtils.resolveLocalPath(context, path);

        if (!AppUtils.isEmpty(filePath)) {
            AppUtils.openFile(context, Uri.fromFile(new File(filePath)), item.getItemType());
        }
    }

    /**
     * Collects the item's video and PDF sub-items that have no local file and downloads them. If
     * none are missing, it sends 1 straight to the handler, so the caller opens the item at once.
     * Sub-items of other types are neither checked nor fetched.
     */
    void downloadMedia(Item item, Handler mHandler) {
        CatalogItem items = new CatalogItem();
        for (Item it : item.getSubItems()) {
            if ((it.getItemType().startsWith("video") ||
                    it.getItemType().equalsIgnoreCase("application/pdf"))) {
                if (AppUtils.isEmpty(AppUtils.resolveLocalPath(context,
                        AppUtils.itemPath(it)))) {
                    items.add(it);
                }
            }
        }
        if (!AppUtils.isEmptyList(items.getItems())) {

            runDownloads(items.getItems(), mHandler);

        } else mHandler.sendEmptyMessage(1);
    }

    /**
     * Adds album context to the base arguments when the parent is an ImagesView with a URL suffix:
     * currentIndex from the item order and the parent suffix, plus the parent's caption as title
     * only when the parent holds two or more images. Any exception, such as a null parent, is
     * swallowed and the plain arguments are returned.
     */
    private Bundle buildImageBundle(Item item, String tag) {
        Bundle bundle = buildArgs(item, tag);

        try {
            Item parent = catalog.getParentItem(item);
            if (parent.getURLSuffix() != null && parent.getItemType().equalsIgnoreCase("ImagesView")) {
                if (parent.getSubItems().size() > 1) {
                    bundle.putString("title", parent.getItemCaption());
                }
                bundle.putInt("currentIndex", item.getItemOrder());
                bundle.putString("Parent_URL_Suffix", item.getParentURLSuffix());
            }
        } catch (Exception ex) {
        }
        return bundle;
    }

    /**
     * Returns true after starting the login flow when the item has an authenticate rule, so the
     * caller stops there. An exception during the check or in startAuthentication leaves the
     * result false, so the item still opens.
     */
    private boolean handleAuthRule(Item item, String tag) {
        boolean authReq = false;
        try {
            if (item.getRuleByAction("authenticate") != null) {
                startAuthentication(item, tag);
                authReq = true;
            }
        } catch (Exception ex) {
        }
        return authReq;
    }

    /**
     * Fetches the item's missing media sub-items; ItemOpenHandler then opens the item on result 1,
     * with title passed on as the tag.
     */
    private void downloadThenOpen(Item item, String title) {
        Handler handler = new ItemOpenHandler(this, item, title);

        downloadMedia(item, handler);
    }

    /**
     * Items whose suffix is an absolute http URL, and PDFs, open as a local document, and every
     * other item opens as a fragment chosen by its type. An unknown type does nothing.
     */
    final void openItem(Item item, String tag) {
        if (item != null) {
            if (item.getURLSuffix().startsWith("http") || item.getItemType().equalsIgnoreCase("application/pdf")) {
                openDocument(item);
            } else {
                String type = item.getItemType();

                Fragment frag = fragmentForType(type);

                if (frag != null) {
                    Bundle bundle = buildArgs(item, tag);

                    if (bundle != null) {
                        frag.setArguments(bundle);

                        AppUtils.replaceFragment(context, frag);
                    }
                }
            }
        }
    }

    /**
     * Opens the item directly when its file resolves to a local path. Otherwise it downloads that
     * single item and opens it once ItemDownloadHandler gets result 1.
     */
    private void openOrDownload(Item item, String tag) {
        String path = AppUtils.itemPath(item);
        String filePath = AppUtils.resolveLocalPath(context, path);
        if (!AppUtils.isEmpty(filePath)) {
            openItem(item, tag);
        } else {
            downloadAndOpen(item, tag);
        }
    }

    /**
     * Tests run in order and the first match wins, so imagesv and the mapdata keys are checked
     * before image and map, which they begin with. A null or empty type, or one matching no key,
     * returns null.
     */
    public Fragment fragmentForType(String type) {
        if (!AppUtils.isEmpty(type)) {
            if (AppUtils.matchesPrefix(type, "launcher", true))
                return new DashboardFragment();
            else if (AppUtils.matchesPrefix(type, "list", true))
                return new CatalogListFragment();
            else if (AppUtils.matchesPrefix(type, "imagesv", true))
                return new AlbumFragment();
            else if (AppUtils.matchesPrefix(type, "image", true))
                return new AlbumViewerFragment();
            else if (AppUtils.matchesPrefix(type, "video", true))
                return new VideoFragment();
            else if (AppUtils.matchesPrefix(type, "html", true))
                return new HtmlViewWrapper();
            else if (AppUtils.matchesPrefix(type, "sqlv", true))
                return new SqlViewWrapper();
            else if (AppUtils.matchesPrefix(type, "flipv", true))
                return new FlipViewWrapper();
            else if (AppUtils.matchesPrefix(type, "mapdatacontroller", true))
                return new GoogleMapFragment();
            else if (AppUtils.matchesPrefix(type, "mapdatatab", true))
                return new MapDataTabFragment();
            else if (AppUtils.matchesPrefix(type, "mapdatalist", true))
                return new MapDataListFragment();
            else if (AppUtils.matchesPrefix(type, "map", true))
                return new MapControllerFragment();
        }


        return null;
    }

    /**
     * Wires every launcher item to onItemClicked and adds the ShortcutEditDialog long press only
     * when customization is activated. Does nothing when there is no launcher catalog.
     */
    public void attachClickListeners(Fragment fragment) {
        CatalogItem category = catalog.getLauncherCatalog();
        if (category != null) {
            for (Item item : category.getItems()) {
                item.setOnClickListener(new LauncherItemClickListener(this, item));
                if (CmapApplication.applicationConfig.isCustomizationActivated())
                    item.setOnLongClickListener(new ItemLongClickListener(this, fragment, item));
            }
        }
    }


    public void onItemClicked(View vw, Item item, String tag) {
        boolean authReq = false;

        if (vw != null) {
            // Disabling the view drops repeat taps for 250 ms, until EnableViewRunnable turns it
            // back on; a null view skips this.
            vw.setEnabled(false);
            new Handler().postDelayed(new EnableViewRunnable(this, vw), 250);
        }
        if (!authBypass) {
            // skipNextAuthCheck skips the rule check once and is cleared here, so the next tap is
            // checked again.
            if (CmapApplication.skipNextAuthCheck == false) {
                authReq = handleAuthRule(item, tag); // If need authentication than not move further
            } else {
                CmapApplication.skipNextAuthCheck = false;
            }
        }
        if (!authReq) {
            tag = (tag == null) ? "" : tag;

            // Containers and images fetch their media before opening, HTML and SQLv open directly,
            // maps open directly too, and videos and PDFs are downloaded only if they are not
            // already stored. Any other type is ignored.
            if (item.getItemType().equalsIgnoreCase("list") || item.getItemType().equalsIgnoreCase("RichList")
                    || item.getItemType().equalsIgnoreCase("FlipView")
                    || item.getItemType().equalsIgnoreCase("ImagesView")
                    || item.getItemType().startsWith("image")) {
                downloadThenOpen(item, tag);
            } else if (item.getItemType().equalsIgnoreCase("text/html")
                    || item.getItemType().equalsIgnoreCase("SQLv")
                    || AppUtils.matchesPrefix(item.getItemType(), "map", true)) {
                openItem(item, tag);
            } else if (item.getItemType().startsWith("video")
                    || item.getItemType().equalsIgnoreCase("application/pdf")) {
                openOrDownload(item, tag);
            }
        }
        // The actions menu closes after every tap, including one that started authentication or
        // matched no type.
        ViewStyler.closeActionsMenu();
    }

    /**
     * A new single-thread executor runs the task, so the downloads of one call happen one after
     * another off the calling thread. The handler passed in receives the result code and must
     * dismiss the dialog.
     */
    public void runDownloads(ArrayList<Item> items, Handler handler) {
        this.showLoadingDialog();

        NetworkUtils downloader = new NetworkUtils(context);
        ExecutorService threadpool = Executors.newSingleThreadExecutor();

        threadpool.execute(new FileDownloadTask(this, items, downloader, handler));
    }

    /**
     * Same wiring as attachClickListeners, for one item, using ItemTapListener and
     * ItemLongTapListener.
     */
    public void attachItemListeners(Item item, Fragment fragment) {
        item.setOnClickListener(new ItemTapListener(this, item));
        if (CmapApplication.applicationConfig.isCustomizationActivated())
            item.setOnLongClickListener(new ItemLongTapListener(this, fragment, item));
    }


    /**
     * Always opens AlbumViewerFragment, whatever the item type, with album context from
     * buildImageBundle.
     */
    public void showImageFragment(Item item, String tag) {
        Fragment frag = new AlbumViewerFragment();
        Bundle bundle = buildImageBundle(item, tag);
        if (bundle != null) {
            frag.setArguments(bundle);
        }
        AppUtils.replaceFragment(context, frag);

    }

    public void setSideMenuVisible(boolean flag) {
        this.sideMenuVisible = flag;
    }

    /**
     * Stores the item and tag in CmapApplication.currentItem and lastTitle before starting
     * UserAccount_Activity with Item_Auth set. Without a network, only the error is shown.
     */
    public void startAuthentication(Item item, String tag) {
        if (NetworkUtils.isNetworkAvailable(context)) {

            CmapApplication.currentItem = item;
            CmapApplication.lastTitle = tag;

            Intent intent = new Intent(context, UserAccount_Activity.class);
            intent.putExtra("Item_Auth", true);
            AppUtils.startIntent(context, intent);

            AppUtils.logInfo("[Item Authenticate]", "" + item.getURLSuffix());
        } else {
            AppUtils.showError(context, settings);
        }
    }

    /**
     * Builds the arguments shared by all types, then adds type-specific keys. For text/html and
     * SQLv it builds Item_URL from the document ID and query string: SQLv with suffix 7 and query
     * a=1 gives domainUrl + dcview.asp?documentid=7&DocQualifier=DOCQ1_MOBILITY&a=1. Image and
     * other types only get URL_Suffix and needConnection false, and list also gets simple_list.
     */
    public Bundle buildArgs(Item item, String tag) {
        Bundle args = new Bundle();
        args.putString("title", item.getItemCaption());
        args.putBoolean("HeaderVisible", item.isHeaderVisible());
        args.putBoolean("SideMenuVisible", sideMenuVisible);
        args.putBoolean("isHomeScreen", false);
        String type = item.getItemType();
        args.putString("type", type);
        args.putString("analytic_tag", AnalyticsTracker.joinPath(tag, item.getItemCaption()));

        if (type.equalsIgnoreCase("text/html") || type.equalsIgnoreCase("SQLv")) {
            String xmlProps = "";

            String docId = item.getURLSuffix();

            String Item_url = "";

            if (type.equalsIgnoreCase("text/html")) {
                Item_url = CmapApplication.domainUrl + "dcview.asp?documentid=" + docId;
            } else if (type.equalsIgnoreCase("SQLv")) {
                args.putInt("Cmd", 3);
                args.putString("xmlProps", xmlProps);
                Item_url = CmapApplication.domainUrl + "dcview.asp?documentid=" + docId + "&DocQualifier=DOCQ1_MOBILITY";
            }

            Item_url += (AppUtils.isEmpty(item.getURLQueryString())) ? "" : "&" + item.getURLQueryString();

            args.putString("Item_URL", Item_url);
            args.putString("URL_Suffix", docId);
            args.putBoolean("offline", item.isOffLine());
            args.putBoolean("resource_only", item.isOffLineResourceOnly());
            args.putBoolean("last_cached", item.isOffLineLastCached());
            args.putString("version", item.getItemVersion());
        } else if (type.startsWith("image")) {
            args.putBoolean("needConnection", false);
            args.putString("URL_Suffix", item.getURLSuffix());
        } else {
            args.putBoolean("needConnection", false);
            args.putString("URL_Suffix", item.getURLSuffix());
            if (type.equalsIgnoreCase("list")) {
                args.putBoolean("simple_list", true);
            }

        }
        // authBypass is true only inside openBypassingAuth, so only bundles built during that call
        // are logged.
        if (authBypass) {
            AppUtils.logBundle(args);
        }
        return args;
    }

    /**
     * Downloads just this item. ItemDownloadHandler runs on the main looper and calls this method
     * again on result 0, so a session result retries the whole download.
     */
    public void downloadAndOpen(Item item, String tag) {
        Handler handler = new ItemDownloadHandler(this,
                Looper.getMainLooper(), item, tag);
        ArrayList<Item> items = new ArrayList<Item>();
        items.add(item);
        runDownloads(items, handler);
    }

    /**
     * authBypass is raised only for this synchronous call, which skips the auth check. Items that
     * open after a download get their bundles built later, with the flag already false. Passing a
     * null view skips the tap throttle.
     */
    public void openBypassingAuth(Item item, String tag) {
        this.authBypass = true;
        this.onItemClicked(null, item, tag);
        this.authBypass = false;
    }
}

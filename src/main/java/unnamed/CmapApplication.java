package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.ImageButton;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.util.ArrayList;

import mc.bluewave.cmap.models.ApplicationConfig;
import mc.bluewave.cmap.models.ApplicationForm;
import mc.bluewave.cmap.models.CatalogItem;
import mc.bluewave.cmap.models.CrashReport.Priority;
import mc.bluewave.cmap.models.GetStartedDocument;
import mc.bluewave.cmap.models.Item;
import mc.bluewave.cmap.models.LN_Key;
import mc.bluewave.cmap.models.Language;
import mc.bluewave.cmap.models.License;
import mc.bluewave.cmap.models.SelectCountryScreenType;
import mc.bluewave.cmap.models.SettingList;
import mc.bluewave.cmap.models.User;
import mc.bluewave.cmap.models.location.Categorie;
import mc.bluewave.cmap.models.location.GeoCommand;
import mc.bluewave.cmap.models.location.Location;
import mc.bluewave.cmap.ui.actionscontentview.ActionsContentView;
import android.util.LruCache;
import com.jalneno.gr.R;

/**
 * Application subclass that holds process-wide state in static fields, shared by all screens. The
 * statics live only as long as the process, so anything kept here is gone after the process is
 * killed and must be reloaded then.
 */
public class CmapApplication extends Application
{
    public static ImageButton headerButton;
    public static ActionsContentView actionsContentView;
    public static Context appContext;
    public static Context secondaryContext;

    public static ErrorDialog productConfig;
    public static CrashLogger crashReporter;
    public static ArrayList<License> licenses;
    public static String baseUrl;
    public static String domainUrl;
    public static ApplicationConfig applicationConfig;
    public static User currentUser;
    public static SettingList settingList;
    public static ArrayList<Language> languages;
    public static LN_Key lnKey;
    public static Item selectedItem;
    public static CatalogItem mobilityCatalog;
    public static CatalogItem categoriesCatalog;
    public static CatalogItem launcherCatalog;
    public static CatalogItem launcherScuCatalog;
    public static CatalogItem fastBarCatalog;
    public static CatalogItem fastBarScuCatalog;
    public static LruCache<String, Bitmap> bitmapCache;
    public static ArrayList<String> searchHistory;

    public static ArrayList<String> recentSearches;
    public static ArrayList<GetStartedDocument> getStartedDocuments;
    public static ApplicationForm applicationForm;
    public static String extraText;
    public static String deviceId;
    public static String pendingUrl;
    public static Intent launchIntent;
    public static Context launchContext;
    public static Handler mainHandler;
    public static LatLng firstLatLng;
    public static LatLng secondLatLng;
    public static ArrayList<Categorie> categories;
    public static GeoCommand geoCommand;
    public static ArrayList<Location> locations;

    private static SharedPreferences preferences = null;
    private static AppPreferences preferenceHolder = null;

    /**
     * Creates the shared preferences lazily and returns the same instance from then on. It uses
     * the application context, so an activity passed in is not kept alive by this static. It is
     * synchronized so that two threads arriving first cannot create two instances.
     */
    public synchronized static SharedPreferences sharedPreferences(Context context) {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        }

        return preferences;
    }

    /**
     * Lazily creates one AppPreferences and hands it to every caller, guarded by the same class
     * lock as sharedPreferences.
     */
    public synchronized static AppPreferences appPreferences() {
        if (preferenceHolder == null) {
            preferenceHolder = new AppPreferences();
        }

        return preferenceHolder;
    }

    /**
     * Adds a search key once only: a duplicate is ignored and the first insertion order is kept.
     * The list is created on first use, so it may be null until then.
     */
    public static void addSearchHistory(String searchKey){
        if (searchHistory == null)
            searchHistory = new ArrayList<>();
        if (!searchHistory.contains(searchKey))
            searchHistory.add(searchKey);
    }

    /**
     * Does nothing if no crash reporter has been set, so callers never need a null check of their
     * own.
     */
    public static void reportCrash(Throwable exception, Priority errorLevel) {
        if (crashReporter != null)
            crashReporter.reportError(exception, errorLevel);
    }

    public PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        return getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
    }

    public static boolean debugMode = false;
    public static String appVersion = "4.7.0";

    public static String userAgent;
    public static String cacheName;
    public static String cacheKey;

    public static int logoImageRes;
    public static int splashImageRes;
    public static Drawable defaultDrawable;

    /**
     * Cache name is the "CMAP_" prefix followed by the package name formatted through AppUtils.
     */
    public String getCacheName() {
        return "CMAP_" + AppUtils.formatPackageName(this.getPackageName());
    }

    /**
     * Cache files go to the app's internal files directory, which the system does not clear under
     * storage pressure the way it clears the normal cache directory.
     */
    @Override
    public File getCacheDir() {
        // cache files are kept in the app's internal files directory
        return getFilesDir();
    }

    /**
     * The crash hook is set up before super.onCreate so that failures during start-up are caught
     * too. If a reporter is already present it is attached to this app; otherwise CrashHandler
     * becomes the handler for all uncaught exceptions.
     */
    @Override
    public void onCreate() {
        instance = this;
        if (crashReporter != null) {
            crashReporter.init(this);
        } else {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }
        super.onCreate();
        // Connectivity changes reach only a receiver registered at run time (API 24 and later).
        registerReceiver(new mc.bluewave.cmap.receivers.ConnectivityBroadcastReceiver(), new android.content.IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // Saved files (camera photos) go to the internal folder, the settings' default, until the settings choose (Setting.getDirVal).
        storagePath = getFilesDir().getPath();
    }

    public static String sessionKey;
    public static String sessionValue;
    public static String pendingValue;
    public static int homeScreen = R.drawable.home;
    public static int dashboardScreen = R.drawable.dashbord;
    public static boolean isLoading = false;
    public static int selectedIndex = -1;
    public static boolean isRefreshing = false;
    public static SelectCountryScreenType selectCountryScreenType = SelectCountryScreenType.LIST;
    /**
     * Colors are parsed from hex strings while the class is being initialized. The setup screen's
     * colors take a copy of the value at that moment and do not follow later changes to the base
     * color.
     */
    public static int primaryColor = ViewStyler.parseColorOrDefault("#F5821E");
    public static int setupTitleColor = CmapApplication.primaryColor;
    public static int darkColor = ViewStyler.parseColorOrDefault("#242324");
    public static int setupBackgroundColor = CmapApplication.darkColor;
    /** A drawable for the setup screen's selection; -1 means none. */
    public static int selectionBackgroundRes = -1;
    public static int greyColorA = ViewStyler.parseColorOrDefault("#404041");
    public static int greyColorB = ViewStyler.parseColorOrDefault("#404041");
    public static int orangeColorA = ViewStyler.parseColorOrDefault("#FF8000");
    public static int orangeColorB = ViewStyler.parseColorOrDefault("#FF8000");
    public static int textColor = ViewStyler.parseColorOrDefault("#333333");
    public static int hintColor = ViewStyler.parseColorOrDefault("#a8a5a1");
    public static Typeface defaultTypeface = Typeface.SANS_SERIF;
    public static int textSize = 20;
    public static int noIndex = -1;
    public static int columnCount = 3;
    public static int accentColor = Color.parseColor("#FF8000");
    public static String emptyTextA = "";
    public static boolean flagOne = false;
    public static boolean flagTwo = false;
    public static boolean sideMenuActive = false;
    public static String storedLogin = "";
    public static String storedPassword = "";
    public static String lastUrl = "";
    public static boolean flagFour = false;
    public static String cookies = "";
    public static Bundle savedState = null;
    public static boolean classicAuth = false;
    public static boolean externalAuth = false;
    public static boolean webAuth = false;
    public static boolean connectionEstablished = false;
    public static boolean launchedFromPush = false;
    public static String pushSenderId = "";
    public static String pushToken = "";
    public static boolean pushEnabled = true;
    public static boolean reloadRequired = false;
    public static boolean versionUpgraded = false;
    public static boolean webCacheCancelled = false;
    public static boolean webCacheRunning = false;
    public static boolean dashboardRebuildPending = false;
    public static boolean fastBarScrollPending = false;
    public static boolean overlayRebuildPending = false;
    public static String lastTitle = "";
    public static String pendingTitle = "";
    public static Item currentItem = null;
    public static boolean openItemPending = false;
    public static boolean flagNineteen = false;
    public static boolean flagTwenty = false;
    public static boolean exitConfirmed = false;
    public static boolean flagTwentyTwo = false;
    public static boolean sessionResumePending = false;
    public static boolean reportRerunPending = false;
    public static boolean sessionRestartAllowed = true;
    public static boolean sessionExpiredDuringRestart = false;
    public static int notificationCount = 0;
    public static boolean flagTwentySeven = false;
    public static boolean flagTwentyEight = false;
    public static boolean analyticsConfigChanged = false;
    public static boolean flagThirty = false;

    // ---- State read by the screens: start-up, server choice, sign-in and settings ----
    /** The running application, for code that has no context at hand. */
    public static CmapApplication instance;
    /** The signed-in login (set at sign-in and from the server's user context). */
    public static String loginName;
    /** Authority of the recent-searches provider, set by SearchProvider. */
    public static String searchAuthority;
    /** The request in flight, cleared when it ends. */
    public static BackgroundWorker pendingRequest;
    /** Set while the app works for a background caller: a redirect then never restarts sign-in. */
    public static boolean backgroundMode = false;
    public static boolean loginPending = false;
    /** Data kept for the signed-in session; dropped on reset and logout. */
    public static String sessionData;
    /** Folder chosen in the settings for saved files. */
    public static String storagePath;
    /** Whether the server choice screen shows its back/home navigation icon, and which icon. */
    public static boolean navigationEnabled = false;
    public static int navigationIconRes = -1;
    /** Keeps a signed-in user's server session when the user context is re-read. */
    public static boolean logoutDisabled = false;
    public static boolean skipNextLogout = false;
    /** The user context changed (language, or another user signed in) since the last sign-in. */
    public static boolean userChanged = false;
    public static boolean userSwitched = false;
    public static boolean userDataSynced = false;
    public static boolean tagRulesChanged = false;

    // ---- State read by the screens: main screen, catalogue, menus and commands ----
    /** Set when a catalogue download is cancelled; CatalogLoader then skips the remaining work. */
    public static boolean downloadCancelled = false;
    /** True once the parsed catalogue has been written to the cache. */
    public static boolean catalogReady = false;
    /** The side menu's rows, built by SideMenuLoader; null until then. */
    public static SideMenuHolder sideMenuHolder;
    public static boolean sideMenuLoaded = false;
    /** Lets the next item tap skip its authenticate rule once. */
    public static boolean skipNextAuthCheck = false;
    /** Hides "change password" in the main menu (external or web sign-in). */
    public static boolean passwordChangeHidden = false;
    /** Set while a main-screen refresh is queued. */
    public static boolean refreshScheduled = false;
    /** Set when the inactivity timer ended the main screen. */
    public static boolean sessionTimedOut = false;
    /** Suffix of the shortcut just added to the fast bar, which it then scrolls to. */
    public static String pendingUrlSuffix;

    // ---- State read by the screens: web pages, media, report wizard, album and video ----
    /** A web page reloads its content at its next resume (unless a flip view rebuild is pending). */
    public static boolean reloadPending = false;
    /** A flip view builds its pages again at its next resume. */
    public static boolean rebuildPending = false;
    /** A web page checks reloadPending at its next resume. */
    public static boolean resumeCheckPending = false;
    /** An offline page is fetched again even though a cached copy exists. */
    public static boolean forceUpdate = false;
    /** Page text kept for the web page being shown; dropped when a page closes. */
    public static String cachedHtml;

    // ---- State read by the screens: maps and location ----
    /** Set when the map screen stored its camera target and visible radius as the next search area. */
    public static boolean cameraStateSaved = false;
    /** Set when the map entry page opened the map screen. */
    public static boolean mapRequested = false;
    /** Set when that map entry page was a page of a flip view. */
    public static boolean mapFromFlipView = false;
    /** The directions web service (Directions-style JSON) that RouteCalculator asks for routes. */
    public static String directionsUrl = "https://maps.googleapis.com/maps/api/directions/json";

    // ---- State read by the screens: push, analytics, crashes and connectivity ----
    /** The home page hit has been sent in this run. */
    public static boolean homeTracked = false;
    /** The part of the current page below its document, added once to the next crash report. */
    public static String navigationSuffix;
}

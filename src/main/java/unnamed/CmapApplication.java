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
    public static CatalogItem catalogItemOne;
    public static CatalogItem catalogItemTwo;
    public static CatalogItem catalogItemThree;
    public static CatalogItem catalogItemFour;
    public static CatalogItem catalogItemFive;
    public static CatalogItem catalogItemSix;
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

    public PackageInfo getPackageInfo2() throws PackageManager.NameNotFoundException {
        return getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
    }

    public static boolean debugMode = false;
    public static String appVersion = "4.7.0";

    public static String userAgent;
    public static String cacheName;
    public static String cacheKey;

    public static int fontStyleA;
    public static int fontStyleB;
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
        if (crashReporter != null) {
            crashReporter.attach(this);
        } else {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }
        super.onCreate();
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
     * Colors are parsed from hex strings while the class is being initialized. The "Alt" fields
     * take a copy of the value at that moment and do not follow later changes to the base color.
     */
    public static int primaryColor = ViewStyler.parseColorOrDefault("#F5821E");
    public static int primaryColorAlt = CmapApplication.primaryColor;
    public static int darkColor = ViewStyler.parseColorOrDefault("#242324");
    public static int darkColorAlt = CmapApplication.darkColor;
    /**
     * -1 is the int 0xFFFFFFFF, which the platform reads as opaque white, so it cannot mean "no
     * color".
     */
    public static int noColor = -1;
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
    public static boolean flagThree = false;
    public static String emptyTextB = "";
    public static String emptyTextC = "";
    public static String lastUrl = "";
    public static boolean flagFour = false;
    public static String emptyTextE = "";
    public static Bundle savedState = null;
    public static boolean flagFive = false;
    public static boolean flagSix = false;
    public static boolean flagSeven = false;
    public static boolean flagEight = false;
    public static boolean flagNine = false;
    public static String emptyTextF = "";
    public static String emptyTextG = "";
    public static boolean flagTen = true;
    public static boolean flagEleven = false;
    public static boolean flagTwelve = false;
    public static boolean flagThirteen = false;
    public static boolean flagFourteen = false;
    public static boolean flagFifteen = false;
    public static boolean flagSixteen = false;
    public static boolean flagSeventeen = false;
    public static String lastTitle = "";
    public static String pendingTitle = "";
    public static Item currentItem = null;
    public static boolean flagEighteen = false;
    public static boolean flagNineteen = false;
    public static boolean flagTwenty = false;
    public static boolean flagTwentyOne = false;
    public static boolean flagTwentyTwo = false;
    public static boolean flagTwentyThree = false;
    public static boolean flagTwentyFour = false;
    public static boolean flagTwentyFive = true;
    public static boolean flagTwentySix = false;
    public static int retryCount = 0;
    public static boolean flagTwentySeven = false;
    public static boolean flagTwentyEight = false;
    public static boolean flagTwentyNine = false;
    public static boolean flagThirty = false;

    // ---- State read by the screens: start-up, server choice, sign-in and settings ----

    // ---- State read by the screens: main screen, catalogue, menus and commands ----

    // ---- State read by the screens: web pages, media, report wizard, album and video ----

    // ---- State read by the screens: maps and location ----

    // ---- State read by the screens: push, analytics, crashes and connectivity ----
}

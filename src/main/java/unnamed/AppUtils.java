package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.SearchRecentSuggestions;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.util.LruCache;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import com.jalneno.gr.R;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import mc.bluewave.cmap.activities.Main_Entry;
import mc.bluewave.cmap.activities.SelectCountry_Activity;
import mc.bluewave.cmap.activities.Setting;
import mc.bluewave.cmap.activities.Splash;
import mc.bluewave.cmap.activities.StartManager;
import mc.bluewave.cmap.activities.UpdateVersionActivity;
import mc.bluewave.cmap.activities.UserAccount_Activity;
import mc.bluewave.cmap.activities.location.GoogleMapActivity;
import mc.bluewave.cmap.models.ApplicationConfig;
import mc.bluewave.cmap.models.CatalogItem;
import mc.bluewave.cmap.models.CmdTransferObject;
import mc.bluewave.cmap.models.Command;
import mc.bluewave.cmap.models.CrashReport;
import mc.bluewave.cmap.models.DocumentNotification;
import mc.bluewave.cmap.models.Email;
import mc.bluewave.cmap.models.Item;
import mc.bluewave.cmap.models.MultipartFileEntity;
import mc.bluewave.cmap.models.Version;
import mc.bluewave.cmap.models.location.Categorie;

/**
 * Static helpers shared by the screens: text and parsing, logging, localization, preferences,
 * threads, navigation, session state and messages. Grouped by the part of the app that uses them.
 */
public final class AppUtils {

    private AppUtils() {
    }

    // ---- Text, parsing, streams and logging ----

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** A catalogue is empty when it is missing or holds no items. */
    public static boolean isEmpty(CatalogItem catalog) {
        return catalog == null || isEmpty(catalog.getItems());
    }

    /** Empty, or only white space. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    public static boolean isNullOrEmpty(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isEmptyString(String text) {
        return isEmpty(text);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return isEmpty(list);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** "0" or "false" (any case); a missing value is not false. */
    public static boolean isFalse(String value) {
        return value != null && (value.trim().equals("0") || value.trim().equalsIgnoreCase("false"));
    }

    /** Any given value that is not false ("1", "true", "2"...). */
    public static boolean isTrue(String value) {
        return !isBlank(value) && !isFalse(value);
    }

    /** "1"/"true" give true, "0"/"false" false, anything else the default. */
    public static boolean parseBoolean(String value, boolean defaultValue) {
        if (isBlank(value)) {
            return defaultValue;
        }
        String v = value.trim();
        if (v.equals("1") || v.equalsIgnoreCase("true")) {
            return true;
        }
        if (v.equals("0") || v.equalsIgnoreCase("false")) {
            return false;
        }
        return defaultValue;
    }

    /** The number, or -1 when the text is not one. */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    public static int parseIntOrNegative(String value) {
        return toInt(value);
    }

    /** Message text for Html.fromHtml: line breaks become <br/>. */
    public static String formatMessage(Context context, String message) {
        if (message == null) {
            return "";
        }
        return message.replace("\r\n", "\n").replace("\n", "<br/>");
    }

    public static InputStream openStream(String text) {
        return new ByteArrayInputStream(nullToEmpty(text).getBytes(StandardCharsets.UTF_8));
    }

    public static InputStream toInputStream(String text) {
        return openStream(text);
    }

    public static InputStream toStream(String text) throws UnsupportedEncodingException {
        return encodeParam(text);
    }

    public static InputStream encodeParam(String text) throws UnsupportedEncodingException {
        return new ByteArrayInputStream(nullToEmpty(text).getBytes("UTF-8"));
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String readStream(InputStream stream) throws IOException {
        try {
            return new String(readAll(stream), "UTF-8");
        } finally {
            stream.close();
        }
    }

    public static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Copies the stream into the file (parent folders made) and closes both. */
    public static void writeStream(File file, InputStream stream) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            stream.close();
        }
    }

    /** Logs at an Log level (2 verbose .. 6 error). */
    public static void log(String tag, String message, int level) {
        Log.println(level, nullToEmpty(tag), String.valueOf(message));
    }

    public static void log(String tag, String message) {
        log(tag, message, Log.DEBUG);
    }

    public static void logWithLevel(String tag, String message, int level) {
        log(tag, message, level);
    }

    public static void logMessage(String tag, String message, int level) {
        log(tag, message, level);
    }

    public static void logMessage(String tag, String message) {
        log(tag, message, Log.INFO);
    }

    public static void logCount(String tag, String message, int level) {
        log(tag, message, level);
    }

    public static void logDebug(String tag, String message, int level) {
        log(tag, message, level);
    }

    public static void logDebug(String tag, String message) {
        log(tag, message, Log.DEBUG);
    }

    public static void debug(String tag, String message) {
        log(tag, message, Log.DEBUG);
    }

    public static void trace(String tag, String message) {
        log(tag, message, Log.DEBUG);
    }

    public static void verbose(String tag, String message) {
        log(tag, message, Log.VERBOSE);
    }

    public static void logInfo(String tag, String message) {
        log(tag, message, Log.INFO);
    }

    public static void info(String tag, String message) {
        log(tag, message, Log.INFO);
    }

    public static void logEvent(String tag, String message) {
        log(tag, message, Log.INFO);
    }

    public static void logNotice(String tag, String message) {
        log(tag, message, Log.INFO);
    }

    public static void logWarning(String tag, String message) {
        log(tag, message, Log.WARN);
    }

    public static void logError(String tag, String message) {
        log(tag, message, Log.ERROR);
    }

    /** Logs each key and value of the bundle. */
    public static void logBundle(Bundle bundle) {
        if (bundle == null) {
            log("[Bundle]", "null");
            return;
        }
        for (String key : bundle.keySet()) {
            log("[Bundle]", key + " = " + bundle.get(key));
        }
    }

    /**
     * The server's label for the key (AppPreferences.getLocalizedString), or else the string
     * resource of the same name, or else "".
     */
    public static String localize(Context context, AppPreferences prefs, String key) {
        if (key == null) {
            return "";
        }
        String text = "";
        try {
            if (prefs != null) {
                text = prefs.getLocalizedString(key);
            }
        } catch (Exception e) {
            text = "";
        }
        if (isEmpty(text) && context != null) {
            int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
            if (id != 0) {
                text = context.getString(id);
            }
        }
        return nullToEmpty(text);
    }

    public static String getLabel(Context context, AppPreferences prefs, String key) {
        return localize(context, prefs, key);
    }

    public static String getLocalizedText(Context context, AppPreferences prefs, String key) {
        return localize(context, prefs, key);
    }

    public static String getLocalizedString(Context context, AppPreferences prefs, String key) {
        return localize(context, prefs, key);
    }

    public static String getLocalized(Context context, AppPreferences prefs, String key) {
        return localize(context, prefs, key);
    }

    public static String localized(Context context, AppPreferences prefs, String key) {
        return localize(context, prefs, key);
    }

    /** Runs the callback on the activity's main thread. */
    public static void runOnUiThread(ReadyCallback callback, Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new CallbackRunnable(callback));
        }
    }

    public static void runOnActivity(ReadyCallback callback, Activity activity) {
        runOnUiThread(callback, activity);
    }

    /** Runs the callback on the main thread unless the activity is finishing. */
    public static void runWhenReady(ReadyCallback callback, Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ActionRunnable(callback));
        }
    }

    public static void schedule(ReadyCallback callback, Activity activity) {
        runWhenReady(callback, activity);
    }

    /** Runs the callback on the main thread after the delay (ms), unless the activity has finished. */
    public static void runDelayed(final Activity activity, final ReadyCallback callback, int delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity == null || !activity.isFinishing()) {
                    callback.onReady();
                }
            }
        }, delayMs);
    }

    /** Ends the worker's thread once its queued work is done. */
    public static void stopWorker(BackgroundWorker worker) {
        if (worker != null) {
            worker.quitSafely();
        }
    }

    public static void stopTask(BackgroundWorker worker) {
        stopWorker(worker);
    }

    public static void cancelTask(BackgroundWorker worker) {
        stopWorker(worker);
    }

    public static void cancelRequest(BackgroundWorker worker) {
        stopWorker(worker);
    }

    /**
     * The activity a page belongs to, for the code that needs an Activity (dialogs, navigation):
     * an embedded activity (LocalActivityManager) gives its top-level parent, a wrapper its base
     * activity; a context with no activity is returned as it is.
     */
    public static Context rootActivity(Context context) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper
                && ((ContextWrapper) c).getBaseContext() != null) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) return context;
        Activity activity = (Activity) c;
        while (activity.getParent() != null) activity = activity.getParent();
        return activity;
    }

    /** The text decoded as a URI (UTF-8; a "+" stays a "+"), or the text as it is when it cannot be decoded. */
    public static String decodeUrl(String text, String encoding) {
        try {
            return Uri.decode(text);
        } catch (Exception e) {
            return text;
        }
    }

    /** Shows the text briefly (a toast); nothing for an empty text. */
    public static void showMessage(Context context, String message) {
        if (!isEmpty(message)) Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPixels(Context context, int dp) {
        return Math.round(dp * getDensity(context));
    }

    public static int getDimensionPixels(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A toast of that length at that gravity, shown on the main thread (some callers run on a timer thread). */
    public static void showToast(final Context context, final String message, final int duration, final int gravity) {
        if (context == null || isEmpty(message)) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, message, duration);
                toast.setGravity(gravity, 0, 0);
                toast.show();
            }
        });
    }

    /** The text before the first separator ("tag::page" gives "tag"), or the whole text when it has none. */
    public static String stripSuffix(String text, String separator) {
        if (text == null) return null;
        int i = text.indexOf(separator);
        return i < 0 ? text : text.substring(0, i);
    }

    // ---- Start-up, server choice, sign-in, password and settings ----

    /** Preferences are ciphered when the algorithm is named and the activity is usable. */
    public static boolean canUseCipher(Activity activity, boolean mustBeRunning) {
        return !isEmpty(CmapApplication.userAgent) && activity != null
                && (!mustBeRunning || isActivityRunning(activity, false));
    }

    /**
     * A cipher of the algorithm named in CmapApplication.userAgent (PBEWithMD5AndDES) in the given
     * mode (1 encrypt, 2 decrypt); the key is made from this app's package name, the salt from its
     * digest. Null when the platform lacks the algorithm.
     */
    public static Cipher createCipher(Context context, int mode) {
        try {
            String pkg = context.getPackageName();
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(pkg.getBytes("UTF-8"));
            byte[] salt = Arrays.copyOf(digest, 8);
            SecretKeyFactory factory = SecretKeyFactory.getInstance(CmapApplication.userAgent);
            SecretKey key = factory.generateSecret(new PBEKeySpec(("k:" + pkg).toCharArray()));
            Cipher cipher = Cipher.getInstance(CmapApplication.userAgent);
            cipher.init(mode, key, new PBEParameterSpec(salt, 19));
            return cipher;
        } catch (Exception e) {
            logError("[Cipher]", "Error -->" + e.getMessage());
            return null;
        }
    }

    /** Base64 of the ciphered text; the text itself when there is no cipher. */
    public static String encrypt(String text, Cipher cipher) {
        if (text == null) {
            return "";
        }
        if (cipher == null) {
            return text;
        }
        try {
            synchronized (cipher) {
                return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
            }
        } catch (Exception e) {
            return text;
        }
    }

    /** The plain text; the stored text itself when there is no cipher or it was not ciphered. */
    public static String decrypt(String text, Cipher cipher) {
        if (isEmpty(text)) {
            return "";
        }
        if (cipher == null) {
            return text;
        }
        try {
            synchronized (cipher) {
                return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
            }
        } catch (Exception e) {
            return text;
        }
    }

    public static void saveEditor(SharedPreferences.Editor editor) {
        editor.apply();
    }

    /** Writes the edits to storage from a worker thread. */
    public static void commitEditor(SharedPreferences.Editor editor) {
        new Thread(new EditorCommitRunnable(editor)).start();
    }

    /** Keeps the server's name for the signed-in user as the stored login. */
    public static void saveUserName(AppPreferences prefs, String userName) {
        CmapApplication.storedLogin = nullToEmpty(userName);
        prefs.saveCredentials();
    }

    /** "CMAP_" cache names use the package name without dots. */
    public static String formatPackageName(String packageName) {
        return nullToEmpty(packageName).replace('.', '_');
    }

    /** Country code (upper case) of the SIM, else of the network, else of the locale. */
    public static String getDeviceCountry(Activity activity) {
        String country = null;
        try {
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                country = tm.getSimCountryIso();
                if (isBlank(country)) {
                    country = tm.getNetworkCountryIso();
                }
            }
        } catch (Exception e) {
            country = null;
        }
        if (isBlank(country)) {
            country = Locale.getDefault().getCountry();
        }
        return nullToEmpty(country).toUpperCase(Locale.ROOT);
    }

    /**
     * The (licence, environment) positions of the first environment of that country in
     * CmapApplication.licenses; null when none is.
     */
    public static Pair<Integer, Integer> parseDomainRange(String country) {
        if (isBlank(country) || CmapApplication.licenses == null) {
            return null;
        }
        for (int l = 0; l < CmapApplication.licenses.size(); l++) {
            ArrayList<mc.bluewave.cmap.models.Environment> envs = CmapApplication.licenses.get(l).getEnvironments();
            if (envs == null) {
                continue;
            }
            for (int e = 0; e < envs.size(); e++) {
                if (country.trim().equalsIgnoreCase(envs.get(e).mCountry)) {
                    return new Pair<Integer, Integer>(l, e);
                }
            }
        }
        return null;
    }

    /** Not finishing (and, when asked, not destroyed). */
    public static boolean isActivityRunning(Activity activity, boolean checkDestroyed) {
        return activity != null && !activity.isFinishing() && (!checkDestroyed || !activity.isDestroyed());
    }

    /** The app's folder on the external storage when it is mounted (made when asked), else null. */
    public static String getSdCardPath(Activity activity, boolean create) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = activity.getExternalFilesDir(null);
        if (dir == null) {
            return null;
        }
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    public static String getExternalStorageRoot(Activity activity) {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /** The app's folder under that storage root, made when asked; "" when unusable. */
    public static String resolveStoragePath(Activity activity, String root, boolean create) {
        if (isBlank(root)) {
            return "";
        }
        File dir = new File(root, "Android/data/" + activity.getPackageName() + "/files");
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir.isDirectory() ? dir.getPath() : "";
    }

    public static String getExternalStorageLabel(Activity activity) {
        return " (" + nullToEmpty(CmapApplication.storagePath) + ")";
    }

    public static String getInternalStorageLabel(Activity activity) {
        return " (" + nullToEmpty(CmapApplication.storagePath) + ")";
    }

    /** Starts the intent from this activity with a fade. */
    public static void launchIntent(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Starts the intent; from a context that is not an activity, in a new task. */
    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the server (licence and environment) choice, which answers with "label" and "url". */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectCountry_Activity.class), requestCode);
    }

    public static void openUpdatePage(Activity activity) {
        startActivity(activity, new Intent(activity, UpdateVersionActivity.class));
    }

    /** The password change form: voluntary (wantChange) or required by the server. */
    public static void openPasswordChange(Context context, boolean wantChange, boolean forced) {
        Intent intent = new Intent(context, Splash.class);
        intent.putExtra("password", true);
        intent.putExtra("wantchange", wantChange);
        if (forced) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(context, intent);
    }

    /** A server page before any sign-in, hosted by the main screen as its only page. */
    private static void openSignInPage(Activity activity, AppPreferences prefs, String url, String titleKey, String pageExtra, boolean finish) {
        Intent intent = new Intent(activity, Main_Entry.class);
        intent.putExtra("type", "html");
        intent.putExtra("Item_URL", url);
        intent.putExtra("title", localize(activity, prefs, titleKey));
        intent.putExtra("HeaderVisible", true);
        intent.putExtra("externe", false);
        intent.putExtra(pageExtra, true);
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    /** The server's sign-in page (web sign-in). */
    public static void openStartScreen(Activity activity, AppPreferences prefs, boolean finish) {
        openSignInPage(activity, prefs, CmapApplication.domainUrl + "MobilityAuthentication.asp", "L_AuthTitle_Text", "loginPage", finish);
    }

    /** The external sign-in page. */
    public static void openAlternateScreen(Activity activity, AppPreferences prefs, boolean finish) {
        openSignInPage(activity, prefs, PushRegistrar.getAuthUrl(false), "L_AuthTitle_Text", "loginPage", finish);
    }

    /** The server's lost-password page. */
    public static void openPasswordRecovery(Activity activity, AppPreferences prefs, boolean finish) {
        openSignInPage(activity, prefs, CmapApplication.domainUrl + "MobilityProvider.asp?cmd=lostpassword", "L_LostPassword_BT_Text", "lostPwdPage", finish);
    }

    /** Opens the store page named by the config (ApplicationURLDownload), else the market page. */
    public static void startUpdate(Activity activity, AppPreferences prefs) {
        String url = null;
        if (prefs != null && prefs.getApplicationConfig() != null) {
            url = prefs.getApplicationConfig().getUrlDownload();
        }
        if (isBlank(url)) {
            url = "market://details?id=" + activity.getPackageName();
        } else if (!url.contains(":")) {
            url = "https://" + url;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            showToast(activity, url);
        }
    }

    /** Ends the activity's task and takes it out of the recent apps. */
    public static void removeEntry(Activity activity, AppPreferences prefs) {
        activity.finishAndRemoveTask();
    }

    /** Asks before leaving the app; the answer Yes finishes the activity. */
    public static void showExitPrompt(Activity activity, AppPreferences prefs, boolean noTokenRegistered) {
        new FinishActivityDialog(activity, prefs, localize(activity, prefs, "L_Exit_Title_Text"),
                localize(activity, prefs, "L_Exit_Msg_Text"), localize(activity, prefs, "L_No_Text"), "",
                localize(activity, prefs, "L_Yes_Text"), activity).show();
    }

    /** A server has been chosen and its configuration is loaded. */
    public static boolean checkSession(AppPreferences prefs) {
        return prefs != null && !isEmpty(prefs.getBaseUrl()) && prefs.getApplicationConfig() != null;
    }

    public static boolean isInitialized(AppPreferences prefs) {
        return checkSession(prefs);
    }

    /** Without network the settings stay closed: the connection message is shown and true returned. */
    public static boolean hasActiveRequest(Activity activity, AppPreferences prefs) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showConnectionError(activity, prefs);
            activity.finish();
            return true;
        }
        return false;
    }

    public static boolean hasLaunchExtras(Intent intent) {
        return intent != null && intent.getExtras() != null && !intent.getExtras().isEmpty();
    }

    /** Drops the cached catalogues (and their files) before a reset. */
    public static void resetCatalogs(Activity activity, AppPreferences prefs, ItemCache cache) {
        if (cache != null) {
            cache.clearCache(true);
        }
        CmapApplication.mobilityCatalog = null;
        CmapApplication.categoriesCatalog = null;
        CmapApplication.launcherCatalog = null;
        CmapApplication.launcherScuCatalog = null;
        CmapApplication.fastBarCatalog = null;
        CmapApplication.fastBarScuCatalog = null;
    }

    /** Forgets every stored value and the server session. */
    public static void clearSessionState(Activity activity, AppPreferences prefs) {
        prefs.clearAll();
        NetworkUtils.clearAll(activity);
    }

    /** A root start that never got its configuration leaves no half session behind. */
    public static void cleanupSession(Activity activity, AppPreferences prefs) {
        NetworkUtils.clearAll(activity);
        NetworkUtils.resetLoginState();
    }

    /** Empties the catalogue cache, its files too when asked. */
    public static void clearItemCache(ItemCache cache, boolean deleteFiles) {
        cache.clearCache(deleteFiles);
    }

    /** Forgets what the sign-in was resuming (saved state, pending intent). */
    public static void clearPendingFlow(Activity activity) {
        CmapApplication.savedState = null;
        CmapApplication.launchIntent = null;
        CmapApplication.launchContext = null;
    }

    /** Signs out: the server session cookies go, and a classic password is forgotten unless kept. */
    public static void handleLogout(Activity activity, AppPreferences prefs) {
        NetworkUtils.logout(activity, prefs);
        NetworkUtils.resetLoginState();
        if (!prefs.getStayConnected(true)) {
            CmapApplication.storedPassword = "";
        }
    }

    /** A tag-rule change makes the next screens rebuild from the new user. */
    public static void resetUserState() {
        CmapApplication.userDataSynced = false;
        CmapApplication.launchIntent = null;
    }

    /** Web sign-in state: the APAL cookie is dropped when signed out. */
    public static void setWebLogin(Context context, boolean signedIn) {
        if (!signedIn) {
            AppPreferences.getInstance(context).clearCookies();
        }
    }

    /** The configuration's minimum version is above the installed one. */
    public static boolean needsVersionUpdate() {
        if (CmapApplication.applicationConfig == null || isBlank(CmapApplication.applicationConfig.getMinVersion())) {
            return false;
        }
        try {
            Context context = CmapApplication.instance;
            String installed = getPackageInfo(context).versionName;
            return new Version(CmapApplication.applicationConfig.getMinVersion()).compareTo(new Version(installed)) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Lays the activity's views out again (after a rotation or a text change). */
    public static void refreshLayout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.requestLayout();
        root.invalidate();
    }

    /** Applies the stored language to the activity's resources. */
    public static void applyLocale(Activity activity) {
        AppPreferences prefs = AppPreferences.getInstance(activity);
        String id = prefs.getLanguageKey().getID();
        if (isBlank(id)) {
            return;
        }
        Locale locale = new Locale(id.toLowerCase(Locale.ROOT));
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.setLocale(locale);
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }

    /** The connection message, as a toast. */
    public static void showConnectionError(Context context, AppPreferences prefs) {
        showToast(context, localize(context, prefs, "L_No_Conn_Text"));
    }

    public static void showToast(Context context, String message) {
        if (context != null && !isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /** The app cannot start without its configuration: says so and goes back to the start. */
    public static void showFatalError(Activity activity) {
        showToast(activity, localize(activity, AppPreferences.getInstance(activity), "L_ConnectionFail_Text"));
        restartApp(activity);
    }

    public static void showInitError(Activity activity) {
        showFatalError(activity);
    }

    public static void showPasswordChanged(Activity activity) {
        showToast(activity, localize(activity, AppPreferences.getInstance(activity), "L_ChangePass_OK_Text"));
    }

    /** Brings the keyboard back to the focused field so the form can be filled again. */
    public static void showRetry(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** A server error reply: an XML with a Code and a Description or Source. */
    public static boolean isServerError(String page) {
        return page != null && page.contains("<Code>") && (page.contains("<Description>") || page.contains("<Source>"));
    }

    /** True when the error XML holds the flag (element or attribute) with a true value. */
    public static boolean getUserFlag(String xml, String flag, boolean ignoreCase) {
        if (isEmpty(xml) || isEmpty(flag)) {
            return false;
        }
        Matcher m = Pattern.compile(
                "<" + flag + ">\\s*([^<]*?)\\s*</" + flag + ">|\\b" + flag + "\\s*=\\s*\"([^\"]*)\"",
                ignoreCase ? Pattern.CASE_INSENSITIVE : 0).matcher(xml);
        if (!m.find()) {
            return false;
        }
        String value = m.group(1) != null ? m.group(1) : m.group(2);
        return parseBoolean(value, false);
    }

    /** The password policy reply's text (its XML tags become line breaks), kept as HTML. */
    public static String parsePasswordPolicy(String page) {
        if (isBlank(page)) {
            return "";
        }
        String text = page.replaceAll("<\\?xml[^>]*>", "").replaceAll("(?i)</?(Policies|Policy|Rule)[^>]*>", "<br/>")
                .replaceAll("(<br/>\\s*)+", "<br/>").trim();
        if (text.startsWith("<br/>")) {
            text = text.substring(5);
        }
        if (text.endsWith("<br/>")) {
            text = text.substring(0, text.length() - 5);
        }
        return text.trim();
    }

    /** "name=value; name2=value2" with blank parts and spaces around them dropped. */
    public static String normalizeCookies(String cookies) {
        if (isBlank(cookies)) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (String part : cookies.split(";")) {
            if (!isBlank(part)) {
                if (out.length() > 0) {
                    out.append("; ");
                }
                out.append(part.trim());
            }
        }
        return out.toString();
    }

    /** A short description of a catalogue for the logs. */
    public static String toDisplayString(CatalogItem catalog) {
        return catalog == null ? "null" : "Catalog[" + (catalog.getItems() == null ? 0 : catalog.getItems().size()) + " items]";
    }

    /** Reloads the labels and the catalogue in the new language through the sign-in screen. */
    public static void restartSession(Context context) {
        Intent intent = new Intent(context, UserAccount_Activity.class);
        intent.putExtra("Settings", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(context, intent);
    }

    /** Clears every file and stored value of the app (manage space). */
    public static void resetSpaceData(Activity activity, AppPreferences prefs, ItemCache cache) {
        cache.clearCache(true);
        prefs.clearAll();
        NetworkUtils.clearAll(activity);
        deleteTree(activity.getFilesDir());
        deleteTree(activity.getCacheDir());
        File ext = activity.getExternalFilesDir(null);
        if (ext != null) {
            deleteTree(ext);
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
                child.delete();
            }
        }
    }

    /** Shows the downloaded splash image (splash.png in the app's files) on the splash screen. */
    public static void reloadSplash(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new SplashImageRunnable((Activity) context));
        }
    }

    /** Leaving a screen stops the request it left in flight. */
    public static void stopLoader(Activity activity, AppPreferences prefs, ItemCache cache) {
        stopWorker(CmapApplication.pendingRequest);
        CmapApplication.pendingRequest = null;
    }

    /** The splash screen's look: the downloaded splash image, else the app's own. */
    public static void applyTheme(Activity activity) {
        new SplashImageRunnable(activity).run();
    }

    /**
     * Writes a downloaded body to the app's files under that name; "Download_OK", or "CONN_KO"
     * when it cannot be written. Mode 1 (documents) keeps a failed body out of the cache.
     */
    public static String saveDownload(Context context, AppPreferences prefs, ResponseBody body, String fileName, int resizeMode) {
        File file = new File(context.getFilesDir(), fileName);
        try {
            writeStream(file, body.byteStream());
            return "Download_OK";
        } catch (Exception e) {
            logError("[FILE DOWNLOAD]", fileName + " --> " + e.getMessage());
            if (resizeMode == 1) {
                file.delete();
            }
            return "CONN_KO";
        }
    }

    // ---- Main screen, catalogue, menus and commands ----

    // Main screen, catalogue, item icons, menus (Main_Entry, ItemCache, ItemActionHandler, side menu, fast bar)

    /** A URL suffix or name made safe as a file name and as a view tag: any other character than a letter, digit, ".", "-" or "_" becomes "_". */
    public static String toFileName(String text) {
        return nullToEmpty(text).replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** The file name a downloaded URL is kept under: its last path segment with its query, made safe. */
    public static String fileNameFromUrl(String url) {
        String s = nullToEmpty(url);
        if (!isEmpty(CmapApplication.domainUrl) && s.startsWith(CmapApplication.domainUrl)) {
            return toFileName(s.substring(CmapApplication.domainUrl.length()));
        }
        int query = s.indexOf('?');
        return toFileName(s.substring(s.lastIndexOf('/', query < 0 ? s.length() : query) + 1));
    }

    /** The side-menu row tag of a document, as SideMenuBuilder tags its rows. */
    public static String buildTag(String urlSuffix) {
        return toFileName(urlSuffix);
    }

    /** The key an item's icon is cached under for one kind of view ("cn", "_ln", "fsb", "_ctrg"). */
    public static String getItemTag(Item item, String kind) {
        return toFileName(item.getURLSuffix()) + kind;
    }

    public static String buildTag(Item item, String kind) {
        return getItemTag(item, kind);
    }

    /** The icon file CatalogLoader downloads for the item, as CatalogXmlHandler names it; "" when the item has none. */
    private static String iconFileName(Item item) {
        if (nullToEmpty(item.getItemType()).startsWith("image")) {
            String version = nullToEmpty(item.getItemVersion());
            return fileNameFromUrl(CmapApplication.domainUrl + "dcview.asp?DocumentID=" + item.getURLSuffix()) + (version.equals("") ? "" : "_" + version);
        }
        return isEmpty(item.getItemLargeIcon()) ? "" : fileNameFromUrl(CmapApplication.domainUrl + item.getItemLargeIcon());
    }

    private static synchronized LruCache<String, Bitmap> iconCache() {
        if (CmapApplication.bitmapCache == null) {
            CmapApplication.bitmapCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
        }
        return CmapApplication.bitmapCache;
    }

    /** Loads the item's icon (its inline base64 data, else its downloaded file) into the icon cache under the tag. */
    public static void applyItemTag(Context context, Item item, String tag) {
        if (isEmpty(tag) || item == null || iconCache().get(tag) != null) return;
        Bitmap bitmap = null;
        try {
            if (!isEmpty(item.getBase64_ItemIcon())) {
                byte[] data = Base64.decode(item.getBase64_ItemIcon(), Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } else if (!isEmpty(iconFileName(item))) {
                File file = new File(context.getFilesDir(), iconFileName(item));
                if (file.exists()) bitmap = BitmapFactory.decodeFile(file.getPath());
            }
        } catch (Exception e) {
            log("[Icon]", "" + e.getMessage());
        }
        if (bitmap != null) iconCache().put(tag, bitmap);
    }

    public static void applyTag(Context context, Item item, String tag) {
        applyItemTag(context, item, tag);
    }

    /** The cached icon under the tag, or null. */
    public static Bitmap loadCachedBitmap(String tag) {
        return isEmpty(tag) ? null : iconCache().get(tag);
    }

    public static Bitmap loadBitmap(String tag) {
        return loadCachedBitmap(tag);
    }

    public static void clearBitmaps() {
        if (CmapApplication.bitmapCache != null) CmapApplication.bitmapCache.evictAll();
    }

    /** The icon drawn for an item of that type when it has none of its own. */
    public static Bitmap getDefaultItemIcon(Context context, String type) {
        String t = nullToEmpty(type).toLowerCase(Locale.ROOT);
        int res = R.drawable.type_document;
        if (t.contains("list") || t.equals("launcher")) res = R.drawable.type_list;
        else if (t.startsWith("image")) res = R.drawable.type_image;
        else if (t.startsWith("video")) res = R.drawable.type_video;
        else if (t.endsWith("pdf")) res = R.drawable.type_pdf;
        else if (t.startsWith("map")) res = R.drawable.type_map;
        else if (t.equals("sqlv")) res = R.drawable.type_sqlv;
        else if (t.startsWith("flipv")) res = R.drawable.type_flipview;
        return BitmapFactory.decodeResource(context.getResources(), res);
    }

    public static Bitmap defaultIcon(Context context, String type) {
        return getDefaultItemIcon(context, type);
    }

    /** A bitmap with the text written on it in white, for the fast bar's HOME, Launcher and INDEX. */
    public static Bitmap createLabelBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(28);
        int width = (int) Math.ceil(paint.measureText(text)) + 8;
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), metrics.bottom - metrics.top + 8, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 4, 4 - metrics.top, paint);
        return bitmap;
    }

    /** The bitmap's opaque parts in the fast bar's caption colour (the button font colour). */
    public static Bitmap tintBitmap(Context context, Bitmap source) {
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(CmapApplication.applicationConfig.getButtonFontColor(), PorterDuff.Mode.SRC_IN));
        new Canvas(bitmap).drawBitmap(source, 0, 0, paint);
        return bitmap;
    }

    /** The signed-in user's picture, kept by the sign-in under the user's login; null when there is none. */
    public static Bitmap loadUserPicture(Context context) {
        File file = new File(context.getFilesDir(), toFileName(CmapApplication.loginName) + "_picture");
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /** The local file name of a video or PDF document: its suffix, version and type extension. */
    public static String itemPath(Item item) {
        String type = nullToEmpty(item.getItemType());
        String version = nullToEmpty(item.getItemVersion());
        return toFileName(item.getURLSuffix()) + (version.equals("") ? "" : "_" + version) + "." + type.substring(type.lastIndexOf('/') + 1);
    }

    public static String buildFileName(Item item, String url) {
        return itemPath(item);
    }

    /** The path of the downloaded file, or "" when it is not there (downloads go to the app's files directory). */
    public static String resolveLocalPath(Context context, String fileName) {
        File file = new File(context.getFilesDir(), nullToEmpty(fileName));
        return !isEmpty(fileName) && file.exists() ? file.getPath() : "";
    }

    /**
     * Opens the local file (through the FileProvider) with the application the system has for its
     * type; false when there is none.
     */
    public static boolean openFile(Context context, Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(shareableUri(context, uri), mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) return false;
        startIntent(context, intent);
        return true;
    }

    /** Starts the activity; from a non-activity context as a new task. */
    public static void startIntent(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            showMessage(context, localize(context, AppPreferences.getInstance(context), "L_No_File_Text"));
        }
    }

    /** Type matching for ItemActionHandler: the type, its part after "/" ("text/html") or after "Rich" ("RichList") begins with the name. */
    public static boolean matchesPrefix(String type, String name, boolean ignoreCase) {
        if (type == null || name == null) return false;
        String subtype = type.substring(type.lastIndexOf('/') + 1);
        String base = type.regionMatches(true, 0, "Rich", 0, 4) ? type.substring(4) : type;
        return type.regionMatches(ignoreCase, 0, name, 0, name.length()) || subtype.regionMatches(ignoreCase, 0, name, 0, name.length())
                || base.regionMatches(ignoreCase, 0, name, 0, name.length());
    }

    public static boolean isEmptyCatalog(CatalogItem catalog) {
        return isEmpty(catalog);
    }

    /** Marks whether the catalogue in the cache is complete (false while it is being downloaded again). */
    public static void setCacheState(ItemCache cache, boolean ready) {
        CmapApplication.catalogReady = ready;
    }

    public static void commitEdits(SharedPreferences.Editor editor) {
        editor.commit();
    }

    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) return;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteRecursively(child);
        if (!file.delete()) log("[Delete]", "kept " + file.getPath());
    }

    /** Deletes the listed files (names in the app's files directory, or full paths). */
    public static void deleteFiles(ArrayList<String> names) {
        if (isEmpty(names) || CmapApplication.appContext == null) return;
        for (String name : names) {
            File file = name.startsWith("/") ? new File(name) : new File(CmapApplication.appContext.getFilesDir(), name);
            deleteRecursively(file);
        }
    }

    public static File getExternalFilesDir(Activity activity, boolean create) {
        File dir = activity.getExternalFilesDir(null);
        if (dir != null && create && !dir.exists() && !dir.mkdirs()) log("[Files]", "cannot create " + dir.getPath());
        return dir;
    }

    /** Deletes the web view's cache and the pages kept offline. */
    public static void clearWebCache(Context context) {
        deleteRecursively(context.getCacheDir());
        deleteRecursively(new File(context.getFilesDir(), "webcache"));
    }

    /** The views under the group (itself included) whose tag equals the given one. */
    public static ArrayList<View> findViews(View root, String tag) {
        ArrayList<View> found = new ArrayList<View>();
        if (root == null) return found;
        if (tag != null && tag.equals(root.getTag())) found.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(findViews(group.getChildAt(i), tag));
        }
        return found;
    }

    /** The sign-in placeholder page of a document that needs authentication (flip view): its message and, with button, an AUTHENTICATE button that opens it. */
    public static Fragment newAuthFragment(Context context, Item item, String group, String message, boolean button, String buttonText) {
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putBoolean("button", button);
        args.putString("buttonTxt", buttonText);
        args.putString("URL_Suffix", item.getURLSuffix());
        args.putString("title", item.getItemCaption());
        args.putString("analytic_tag", AnalyticsTracker.joinPath(group, item.getItemCaption()));
        Fragment fragment = new AuthDocumentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** A dimension resource in pixels (the header's button widths). */
    public static int toPixels(Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    /** Loads every stored catalogue into memory (BackgroundLoaderThread); with prune, drops the items the user's tags hide. */
    public static void loadCatalog(ItemCache cache, boolean prune) {
        cache.getMobilityCatalog();
        cache.getLauncherCatalog();
        cache.getFastBarCatalog();
        cache.getCategoriesCatalog();
        cache.getHomeItem();
        if (prune) cache.pruneInvisible();
    }

    // Session and navigation of the main screen

    /** A session the screens can run on: a server chosen and its configuration loaded (the sign-in page runs before any user). */
    public static boolean isSessionValid(AppPreferences settings) {
        return settings != null && !isEmpty(CmapApplication.domainUrl) && settings.getApplicationConfig() != null;
    }

    /** Starts the app again at its start screen, in place of the current screens. */
    public static void restartApp(Activity activity) {
        restartAt(activity, new Intent(activity, StartManager.class));
    }

    public static void redirectToLogin(Activity activity) {
        if (activity != null) restartApp(activity);
    }

    public static void handleInvalidSession(Activity activity) {
        redirectToLogin(activity);
    }

    /** Back on the sign-in page shown in the main screen: ask before leaving, or leave. */
    public static void handleLoginBack(Activity activity, AppPreferences settings, boolean confirm) {
        if (confirm) confirmExit(activity, settings);
        else activity.finish();
    }

    /** Asks whether to leave the app; yes finishes the screen. */
    public static void confirmExit(final Activity activity, AppPreferences settings) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(localize(activity, settings, "L_ExitTitleDg_Text"))
                .setMessage(localize(activity, settings, "L_ExitMsgDg_Text"))
                .setNegativeButton(localize(activity, settings, "L_No_Text"), null)
                .setPositiveButton(localize(activity, settings, "L_Yes_Text"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        activity.finish();
                    }
                })
                .create();
        dialog.show();
        ViewStyler.styleDialog(activity, dialog, true, false);
    }

    /** Closes the signed-in session of a screen that is going away (FinishActivityDialog asks for it). */
    public static void clearSession(Activity activity, AppPreferences settings) {
        CmapApplication.exitConfirmed = false;
        NetworkUtils.clearAll(activity);
    }

    /** True when the main screen can no longer rely on its data: the session is gone. */
    public static boolean isStale(Context context, AppPreferences settings) {
        return !isSessionValid(settings);
    }

    /** True when the user's tags changed since the layout was built. */
    public static boolean needsUpdate(AppPreferences settings) {
        return CmapApplication.tagRulesChanged;
    }

    /** Rebuilds the main layout for the user's tags: catalogues reloaded, fast bar, side menu and dashboard again. */
    public static void applyLayout(Activity activity, AppPreferences settings, ItemCache cache, ItemActionHandler opener) {
        CmapApplication.tagRulesChanged = false;
        CmapApplication.launchIntent = null;
        cache.reloadCatalogs();
        CmapApplication.dashboardRebuildPending = true;
        buildMainLayout(activity, null, settings, cache, opener);
        ViewStyler.setupSideMenu(activity, settings, cache, opener, false);
    }

    /** Opens the item the user signed in for, past its authenticate rule. */
    public static void openItem(Activity activity, AppPreferences settings, ItemCache cache, ItemActionHandler opener) {
        Item item = CmapApplication.currentItem;
        CmapApplication.openItemPending = false;
        CmapApplication.currentItem = null;
        opener.openBypassingAuth(item, CmapApplication.lastTitle);
    }

    /** The fast bar, built again (after a change of the user's tags). */
    public static RelativeLayout createOverlay(Activity activity, Fragment fragment, AppPreferences settings, ItemActionHandler opener, ItemCache cache) {
        return buildMainLayout(activity, fragment, settings, cache, opener);
    }

    /** Builds the fast bar at the bottom of the main layout (sculiste): default shortcuts and the fast-bar items. */
    public static RelativeLayout buildMainLayout(Activity activity, Fragment fragment, AppPreferences settings, ItemCache cache, ItemActionHandler opener) {
        RelativeLayout bar = (RelativeLayout) activity.findViewById(ViewIds.sculiste);
        if (bar == null) return null;
        bar.removeAllViews();
        if (CmapApplication.applicationConfig.isFastBarActivated()) {
            cache.getFastBarCatalog();
            new FooterLoader(activity, fragment, settings, cache, opener, bar).run();
            bar.setVisibility(View.VISIBLE);
        } else {
            bar.setVisibility(View.GONE);
        }
        return bar;
    }

    /** Kept when the main screen stops: the list of cache files to delete. */
    public static void saveState(Activity activity, AppPreferences settings, ItemCache cache) {
        // a main screen that restarted the app at once (invalid session) has no cache
        if (cache != null) cache.saveFilesToDelete();
    }

    /** Sends the analytics hits still waiting. */
    public static void flushPending() {
        if (AnalyticsTracker.tracker != null) AnalyticsTracker.tracker.flush();
    }

    /** The sign-in screen's saved state is spent once the main screen is up to date. */
    public static void flushState() {
        CmapApplication.savedState = null;
    }

    /** After a rotation the cached icons are drawn again at the new size. */
    public static void refreshConfiguration() {
        clearBitmaps();
    }

    /** Back is ignored while the catalogue is being loaded. */
    public static boolean isNavigationLocked() {
        return CmapApplication.isLoading;
    }

    /** Touches are dropped while the catalogue is being loaded. */
    public static boolean shouldBlockTouch(MotionEvent event) {
        return CmapApplication.isLoading;
    }

    /** A screen Back passes over: a sign-in placeholder for a document (AuthDocumentFragment). */
    public static boolean shouldSkip(Fragment fragment) {
        return fragment instanceof AuthDocumentFragment;
    }

    /** The inactivity timer starts again instead of closing the screen while the offline documents are being cached (WebCacheManager's run). */
    public static boolean isBackgroundable(Activity activity) {
        return CmapApplication.webCacheRunning;
    }

    /** Arguments of the search results list. */
    public static Bundle createQueryArguments() {
        Bundle args = new Bundle();
        args.putString("URL_Suffix", "URL_Query");
        args.putString("title", "Query Results");
        args.putString("type", "list");
        args.putBoolean("fromQuery", true);
        args.putBoolean("HeaderVisible", true);
        args.putBoolean("isHomeScreen", false);
        return args;
    }

    /** Keeps the query for the search suggestions. */
    public static void recordSearch(Context context, String query) {
        String authority = isEmpty(CmapApplication.searchAuthority) ? context.getPackageName() + ".SearchProvider" : CmapApplication.searchAuthority;
        new SearchRecentSuggestions(context, authority, SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES).saveRecentQuery(query, null);
    }

    public static void populateList(Activity activity, AppPreferences settings, ArrayList<Item> items, ListView listView, boolean simple) {
        createItemListAdapter(activity, settings, items, listView, simple, "");
    }

    /** The catalogue list's adapter: rows with caption (the label highlighted), description and icon as configured; a simple list has no icons. */
    public static ItemListAdapter<Item> createItemListAdapter(Activity activity, AppPreferences settings, ArrayList<Item> items, ListView listView, boolean simple, String label) {
        ApplicationConfig config = settings.getApplicationConfig();
        ItemListAdapter<Item> adapter = new ItemListAdapter<Item>(activity, settings, null, "item-list",
                !simple && config.isItemListIcon(), config.isItemListDescription(), nullToEmpty(label));
        for (Item item : items) {
            String tag = getItemTag(item, "cn");
            applyItemTag(activity, item, item.getURLSuffix() + "_" + tag);
            adapter.add(item, tag);
        }
        listView.setAdapter(adapter);
        return adapter;
    }

    /** Shows the fragment in the main screen, or opens a main screen for it. */
    public static void replaceFragment(Context context, Fragment fragment) {
        if (context instanceof FragmentNavigator) {
            ((FragmentNavigator) context).onFragmentShown(fragment);
        } else {
            Intent intent = new Intent(context, Main_Entry.class);
            if (fragment.getArguments() != null) intent.putExtras(fragment.getArguments());
            startIntent(context, intent);
        }
    }

    /** The main screen on the start page the configuration names (home, launcher or index). */
    public static Intent buildLaunchIntent(Context context, AppPreferences settings, ItemCache cache) {
        ApplicationConfig config = settings.getApplicationConfig();
        Intent intent = new Intent(context, Main_Entry.class);
        Item home = cache.getHomeItem();
        String mode = nullToEmpty(config.getStartMode());
        if (mode.equalsIgnoreCase("home") && home != null) {
            intent.putExtra("type", home.getItemType());
            intent.putExtra("URL_Suffix", home.getURLSuffix());
            intent.putExtra("title", home.getItemCaption());
            intent.putExtra("HeaderVisible", home.isHeaderVisible());
        } else if (mode.equalsIgnoreCase("index") || isEmpty(cache.getLauncherCatalog()) || !config.isLauncherActivated()) {
            intent.putExtra("type", "list");
            intent.putExtra("URL_Suffix", "index");
            intent.putExtra("title", localize(context, settings, "L_Index_Text"));
        } else {
            intent.putExtra("type", "launcher");
            intent.putExtra("title", localize(context, settings, "L_Launcher_Text"));
        }
        intent.putExtra("isHomeScreen", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /** The dashboard to open after sign-in; null (the caller then just closes) when no catalogue was ever loaded. */
    public static Intent buildDashboardIntent(Activity activity, AppPreferences settings, ItemCache cache) {
        return cache.hasData() ? buildLaunchIntent(activity, settings, cache) : null;
    }

    /** Back to the start page. */
    public static void goHome(Context context) {
        AppPreferences settings = AppPreferences.getInstance(context);
        context.startActivity(buildLaunchIntent(context, settings, new ItemCache(context)));
    }

    /** The launcher (dashboard) screen. */
    public static void goToLauncher(Context context) {
        AppPreferences settings = AppPreferences.getInstance(context);
        if ("launcher".equalsIgnoreCase(settings.getApplicationConfig().getStartMode())) {
            goHome(context);
            return;
        }
        Bundle args = new Bundle();
        args.putString("type", "launcher");
        args.putString("title", localize(context, settings, "L_Launcher_Text"));
        args.putBoolean("isHomeScreen", false);
        Fragment fragment = new DashboardFragment();
        fragment.setArguments(args);
        replaceFragment(context, fragment);
    }

    /** The index: the list of the mobility catalogue's first item. */
    public static void goToIndex(Context context) {
        AppPreferences settings = AppPreferences.getInstance(context);
        Bundle args = new Bundle();
        args.putString("type", "list");
        args.putString("URL_Suffix", "index");
        args.putString("title", localize(context, settings, "L_Index_Text"));
        args.putBoolean("isHomeScreen", false);
        Fragment fragment = new CatalogListFragment();
        fragment.setArguments(args);
        replaceFragment(context, fragment);
    }

    // Menu entries: home, launcher, index, notifications

    public static Item createHomeItem(Context context, AppPreferences settings) {
        Item item = new Item(localize(context, settings, "L_HomeTitle_Text"), R.drawable.home, "", new HomeClickListener(context));
        item.setURLSuffix("home");
        return item;
    }

    public static Item createLauncherItem(final Context context, AppPreferences settings) {
        Item item = new Item(localize(context, settings, "L_Launcher_Text"), R.drawable.dashbord, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewStyler.closeActionsMenu();
                goToLauncher(context);
            }
        });
        item.setURLSuffix("launcher");
        return item;
    }

    public static Item createIndexItem(final Context context, AppPreferences settings) {
        Item item = new Item(localize(context, settings, "L_Index_Text"), R.drawable.index, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewStyler.closeActionsMenu();
                goToIndex(context);
            }
        });
        item.setURLSuffix("index");
        return item;
    }

    public static Item getHomeItem(Context context, AppPreferences settings) {
        return createHomeItem(context, settings);
    }

    public static Item getLauncherItem(Context context, AppPreferences settings) {
        return createLauncherItem(context, settings);
    }

    public static Item getIndexItem(Context context, AppPreferences settings) {
        return createIndexItem(context, settings);
    }

    /** The home entry when there is a home page to go to, else null. */
    public static Item findHomeItem(Context context, AppPreferences settings, ItemCache cache) {
        return isHomeAvailable(settings, cache, false) ? createHomeItem(context, settings) : null;
    }

    /** A home page exists (the catalogue's home, or the launcher when it is the start page); with startPageOnly, only when home is the start mode. */
    public static boolean isHomeAvailable(AppPreferences settings, ItemCache cache, boolean startPageOnly) {
        String mode = nullToEmpty(settings.getApplicationConfig().getStartMode());
        if (startPageOnly && !mode.equalsIgnoreCase("home")) return false;
        return cache.getHomeItem() != null || (mode.equalsIgnoreCase("launcher") && !isEmpty(cache.getLauncherCatalog()));
    }

    /** The notifications entry with the count waiting. */
    public static Item getNotificationItem(final Context context, AppPreferences settings) {
        return new Item(localize(context, settings, "L_NotificationsTitle_Text") + " (" + CmapApplication.notificationCount + ")", R.drawable.notifications,
                localize(context, settings, "L_NotificationsDesc_Text"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewStyler.closeActionsMenu();
                showEntry(context, AppPreferences.getInstance(context));
            }
        });
    }

    public static int getIconResource(String name) {
        return "index".equals(name) ? R.drawable.index : R.drawable.type_document;
    }

    /** The settings screen. */
    public static void openSettings(Context context) {
        startIntent(context, new Intent(context, Setting.class));
    }

    /** The system's network settings. */
    public static void openConnectionSettings(Context context) {
        startIntent(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /** Sign-in from an anonymous session; with finish the sign-in screen closes once done. */
    public static void openAuth(Context context, boolean finish) {
        Intent intent = new Intent(context, UserAccount_Activity.class);
        intent.putExtra("LogIn", true);
        intent.putExtra("finish", finish);
        startIntent(context, intent);
    }

    /** The header's sign-in button. */
    public static void openEntry(Context context, AppPreferences settings) {
        if (NetworkUtils.isNetworkAvailable(context)) openAuth(context, false);
        else showOfflineMessage(context, settings);
    }

    /** Reset of the environment from the main menu: as cmd:resetApp. */
    public static void resetEnvironment(Context context, AppPreferences settings, ItemCache cache) {
        resetApplication(context, settings, cache);
    }

    public static void showOfflineMessage(Context context, AppPreferences settings) {
        showMessage(context, localize(context, settings, "L_No_Conn_Text"));
    }

    public static void showError(Context context, AppPreferences settings) {
        showMessage(context, localize(context, settings, "L_Error_Text"));
    }

    public static void showUnavailable(Activity activity, AppPreferences settings) {
        showMessage(activity, localize(activity, settings, "L_No_File_Text"));
    }

    /** Tells that the document is being opened. */
    public static void showLoading(Fragment fragment) {
        Context context = fragment.getActivity();
        if (context != null) showMessage(context, localize(context, AppPreferences.getInstance(context), "L_Loading_Text"));
    }

    /** The header's connection button: online, the connection is fine; offline, the offline dialog. */
    public static void showNetworkState(Context context, boolean offline) {
        AppPreferences settings = AppPreferences.getInstance(context);
        showMessage(context, localize(context, settings, offline ? "L_No_Conn_Text" : "L_ConnOk_Text"));
    }

    /** Asks whether to open the network settings. */
    public static void showOfflineDialog(final Context context, AppPreferences settings) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(localize(context, settings, "L_NoConnTitle_Text"))
                .setMessage(localize(context, settings, "L_No_Conn_Text"))
                .setNegativeButton(localize(context, settings, "L_Cancel_Text"), null)
                .setPositiveButton(localize(context, settings, "L_Settings_Text"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        openConnectionSettings(context);
                    }
                })
                .create();
        dialog.show();
        ViewStyler.styleDialog(context, dialog, true, false);
    }

    /** The server the app is connected to. */
    public static void showConnectionInfo(Context context, AppPreferences settings) {
        showMessage(context, nullToEmpty(settings.getEnvironmentLabel()) + "\n" + nullToEmpty(CmapApplication.domainUrl));
    }

    public static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static boolean containsText(String text, String part, boolean ignoreCase) {
        if (text == null || part == null) return false;
        return ignoreCase ? text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT)) : text.contains(part);
    }


    // cmd: links from the web pages (CommandDispatcher and the *Command classes)

    /** True when the link's command, from its first "cmd:", begins with the given name. */
    public static boolean matches(String url, String command, boolean ignoreCase) {
        if (url == null || command == null) return false;
        int start = (ignoreCase ? url.toLowerCase(Locale.ROOT) : url).indexOf("cmd:");
        return start >= 0 && url.regionMatches(ignoreCase, start, command, 0, command.length());
    }

    /** Hands a link the app does not run itself (unknown command, tel:, mailto:...) to the system; a title asks with a chooser. */
    public static void openExternalUrl(Context context, AppPreferences settings, String url, String chooserTitle) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!isEmpty(chooserTitle)) intent = Intent.createChooser(intent, chooserTitle);
        startOrTell(context, intent);
    }

    /** Starts the intent, or tells the user that no application can open it. */
    private static void startOrTell(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.fm__noapp_dialog_message, Toast.LENGTH_LONG).show();
        }
    }

    /** An item that is not in the catalogue: getItemByUrlSuffix gives null on an error and an empty Item on a miss. */
    public static boolean isMissing(Item item) {
        return item == null || isEmpty(item.getURLSuffix());
    }

    /** Back as the screen's own Back does it: the main screen pops its fragments (setBusy(true)), another activity takes a Back press. */
    public static void goBack(Context context, AppPreferences settings) {
        if (context instanceof FragmentNavigator) ((FragmentNavigator) context).setBusy(true);
        else if (context instanceof Activity) ((Activity) context).onBackPressed();
    }

    /** Asks before logging off (empty title or message: the menu's logout texts); yes logs off, no calls the wrapper back. */
    public static void showLogoutDialog(Context context, AppPreferences settings, CmdTransferObject.MethodsWrapper wrapper, String title, String message) {
        new CmdConfirmDialog(context, settings, isEmpty(title) ? localize(context, settings, "L_LogOutTitle_Text") : title,
                isEmpty(message) ? localize(context, settings, "L_LogOutDesc_Text") : message, localize(context, settings, "L_No_Text"), "",
                localize(context, settings, "L_Yes_Text"), wrapper, context, settings).show();
    }

    /** Starts the app again at its start screen. With logout the session (cookies, remembered password) goes first, so sign-in is asked again, or the anonymous session comes back in public mode. */
    public static void reloadApp(Context context, boolean logout) {
        Intent intent = new Intent(context, StartManager.class);
        if (logout) {
            AppPreferences settings = AppPreferences.getInstance(context);
            settings.clearCookies();
            NetworkUtils.clearAll(context);
            CmapApplication.storedPassword = "";
            settings.saveCredentials();
            intent.putExtra("LogOutPublic", CmapApplication.applicationConfig != null && "public".equalsIgnoreCase(CmapApplication.applicationConfig.getAuthenticationMode()));
        }
        restartAt(context, intent);
    }

    /** Starts the intent as a new task in place of the current screens. */
    private static void restartAt(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) ((Activity) context).finish();
    }

    /** Asks, then resets the environment: catalogues and session are dropped and the server is chosen again. */
    public static void resetApplication(Context context, AppPreferences settings, ItemCache cache) {
        new ConfirmActionDialog(context, settings, localize(context, settings, "L_ResetDialogTitle_Text"),
                localize(context, settings, PushRegistrar.isAnonymousUser() ? "L_ResetDialogPublic_Msg_Text" : "L_ResetDialogPrivate_Msg_Text"),
                localize(context, settings, "L_No_Text"), "", localize(context, settings, "L_Yes_Text"), context, settings, cache).show();
    }

    /** Leaves the signed-in state for the sign-in screen (LogIn); with all, every stored setting goes too. */
    public static void clearAppData(Context context, boolean all) {
        NetworkUtils.clearAll(context);
        if (all) AppPreferences.getInstance(context).clearAll();
        restartAt(context, new Intent(context, StartManager.class).putExtra("LogIn", !all));
    }

    /** Drops what a failed command may have left pending: the login in progress and the intent kept for after sign-in. */
    public static void resetSession(Context context, AppPreferences settings) {
        NetworkUtils.resetLoginState();
        NetworkUtils.clearContexts();
    }

    /** Calls the number (the dialer when the call right is not granted); nothing for an empty number. */
    public static void dialPhone(Context context, AppPreferences settings, String number) {
        if (isEmpty(number)) return;
        boolean canCall = context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
        startOrTell(context, new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number))));
    }

    /** True when the phone state may be read; when not and request is set, asks for it. */
    public static boolean hasPhonePermission(Activity activity, boolean request) {
        boolean granted = activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        if (!granted && request) activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 8);
        return granted;
    }

    /** Asks the screens to refresh when they come back: the flip view rebuilds its pages, the web page reloads. */
    public static void refreshNavigation(Context context, boolean rebuild, boolean reload) {
        CmapApplication.rebuildPending = rebuild;
        CmapApplication.reloadPending = reload;
        CmapApplication.resumeCheckPending = true;
    }

    /** Back to the app's start without asking: the user's catalogues (which follow the user's tags) are dropped, then the session, and sign-in starts again. */
    public static void logout(Context context, AppPreferences settings, ItemCache cache) {
        cache.clearCache(false);
        reloadApp(context, true);
    }

    /** The activity behind the context (a page's context is its top activity), or null. */
    public static Activity getActivity(Context context) {
        Context c = rootActivity(context);
        return c instanceof Activity ? (Activity) c : null;
    }

    /** After a confirmed reset: every stored value and the server session are forgotten, and the app starts again at the server choice. */
    public static void applySettings(Context context, AppPreferences settings) {
        clearSessionState((Activity) context, settings);
        reloadApp(context, false);
    }

    /** The server's profile page (a web page item), which the server asks the user to complete; when forced, without the app menu. */
    public static void openProfileEditor(Context context, AppPreferences settings, boolean forced) {
        Bundle args = new Bundle();
        args.putString("Item_URL", CmapApplication.domainUrl + "MobilityProvider.asp?cmd=updateprofile");
        args.putString("title", localize(context, settings, "L_UpdateProfileWebTitle_Text"));
        args.putBoolean("externe", false);
        args.putBoolean("appMenu", !forced);
        Fragment fragment = new HtmlViewWrapper();
        fragment.setArguments(args);
        replaceFragment(getRootContext(context), fragment);
    }

    // ---- Web pages, cache, downloads, media, report wizard, album and video ----

    public static boolean containsText(String text, String part) {
        return containsText(text, part, false);
    }

    public static void showConnectionError(Context context) {
        showConnectionError(context, AppPreferences.getInstance(context));
    }

    /** A configuration is loaded (content pages can be styled and their texts localized). */
    public static boolean hasSettings(AppPreferences prefs) {
        return prefs != null && prefs.getApplicationConfig() != null;
    }

    /** A configuration is loaded and a server chosen, so pages of that server can open. */
    public static boolean isSettingsReady(AppPreferences prefs) {
        return hasSettings(prefs) && !isEmpty(prefs.getBaseUrl());
    }

    /** Back to the start screen, which chooses the server and signs in again. */
    public static void redirectToStart(Activity activity) {
        restartApp(getActivity(activity));
    }

    /** A page that lost its web view: without settings the app starts again, else it is logged. */
    public static void handleError(Activity activity, AppPreferences prefs) {
        if (!isSettingsReady(prefs)) {
            redirectToStart(activity);
        } else {
            logError("[HTML]", "page not available in " + activity.getClass().getSimpleName());
        }
    }

    /** The activity at the root of the context (the host of embedded activities). */
    public static Context getRootContext(Context context) {
        return rootActivity(context);
    }

    /**
     * Starts the intent from the root activity, whose onActivityResult hands the result to the
     * shown page (Main_Entry to its content fragment, the wrapper to its activity).
     */
    public static void startActivityForResult(Context context, Intent intent, int requestCode) {
        Context root = getRootContext(context);
        if (root instanceof Activity) {
            ((Activity) root).startActivityForResult(intent, requestCode);
        } else {
            startIntent(context, intent);
        }
    }

    public static void showAlert(Activity activity, String message) {
        if (activity != null) {
            new PromptDialog(activity, AppPreferences.getInstance(activity), "", message, "", "",
                    activity.getString(android.R.string.ok)).show();
        }
    }

    public static void showNoNetwork(Context context, AppPreferences prefs) {
        showToast(context, localize(context, prefs, "L_No_Conn_Text"));
    }

    public static void showNetworkError(Context context, AppPreferences prefs) {
        showNoNetwork(context, prefs);
    }

    /** The message of a page that could not be loaded: offline, or a server error. */
    public static String getErrorMessage(Context context, AppPreferences prefs) {
        return localize(context, prefs, NetworkUtils.isNetworkAvailable(context) ? "L_Error_Text" : "L_No_Conn_Text");
    }

    /** Replaces the container's views with the message (HTML), in the configured font colour. */
    public static void showErrorView(Activity activity, AppPreferences prefs, ViewGroup container, String message) {
        if (container != null) {
            runOnUiThread(new HtmlMessageUpdater(container, activity, prefs, message), activity);
        }
    }

    private static String htmlEscape(String text) {
        return nullToEmpty(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The page shown in a web view when there is nothing to show: the "no connection" text. */
    public static String getDefaultHtml(Context context, AppPreferences prefs) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body><p>"
                + htmlEscape(localize(context, prefs, "L_No_Conn_Text")) + "</p></body></html>";
    }

    /** The page shown in place of one that failed to load, with the web view's description. */
    public static String describeError(Context context, String description) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body><h3>"
                + htmlEscape(localize(context, prefs, "L_Error_Text")) + "</h3><p>" + htmlEscape(description)
                + "</p></body></html>";
    }

    /** The host of the server, as the web pages of the same server name it. */
    public static String getBaseHost(Context context, AppPreferences prefs) {
        if (isEmpty(CmapApplication.domainUrl) && prefs != null) {
            prefs.getBaseUrl();
        }
        return WebCacheManager.getHost(nullToEmpty(CmapApplication.domainUrl));
    }

    /** A page of another server: a new web page item with its own header. */
    public static void openExternal(Context context, String url, boolean showHeader, String analyticTag) {
        Bundle args = new Bundle();
        args.putString("Item_URL", url);
        args.putBoolean("externe", true);
        args.putBoolean("HeaderVisible", showHeader);
        args.putString("title", WebCacheManager.getHost(url));
        args.putString("analytic_tag", analyticTag);
        Fragment fragment = new HtmlViewWrapper();
        fragment.setArguments(args);
        replaceFragment(getRootContext(context), fragment);
    }

    /**
     * Replaces the report wizard (oldWrapper) with its result: inside a flip view the page is
     * swapped there, otherwise the result becomes the main screen's content.
     */
    public static void showFragment(Activity activity, ActivityWrapper oldWrapper, Fragment fragment, boolean inFlip) {
        Context root = getRootContext(activity);
        if (root instanceof FragmentNavigator) {
            if (inFlip) {
                ((FragmentNavigator) root).onFragmentSwitched(oldWrapper, fragment);
            } else {
                ((FragmentNavigator) root).onFragmentShown(fragment);
            }
        } else {
            replaceFragment(root, fragment);
        }
    }

    /** The wrapper being replaced is not kept across configuration changes any more. */
    public static void clearCacheEntry(ActivityWrapper wrapper) {
        if (wrapper != null) {
            wrapper.setRetainInstance(false);
        }
    }

    /** No wrapper, or one no longer attached to an activity. */
    public static boolean isInvalid(ActivityWrapper wrapper) {
        return wrapper == null || wrapper.getActivity() == null;
    }

    /** Drops the bitmaps decoded for earlier pages before a new report page is built. */
    public static void releaseMemory(Activity activity) {
        if (CmapApplication.bitmapCache != null) {
            CmapApplication.bitmapCache.evictAll();
        }
        System.gc();
    }

    /** A URL or path made into a file name (no scheme, no separators or query characters). */
    public static String sanitize(String url) {
        String s = nullToEmpty(url);
        int scheme = s.indexOf("://");
        if (scheme >= 0) {
            s = s.substring(scheme + 3);
        }
        return toFileName(s);
    }

    /** Fetched page text cleaned for the web view: no byte order mark or surrounding blanks. */
    public static String normalizeUrl(String content) {
        String s = nullToEmpty(content);
        if (s.startsWith("\uFEFF")) {
            s = s.substring(1);
        }
        return s.trim();
    }

    /** The last path segment of the URL, decoded; the default when the URL has none. */
    public static String fileName(String url, String defaultName) {
        String s = nullToEmpty(url);
        int query = s.indexOf('?');
        if (query >= 0) {
            s = s.substring(0, query);
        }
        s = s.substring(s.lastIndexOf('/') + 1);
        try {
            s = URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            log("[File Name]", "" + e.getMessage());
        }
        return isBlank(s) ? defaultName : s;
    }

    /** The name a page download is saved under: the URL's file name and query, with the type's extension. */
    public static String getFileName(String url, String mimeType) {
        int query = nullToEmpty(url).indexOf('?');
        String name = toFileName(fileName(url, "download") + (query < 0 ? "" : url.substring(query)));
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (!isEmpty(ext) && !name.toLowerCase(Locale.ROOT).endsWith("." + ext)) {
            name = name + "." + ext;
        }
        return name;
    }

    /** The directory (made if missing) of the app's files for the given use, e.g. "WebCache". */
    public static String getCacheDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), nullToEmpty(name).toLowerCase(Locale.ROOT));
        if (!dir.exists() && !dir.mkdirs()) {
            log("[Files]", "cannot create " + dir.getPath());
        }
        return dir.getPath();
    }

    /** Where a file downloaded from a page is kept. */
    public static File getDownloadFile(Activity activity, String fileName) {
        return new File(getCacheDir(activity, "Downloads"), fileName);
    }

    /** Where an attachment of a mail is fetched to. */
    public static File resolveFile(Activity activity, String fileName) {
        return new File(getCacheDir(activity, "Attachments"), toFileName(fileName));
    }

    /** The path of the item's file in the app's files, or "" when it has not been downloaded. */
    public static String resolveFilePath(Context context, String fileName) {
        return resolveLocalPath(context, fileName);
    }

    /** The file the item's document (video, pdf) is downloaded to. */
    public static String getItemFileName(Item item) {
        return itemPath(item);
    }

    /** The picture file of an image item, as the catalogue download names it. */
    public static String getItemFileName(Item item, String tag) {
        return iconFileName(item);
    }

    /** A content Uri other apps may read, through the app's FileProvider. */
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** The file's content Uri when the Uri is a file of the app; other Uris unchanged. */
    private static Uri shareableUri(Context context, Uri uri) {
        if (uri != null && "file".equals(uri.getScheme())) {
            try {
                return getFileUri(context, new File(uri.getPath()));
            } catch (IllegalArgumentException e) {
                log("[FileProvider]", "" + e.getMessage());
            }
        }
        return uri;
    }

    /** Downloads the image to the app's files under the id (replacing it when forced). */
    public static void downloadImage(Context context, String url, String id, boolean replace) {
        File file = new File(context.getFilesDir(), toFileName(id));
        if (file.exists() && !replace) {
            return;
        }
        try {
            Response response = HttpClientWrapper.get(url);
            if (response != null && response.body() != null) {
                writeStream(file, response.body().byteStream());
            }
        } catch (Exception e) {
            logError("[Image Download]", "" + e.getMessage());
        }
    }

    /** Plays an HTML5 video full screen in a dialog, closed at the end or with back. */
    public static void showVideo(Context context, AppPreferences prefs, final VideoView video) {
        Context root = getRootContext(context);
        final Dialog dialog = new Dialog(root, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (video.getParent() instanceof ViewGroup) {
            ((ViewGroup) video.getParent()).removeView(video);
        }
        dialog.setContentView(video);
        video.setMediaController(new MediaController(root));
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                video.stopPlayback();
            }
        });
        dialog.show();
        video.start();
    }

    private static void putAddresses(Intent intent, String extra, String[] addresses) {
        if (addresses != null && addresses.length > 0) {
            intent.putExtra(extra, addresses);
        }
    }

    /** Hands the mail (recipients, subject, body and the fetched attachments) to a mail app. */
    public static void sendEmail(Context context, Command command, Email email) {
        if (email == null) {
            return;
        }
        ArrayList<Uri> files = new ArrayList<Uri>();
        if (command != null && command.getPost_Files() != null) {
            for (MultipartFileEntity entity : command.getPost_Files()) {
                files.add(shareableUri(context, entity.uri));
            }
        }
        Intent intent;
        if (files.isEmpty()) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        } else {
            intent = new Intent(files.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
            intent.setType("message/rfc822");
            if (files.size() == 1) {
                intent.putExtra(Intent.EXTRA_STREAM, files.get(0));
            } else {
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        putAddresses(intent, Intent.EXTRA_EMAIL, email.getmTo());
        putAddresses(intent, Intent.EXTRA_CC, email.getmCc());
        putAddresses(intent, Intent.EXTRA_BCC, email.getmBcc());
        intent.putExtra(Intent.EXTRA_SUBJECT, nullToEmpty(email.getmSubject()));
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(nullToEmpty(email.getmBody())));
        startIntent(getRootContext(context), intent);
    }

    // ---- Maps and location ----

    /** Text of a place field: trimmed, runs of spaces and tabs made one space; "" for null. */
    public static String cleanText(String text) {
        return text == null ? "" : text.replaceAll("[ \\t\\x0B\\f]+", " ").trim();
    }

    /** E-mail text from the places data: HTML line breaks and "\n" escapes become line breaks. */
    public static String normalizeText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("(?i)<br\\s*/?>", "\n").replace("\\n", "\n").replace("\r\n", "\n").trim();
    }

    /** The image downloaded under the id (downloadImage), or null. */
    public static Bitmap loadBitmap(Context context, String imageId) {
        File file = new File(context.getFilesDir(), toFileName(imageId));
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Leaves the page that ran a command when it was only a step on the way (not the first page). */
    public static void navigateBack(Fragment fragment) {
        if (fragment != null && fragment.getFragmentManager() != null
                && fragment.getFragmentManager().getBackStackEntryCount() > 1) {
            fragment.getFragmentManager().popBackStack();
        }
    }

    /** Opens the map entry page (the stored geolocation command) in place of the page that ran it. */
    public static void openFragment(Context context, Fragment from) {
        Fragment entry = new MapControllerFragment();
        entry.setArguments(mapPageArguments(from, "map"));
        switchMapPage(from != null && from.getActivity() != null ? from.getActivity() : (Activity) context,
                from, entry);
    }

    /** The map screen, in place of the map entry page. */
    public static void openMapScreen(Activity activity, AppPreferences session,
            Fragment from) {
        Fragment map = new GoogleMapFragment();
        map.setArguments(mapPageArguments(from, "mapdatacontroller"));
        switchMapPage(activity, from, map);
    }

    /** The category and brand tabs, in place of the map entry page. */
    public static void openDataScreen(Activity activity, AppPreferences session,
            Fragment from) {
        Fragment tabs = new MapDataTabFragment();
        tabs.setArguments(mapPageArguments(from, "mapdatatab"));
        switchMapPage(activity, from, tabs);
    }

    /** The list of categories, subcategories or brands, in place of the map entry page. */
    public static void openDestination(Activity activity, Fragment from,
            AppPreferences session, String destination) {
        Fragment list = new MapDataListFragment();
        Bundle args = mapPageArguments(from, "mapdatalist");
        args.putString("destination", destination.toLowerCase(Locale.ROOT));
        list.setArguments(args);
        switchMapPage(activity, from, list);
    }

    /** A picker is done: the map screen follows in place of the picker's page. */
    public static void refreshWrapper(Activity picker, AppPreferences session, ActivityWrapper listener) {
        if (listener != null && listener.getActivity() != null) {
            openMapScreen(listener.getActivity(), session, listener);
        } else {
            picker.startActivity(new Intent(picker,
                    GoogleMapActivity.class));
        }
    }

    /** Lays out the page of the wrapper again after its activity changed its content. */
    public static void updateWrapper(ActivityWrapper wrapper) {
        if (wrapper != null && wrapper.getView() != null) {
            wrapper.getView().requestLayout();
        }
    }

    /** The arguments of the page being replaced, with the new page's type. */
    private static Bundle mapPageArguments(Fragment from, String type) {
        Bundle args = from != null && from.getArguments() != null
                ? new Bundle(from.getArguments()) : new Bundle();
        args.putString("type", type);
        return args;
    }

    /**
     * Puts the next map page in place of the current one: in a flip view its page is replaced,
     * on the main screen the navigator shows it, else it replaces the page in its container.
     */
    private static void switchMapPage(Activity host, Fragment current,
            Fragment next) {
        if (host instanceof FragmentActivityCallbacks) {
            ((FragmentActivityCallbacks) host).onFragmentChanged(current, next);
        } else if (host instanceof FragmentNavigator) {
            ((FragmentNavigator) host).onFragmentSwitched(current, next);
        } else if (host != null && host.getParent() != null) {
            switchMapPage(host.getParent(), current, next);
        } else if (host instanceof FragmentActivity) {
            int container = current != null && current.getId() != 0 ? current.getId() : android.R.id.content;
            ((FragmentActivity) host).getSupportFragmentManager().beginTransaction()
                    .replace(container, next, next.getClass().getSimpleName())
                    .addToBackStack(next.getClass().getSimpleName()).commit();
        }
    }

    /** Layout of the message that takes the map entry page's place when it cannot go on. */
    public static RelativeLayout.LayoutParams getMapParams(Activity activity,
            AppPreferences session) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    /** The map entry page's failure message: no connection, or the general error. */
    public static void showMapView(Activity activity, AppPreferences session,
            RelativeLayout root, RelativeLayout.LayoutParams params) {
        String message = NetworkUtils.isNetworkAvailable(activity) ? getDefaultErrorText(activity, session)
                : localize(activity, session, "L_No_Conn_Text");
        TextView view = messageView(activity, session, root);
        view.setLayoutParams(params);
        view.setText(message);
    }

    /** A message over the map screen (an error). */
    public static void showErrorPanel(Activity activity, AppPreferences session,
            RelativeLayout root, String message) {
        showMessageView(activity, session, root, message);
    }

    public static String getErrorText(Context context, String message) {
        return nullToEmpty(message);
    }

    public static String getDefaultErrorText(Context context, AppPreferences session) {
        return localize(context, session, "L_Error_Text");
    }

    /** The text shown when a picker has nothing to list. */
    public static String getNoDataMessage(Context context, AppPreferences session) {
        return localize(context, session, "L_NoData_Text");
    }

    /** Shows the message in the screen's layout (once; later calls change its text). */
    public static void showMessageView(Activity activity, AppPreferences session,
            View root, String message) {
        messageView(activity, session, root).setText(message);
    }

    private static TextView messageView(Activity activity, AppPreferences session,
            View root) {
        ViewGroup parent = (ViewGroup) root;
        if (root instanceof ScrollView && parent.getChildCount() > 0
                && parent.getChildAt(0) instanceof ViewGroup) {
            parent = (ViewGroup) parent.getChildAt(0);
        }
        View existing = parent.findViewWithTag("map-message");
        if (existing instanceof TextView) {
            existing.setVisibility(View.VISIBLE);
            return (TextView) existing;
        }
        TextView view = new TextView(activity);
        view.setTag("map-message");
        view.setGravity(Gravity.CENTER);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        if (CmapApplication.applicationConfig != null) {
            view.setTextColor(CmapApplication.applicationConfig.getFontColor());
        }
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Tells the user of a picker to choose at least one row. */
    public static void showAlert(Activity activity, AppPreferences session) {
        new PromptDialog(activity, session, "", localize(activity, session, "L_CategoryMustSelect_Text"), "", "",
                activity.getString(android.R.string.ok)).show();
    }

    /** At least one row of the list is checked. */
    public static boolean isValidSelection(ListView listView, ArrayList<?> items) {
        if (listView == null || isEmpty(items)) {
            return false;
        }
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; checked != null && i < checked.size(); i++) {
            if (checked.valueAt(i) && checked.keyAt(i) < items.size()) {
                return true;
            }
        }
        return false;
    }

    /** The names of the checked categories of the list. */
    public static ArrayList<String> getCheckedItems(ListView listView,
            ArrayList<Categorie> items) {
        ArrayList<String> names = new ArrayList<String>();
        if (listView != null && items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (listView.isItemChecked(i)) {
                    names.add(items.get(i).getcName());
                }
            }
        }
        return names;
    }

    /** Whether the screen point falls on the list. */
    public static boolean isTouchOnList(ListView listView, int screenX, int screenY) {
        int[] origin = new int[2];
        listView.getLocationOnScreen(origin);
        return screenX >= origin[0] && screenX < origin[0] + listView.getWidth() && screenY >= origin[1]
                && screenY < origin[1] + listView.getHeight();
    }

    /** The travel menu's entries: sliding in from the right when it opens, fading in when it closes. */
    public static Animation createAnimation(long duration, boolean collapse) {
        Animation animation = collapse ? new AlphaAnimation(0F, 1F)
                : new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1F,
                        Animation.RELATIVE_TO_SELF, 0F,
                        Animation.RELATIVE_TO_SELF, 0F,
                        Animation.RELATIVE_TO_SELF, 0F);
        animation.setDuration(duration);
        return animation;
    }

    public static LayoutAnimationController createLayoutAnimation(
            Animation animation, float delay) {
        return new LayoutAnimationController(animation, delay);
    }

    /** Clears the handler target of a map page that stopped loading, so late answers are dropped. */
    public static void clearHandler(MessageListener target) {
        if (HandlerFactory.handlerTarget != null && HandlerFactory.handlerTarget.get() == target) {
            HandlerFactory.handlerTarget.clear();
        }
    }

    /** The map screen leaves the foreground: the command and the places found are kept. */
    public static void onActivityPause(Activity activity, AppPreferences session, ItemCache cache) {
        if (session != null) {
            session.saveGeoCommand();
            if (CmapApplication.locations != null) {
                session.saveLocations();
            }
        }
    }

    /** Starts the intent from the activity (an embedded one hands it to its parent). */
    public static void launchActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    // ---- Push, notification counters, analytics, crashes and connectivity ----

    /** The app is in front: its process has the foreground importance. */
    public static boolean isAppActive(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** The app runs with its main screen alive, but not in front. */
    public static boolean isInBackground(Context context) {
        return CmapApplication.appContext instanceof Activity
                && !((Activity) CmapApplication.appContext).isFinishing() && !isAppActive(context);
    }

    /**
     * The document a notification leads to: the first one the server last counted unread
     * notifications for ("" when none is known).
     */
    public static String resolveTarget(Context context, AppPreferences settings) {
        ArrayList<DocumentNotification> counts = settings.getDocumentNotifications();
        if (counts != null) {
            for (DocumentNotification n : counts) {
                if (n.count > 0 && !isEmpty(n.documentId)) return n.documentId;
            }
        }
        return "";
    }

    /**
     * A main screen showing the document, marked as opened from a push: HTML_Activity then tracks
     * it as the notifications page and fetches the count again when it closes. With no document,
     * the start screen with the push mark.
     */
    public static Intent createIntent(Context context, String documentId) {
        Intent intent;
        if (isEmpty(documentId)) {
            intent = new Intent(context, StartManager.class);
        } else {
            intent = new Intent(context, Main_Entry.class);
            intent.putExtra("type", "text/html");
            intent.putExtra("Item_URL", CmapApplication.domainUrl + "dcview.asp?documentid=" + documentId);
            intent.putExtra("URL_Suffix", documentId);
            intent.putExtra("title", localize(context, AppPreferences.getInstance(context), "L_NotificationsTitle_Text"));
            intent.putExtra("HeaderVisible", true);
        }
        intent.putExtra("Push", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Opens what the user's notifications are about (the header badge and the menu's notifications entry). */
    public static void showEntry(Context context, AppPreferences settings) {
        startIntent(context, createIntent(context, resolveTarget(context, settings)));
    }

    /** Keeps the push message the app was opened for: its document opens as the current screen. */
    public static void saveNotification(Activity activity, AppPreferences settings) {
        showEntry(activity, settings);
    }

    /** Push could not be set up for want of a network: says so. */
    public static void handleNoConnection(Context context, AppPreferences settings) {
        Toast.makeText(context, localize(context, settings, "L_No_Conn_Text"), Toast.LENGTH_LONG).show();
    }

    /** The push service has no account to register with: offers the system's add-account screen. */
    public static void showAccountMissing(Context context) {
        startIntent(context, new Intent(Settings.ACTION_ADD_ACCOUNT));
    }

    public static void showMessageDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** A push service error id as words: "ACCOUNT_MISSING" gives "Account missing". */
    public static String toDisplayText(String id) {
        String text = nullToEmpty(id).replace('_', ' ').trim().toLowerCase(Locale.ROOT);
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** The device id sent with the sign-in and the push token: the device's Android id. */
    public static String getDeviceId(Context context) {
        if (isEmpty(CmapApplication.deviceId)) {
            CmapApplication.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return nullToEmpty(CmapApplication.deviceId);
    }

    public static boolean areStringsEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * After an uncaught exception: logs a crash report of where the app was, has the start screen
     * opened again a moment later (not when the last crash was under a minute ago, so a crash at
     * start does not loop) and ends the process.
     */
    public static void handleCrash(CmapApplication app) {
        log("[Crash]", String.valueOf(new CrashReport(null).build()), Log.ERROR);
        SharedPreferences prefs = app.getSharedPreferences("crash", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (now - prefs.getLong("last", 0) > 60000) {
            Intent start = new Intent(app, StartManager.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent restart = PendingIntent.getActivity(app, 0, start,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, now + 1000, restart);
        }
        prefs.edit().putLong("last", now).commit();
        Process.killProcess(Process.myPid());
    }

    /** The network is back: web views load from the network again and the analytics hits kept offline are sent. */
    public static void onNetworkConnected(Context context) {
        setWebCacheMode(WebSettings.LOAD_DEFAULT);
        if (CmapApplication.applicationConfig != null) {
            AnalyticsTracker.flush(context, null);
        }
    }

    /** The network is gone: says so, and the web views on screen show their cached pages only. */
    public static void onNetworkLost(Context context, AppPreferences settings) {
        Toast.makeText(context, localize(context, settings, "L_No_Conn_Text"), Toast.LENGTH_LONG).show();
        setWebCacheMode(WebSettings.LOAD_CACHE_ONLY);
    }

    /** Sets the cache mode of every web view in the main screen (its pages are hosted in it). */
    private static void setWebCacheMode(int mode) {
        if (CmapApplication.appContext instanceof Activity) {
            ArrayDeque<View> views = new ArrayDeque<View>();
            views.add(((Activity) CmapApplication.appContext).getWindow().getDecorView());
            while (!views.isEmpty()) {
                View view = views.poll();
                if (view instanceof WebView) {
                    ((WebView) view).getSettings().setCacheMode(mode);
                } else if (view instanceof ViewGroup) {
                    for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                        views.add(((ViewGroup) view).getChildAt(i));
                    }
                }
            }
        }
    }
}

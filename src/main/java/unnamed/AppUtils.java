package unnamed;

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

    public static boolean isEmpty(java.util.Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** A catalogue is empty when it is missing or holds no items. */
    public static boolean isEmpty(mc.bluewave.cmap.models.CatalogItem catalog) {
        return catalog == null || isEmpty(catalog.getItems());
    }

    /** Empty, or only white space. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    public static boolean isNullOrEmpty(java.util.Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isEmptyString(String text) {
        return isEmpty(text);
    }

    public static boolean isEmptyList(java.util.Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isListEmpty(java.util.Collection<?> list) {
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
    public static String formatMessage(android.content.Context context, String message) {
        if (message == null) {
            return "";
        }
        return message.replace("\r\n", "\n").replace("\n", "<br/>");
    }

    public static java.io.InputStream openStream(String text) {
        return new java.io.ByteArrayInputStream(nullToEmpty(text).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public static java.io.InputStream toInputStream(String text) {
        return openStream(text);
    }

    public static java.io.InputStream toStream(String text) throws java.io.UnsupportedEncodingException {
        return encodeParam(text);
    }

    public static java.io.InputStream encodeParam(String text) throws java.io.UnsupportedEncodingException {
        return new java.io.ByteArrayInputStream(nullToEmpty(text).getBytes("UTF-8"));
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String readStream(java.io.InputStream stream) throws java.io.IOException {
        try {
            return new String(readAll(stream), "UTF-8");
        } finally {
            stream.close();
        }
    }

    public static byte[] readBytes(java.io.File file) throws java.io.IOException {
        java.io.InputStream in = new java.io.FileInputStream(file);
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Copies the stream into the file (parent folders made) and closes both. */
    public static void writeStream(java.io.File file, java.io.InputStream stream) throws java.io.IOException {
        java.io.File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        java.io.OutputStream out = new java.io.FileOutputStream(file);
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

    /** Logs at an android.util.Log level (2 verbose .. 6 error). */
    public static void log(String tag, String message, int level) {
        android.util.Log.println(level, nullToEmpty(tag), String.valueOf(message));
    }

    public static void log(String tag, String message) {
        log(tag, message, android.util.Log.DEBUG);
    }

    public static void logWithLevel(String tag, String message, int level) {
        log(tag, message, level);
    }

    public static void logMessage(String tag, String message, int level) {
        log(tag, message, level);
    }

    public static void logMessage(String tag, String message) {
        log(tag, message, android.util.Log.INFO);
    }

    public static void logCount(String tag, String message, int level) {
        log(tag, message, level);
    }

    public static void logDebug(String tag, String message, int level) {
        log(tag, message, level);
    }

    public static void logDebug(String tag, String message) {
        log(tag, message, android.util.Log.DEBUG);
    }

    public static void debug(String tag, String message) {
        log(tag, message, android.util.Log.DEBUG);
    }

    public static void trace(String tag, String message) {
        log(tag, message, android.util.Log.DEBUG);
    }

    public static void verbose(String tag, String message) {
        log(tag, message, android.util.Log.VERBOSE);
    }

    public static void logInfo(String tag, String message) {
        log(tag, message, android.util.Log.INFO);
    }

    public static void info(String tag, String message) {
        log(tag, message, android.util.Log.INFO);
    }

    public static void logEvent(String tag, String message) {
        log(tag, message, android.util.Log.INFO);
    }

    public static void logNotice(String tag, String message) {
        log(tag, message, android.util.Log.INFO);
    }

    public static void logWarning(String tag, String message) {
        log(tag, message, android.util.Log.WARN);
    }

    public static void logError(String tag, String message) {
        log(tag, message, android.util.Log.ERROR);
    }

    /** Logs each key and value of the bundle. */
    public static void logBundle(android.os.Bundle bundle) {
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
    public static String localize(android.content.Context context, AppPreferences prefs, String key) {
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

    public static String getLabel(android.content.Context context, AppPreferences prefs, String key) {
        return localize(context, prefs, key);
    }

    public static String getLocalizedText(android.content.Context context, AppPreferences prefs, String key) {
        return localize(context, prefs, key);
    }

    public static String getLocalizedString(android.content.Context context, AppPreferences prefs, String key) {
        return localize(context, prefs, key);
    }

    public static String getLocalized(android.content.Context context, AppPreferences prefs, String key) {
        return localize(context, prefs, key);
    }

    public static String localized(android.content.Context context, AppPreferences prefs, String key) {
        return localize(context, prefs, key);
    }

    /** Runs the callback on the activity's main thread. */
    public static void runOnUiThread(ReadyCallback callback, android.app.Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new CallbackRunnable(callback));
        }
    }

    public static void runOnActivity(ReadyCallback callback, android.app.Activity activity) {
        runOnUiThread(callback, activity);
    }

    /** Runs the callback on the main thread unless the activity is finishing. */
    public static void runWhenReady(ReadyCallback callback, android.app.Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ActionRunnable(callback));
        }
    }

    public static void schedule(ReadyCallback callback, android.app.Activity activity) {
        runWhenReady(callback, activity);
    }

    /** Runs the callback on the main thread after the delay (ms), unless the activity has finished. */
    public static void runDelayed(final android.app.Activity activity, final ReadyCallback callback, int delayMs) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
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
    public static android.content.Context applicationContext(android.content.Context context) {
        android.content.Context c = context;
        while (!(c instanceof android.app.Activity) && c instanceof android.content.ContextWrapper
                && ((android.content.ContextWrapper) c).getBaseContext() != null) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof android.app.Activity)) return context;
        android.app.Activity activity = (android.app.Activity) c;
        while (activity.getParent() != null) activity = activity.getParent();
        return activity;
    }

    /** The text decoded as a URI (UTF-8; a "+" stays a "+"), or the text as it is when it cannot be decoded. */
    public static String decodeUrl(String text, String encoding) {
        try {
            return android.net.Uri.decode(text);
        } catch (Exception e) {
            return text;
        }
    }

    /** Shows the text briefly (a toast); nothing for an empty text. */
    public static void showMessage(android.content.Context context, String message) {
        if (!isEmpty(message)) android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show();
    }

    public static float getDensity(android.content.Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPixels(android.content.Context context, int dp) {
        return Math.round(dp * getDensity(context));
    }

    public static int getDimensionPixels(android.content.Context context, int dimenId) {
        return context.getResources().getDimensionPixelSize(dimenId);
    }

    public static int getScreenWidth(android.content.Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(android.content.Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** A toast of that length at that gravity, shown on the main thread (some callers run on a timer thread). */
    public static void showToast(final android.content.Context context, final String message, final int duration, final int gravity) {
        if (context == null || isEmpty(message)) return;
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                android.widget.Toast toast = android.widget.Toast.makeText(context, message, duration);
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
    public static boolean canUseCipher(android.app.Activity activity, boolean mustBeRunning) {
        return !isEmpty(CmapApplication.userAgent) && activity != null
                && (!mustBeRunning || isActivityRunning(activity, false));
    }

    /**
     * A cipher of the algorithm named in CmapApplication.userAgent (PBEWithMD5AndDES) in the given
     * mode (1 encrypt, 2 decrypt); the key is made from this app's package name, the salt from its
     * digest. Null when the platform lacks the algorithm.
     */
    public static javax.crypto.Cipher createCipher(android.content.Context context, int mode) {
        try {
            String pkg = context.getPackageName();
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(pkg.getBytes("UTF-8"));
            byte[] salt = java.util.Arrays.copyOf(digest, 8);
            javax.crypto.SecretKeyFactory factory = javax.crypto.SecretKeyFactory.getInstance(CmapApplication.userAgent);
            javax.crypto.SecretKey key = factory.generateSecret(new javax.crypto.spec.PBEKeySpec(("k:" + pkg).toCharArray()));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance(CmapApplication.userAgent);
            cipher.init(mode, key, new javax.crypto.spec.PBEParameterSpec(salt, 19));
            return cipher;
        } catch (Exception e) {
            logError("[Cipher]", "Error -->" + e.getMessage());
            return null;
        }
    }

    /** Base64 of the ciphered text; the text itself when there is no cipher. */
    public static String encrypt(String text, javax.crypto.Cipher cipher) {
        if (text == null) {
            return "";
        }
        if (cipher == null) {
            return text;
        }
        try {
            synchronized (cipher) {
                return android.util.Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), android.util.Base64.NO_WRAP);
            }
        } catch (Exception e) {
            return text;
        }
    }

    /** The plain text; the stored text itself when there is no cipher or it was not ciphered. */
    public static String decrypt(String text, javax.crypto.Cipher cipher) {
        if (isEmpty(text)) {
            return "";
        }
        if (cipher == null) {
            return text;
        }
        try {
            synchronized (cipher) {
                return new String(cipher.doFinal(android.util.Base64.decode(text, android.util.Base64.NO_WRAP)), "UTF-8");
            }
        } catch (Exception e) {
            return text;
        }
    }

    public static void saveEditor(android.content.SharedPreferences.Editor editor) {
        editor.apply();
    }

    /** Writes the edits to storage from a worker thread. */
    public static void commitEditor(android.content.SharedPreferences.Editor editor) {
        new Thread(new EditorCommitRunnable(editor)).start();
    }

    /** Keeps the server's name for the signed-in user as the stored login. */
    public static void saveUserName(AppPreferences prefs, String userName) {
        CmapApplication.emptyTextB = nullToEmpty(userName);
        prefs.saveCredentials();
    }

    /** "CMAP_" cache names use the package name without dots. */
    public static String formatPackageName(String packageName) {
        return nullToEmpty(packageName).replace('.', '_');
    }

    /** Country code (upper case) of the SIM, else of the network, else of the locale. */
    public static String getDeviceCountry(android.app.Activity activity) {
        String country = null;
        try {
            android.telephony.TelephonyManager tm = (android.telephony.TelephonyManager) activity.getSystemService(android.content.Context.TELEPHONY_SERVICE);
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
            country = java.util.Locale.getDefault().getCountry();
        }
        return nullToEmpty(country).toUpperCase(java.util.Locale.ROOT);
    }

    /**
     * The (licence, environment) positions of the first environment of that country in
     * CmapApplication.licenses; null when none is.
     */
    public static android.util.Pair<Integer, Integer> parseDomainRange(String country) {
        if (isBlank(country) || CmapApplication.licenses == null) {
            return null;
        }
        for (int l = 0; l < CmapApplication.licenses.size(); l++) {
            java.util.ArrayList<mc.bluewave.cmap.models.Environment> envs = CmapApplication.licenses.get(l).getEnvironments();
            if (envs == null) {
                continue;
            }
            for (int e = 0; e < envs.size(); e++) {
                if (country.trim().equalsIgnoreCase(envs.get(e).mCountry)) {
                    return new android.util.Pair<Integer, Integer>(l, e);
                }
            }
        }
        return null;
    }

    /** Not finishing (and, when asked, not destroyed). */
    public static boolean isActivityRunning(android.app.Activity activity, boolean checkDestroyed) {
        return activity != null && !activity.isFinishing() && (!checkDestroyed || !activity.isDestroyed());
    }

    /** The app's folder on the external storage when it is mounted (made when asked), else null. */
    public static String getSdCardPath(android.app.Activity activity, boolean create) {
        if (!android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            return null;
        }
        java.io.File dir = activity.getExternalFilesDir(null);
        if (dir == null) {
            return null;
        }
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    public static String getExternalStorageRoot(android.app.Activity activity) {
        return android.os.Environment.getExternalStorageDirectory().getPath();
    }

    /** The app's folder under that storage root, made when asked; "" when unusable. */
    public static String resolveStoragePath(android.app.Activity activity, String root, boolean create) {
        if (isBlank(root)) {
            return "";
        }
        java.io.File dir = new java.io.File(root, "Android/data/" + activity.getPackageName() + "/files");
        if (create && !dir.exists()) {
            dir.mkdirs();
        }
        return dir.isDirectory() ? dir.getPath() : "";
    }

    public static String getExternalStorageLabel(android.app.Activity activity) {
        return " (" + nullToEmpty(CmapApplication.storagePath) + ")";
    }

    public static String getInternalStorageLabel(android.app.Activity activity) {
        return " (" + nullToEmpty(CmapApplication.storagePath) + ")";
    }

    /** Starts the intent from this activity with a fade. */
    public static void launchIntent(android.app.Activity activity, android.content.Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Starts the intent; from a context that is not an activity, in a new task. */
    public static void startActivity(android.content.Context context, android.content.Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the server (licence and environment) choice, which answers with "label" and "url". */
    public static void startForResult(android.app.Activity activity, int requestCode) {
        activity.startActivityForResult(new android.content.Intent(activity, mc.bluewave.cmap.activities.SelectCountry_Activity.class), requestCode);
    }

    public static void openUpdatePage(android.app.Activity activity) {
        startActivity(activity, new android.content.Intent(activity, mc.bluewave.cmap.activities.UpdateVersionActivity.class));
    }

    /** The password change form: voluntary (wantChange) or required by the server. */
    public static void openPasswordChange(android.content.Context context, boolean wantChange, boolean forced) {
        android.content.Intent intent = new android.content.Intent(context, mc.bluewave.cmap.activities.Splash.class);
        intent.putExtra("password", true);
        intent.putExtra("wantchange", wantChange);
        if (forced) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(context, intent);
    }

    /** A server page before any sign-in, hosted by the main screen as its only page. */
    private static void openSignInPage(android.app.Activity activity, AppPreferences prefs, String url, String titleKey, String pageExtra, boolean finish) {
        android.content.Intent intent = new android.content.Intent(activity, mc.bluewave.cmap.activities.Main_Entry.class);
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
    public static void openStartScreen(android.app.Activity activity, AppPreferences prefs, boolean finish) {
        openSignInPage(activity, prefs, CmapApplication.domainUrl + "MobilityAuthentication.asp", "L_AuthTitle_Text", "loginPage", finish);
    }

    /** The external sign-in page. */
    public static void openAlternateScreen(android.app.Activity activity, AppPreferences prefs, boolean finish) {
        openSignInPage(activity, prefs, PushRegistrar.getAuthUrl(false), "L_AuthTitle_Text", "loginPage", finish);
    }

    /** The server's lost-password page. */
    public static void openPasswordRecovery(android.app.Activity activity, AppPreferences prefs, boolean finish) {
        openSignInPage(activity, prefs, CmapApplication.domainUrl + "MobilityProvider.asp?cmd=lostpassword", "L_LostPassword_BT_Text", "lostPwdPage", finish);
    }

    /** Opens the store page named by the config (ApplicationURLDownload), else the market page. */
    public static void startUpdate(android.app.Activity activity, AppPreferences prefs) {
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
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        } catch (Exception e) {
            showToast(activity, url);
        }
    }

    /** Ends the activity's task and takes it out of the recent apps. */
    public static void removeEntry(android.app.Activity activity, AppPreferences prefs) {
        activity.finishAndRemoveTask();
    }

    /** Asks before leaving the app; the answer Yes finishes the activity. */
    public static void showExitPrompt(android.app.Activity activity, AppPreferences prefs, boolean noTokenRegistered) {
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
    public static boolean hasActiveRequest(android.app.Activity activity, AppPreferences prefs) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showConnectionError(activity, prefs);
            activity.finish();
            return true;
        }
        return false;
    }

    public static boolean hasLaunchExtras(android.content.Intent intent) {
        return intent != null && intent.getExtras() != null && !intent.getExtras().isEmpty();
    }

    /** Drops the cached catalogues (and their files) before a reset. */
    public static void resetCatalogs(android.app.Activity activity, AppPreferences prefs, ItemCache cache) {
        if (cache != null) {
            cache.clearCache(true);
        }
        CmapApplication.catalogItemOne = null;
        CmapApplication.catalogItemTwo = null;
        CmapApplication.catalogItemThree = null;
        CmapApplication.catalogItemFour = null;
        CmapApplication.catalogItemFive = null;
        CmapApplication.catalogItemSix = null;
    }

    /** Forgets every stored value and the server session. */
    public static void clearSessionState(android.app.Activity activity, AppPreferences prefs) {
        prefs.clearAll();
        NetworkUtils.clearAll(activity);
    }

    /** A root start that never got its configuration leaves no half session behind. */
    public static void cleanupSession(android.app.Activity activity, AppPreferences prefs) {
        NetworkUtils.clearAll(activity);
        NetworkUtils.resetLoginState();
    }

    /** Empties the catalogue cache, its files too when asked. */
    public static void clearItemCache(ItemCache cache, boolean deleteFiles) {
        cache.clearCache(deleteFiles);
    }

    /** Forgets what the sign-in was resuming (saved state, pending intent). */
    public static void clearPendingFlow(android.app.Activity activity) {
        CmapApplication.savedState = null;
        CmapApplication.launchIntent = null;
        CmapApplication.launchContext = null;
    }

    /** Signs out: the server session cookies go, and a classic password is forgotten unless kept. */
    public static void handleLogout(android.app.Activity activity, AppPreferences prefs) {
        NetworkUtils.logout(activity, prefs);
        NetworkUtils.resetLoginState();
        if (!prefs.getStayConnected(true)) {
            CmapApplication.emptyTextC = "";
        }
    }

    /** A tag-rule change makes the next screens rebuild from the new user. */
    public static void resetUserState() {
        CmapApplication.userDataSynced = false;
        CmapApplication.launchIntent = null;
    }

    /** Web sign-in state: the APAL cookie is dropped when signed out. */
    public static void setWebLogin(android.content.Context context, boolean signedIn) {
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
            android.content.Context context = CmapApplication.instance;
            String installed = getPackageInfo(context).versionName;
            return new mc.bluewave.cmap.models.Version(CmapApplication.applicationConfig.getMinVersion()).compareTo(new mc.bluewave.cmap.models.Version(installed)) > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** Lays the activity's views out again (after a rotation or a text change). */
    public static void refreshLayout(android.app.Activity activity) {
        android.view.View root = activity.getWindow().getDecorView();
        root.requestLayout();
        root.invalidate();
    }

    /** Applies the stored language to the activity's resources. */
    public static void applyLocale(android.app.Activity activity) {
        AppPreferences prefs = AppPreferences.getInstance(activity);
        String id = prefs.getLanguageKey().getID();
        if (isBlank(id)) {
            return;
        }
        java.util.Locale locale = new java.util.Locale(id.toLowerCase(java.util.Locale.ROOT));
        android.content.res.Configuration config = new android.content.res.Configuration(activity.getResources().getConfiguration());
        config.setLocale(locale);
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }

    /** The connection message, as a toast. */
    public static void showConnectionError(android.content.Context context, AppPreferences prefs) {
        showToast(context, localize(context, prefs, "L_No_Conn_Text"));
    }

    public static void showToast(android.content.Context context, String message) {
        if (context != null && !isEmpty(message)) {
            android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_LONG).show();
        }
    }

    /** The app cannot start without its configuration: says so and goes back to the start. */
    public static void showFatalError(android.app.Activity activity) {
        showToast(activity, localize(activity, AppPreferences.getInstance(activity), "L_ConnectionFail_Text"));
        restartApp(activity);
    }

    public static void showInitError(android.app.Activity activity) {
        showFatalError(activity);
    }

    public static void showPasswordChanged(android.app.Activity activity) {
        showToast(activity, localize(activity, AppPreferences.getInstance(activity), "L_ChangePass_OK_Text"));
    }

    /** Brings the keyboard back to the focused field so the form can be filled again. */
    public static void showRetry(android.app.Activity activity) {
        android.view.View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((android.view.inputmethod.InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(focus, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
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
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(
                "<" + flag + ">\\s*([^<]*?)\\s*</" + flag + ">|\\b" + flag + "\\s*=\\s*\"([^\"]*)\"",
                ignoreCase ? java.util.regex.Pattern.CASE_INSENSITIVE : 0).matcher(xml);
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
    public static String toDisplayString(mc.bluewave.cmap.models.CatalogItem catalog) {
        return catalog == null ? "null" : "Catalog[" + (catalog.getItems() == null ? 0 : catalog.getItems().size()) + " items]";
    }

    /** Reloads the labels and the catalogue in the new language through the sign-in screen. */
    public static void restartSession(android.content.Context context) {
        android.content.Intent intent = new android.content.Intent(context, mc.bluewave.cmap.activities.UserAccount_Activity.class);
        intent.putExtra("Settings", true);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(context, intent);
    }

    /** Clears every file and stored value of the app (manage space). */
    public static void resetSpaceData(android.app.Activity activity, AppPreferences prefs, ItemCache cache) {
        cache.clearCache(true);
        prefs.clearAll();
        NetworkUtils.clearAll(activity);
        deleteTree(activity.getFilesDir());
        deleteTree(activity.getCacheDir());
        java.io.File ext = activity.getExternalFilesDir(null);
        if (ext != null) {
            deleteTree(ext);
        }
    }

    private static void deleteTree(java.io.File file) {
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                deleteTree(child);
                child.delete();
            }
        }
    }

    /** Shows the downloaded splash image (splash.png in the app's files) on the splash screen. */
    public static void reloadSplash(android.content.Context context) {
        if (context instanceof android.app.Activity) {
            ((android.app.Activity) context).runOnUiThread(new SplashImageRunnable((android.app.Activity) context));
        }
    }

    /** Leaving a screen stops the request it left in flight. */
    public static void stopLoader(android.app.Activity activity, AppPreferences prefs, ItemCache cache) {
        stopWorker(CmapApplication.pendingRequest);
        CmapApplication.pendingRequest = null;
    }

    /** The splash screen's look: the downloaded splash image, else the app's own. */
    public static void applyTheme(android.app.Activity activity) {
        new SplashImageRunnable(activity).run();
    }

    /**
     * Writes a downloaded body to the app's files under that name; "Download_OK", or "CONN_KO"
     * when it cannot be written. Mode 1 (documents) keeps a failed body out of the cache.
     */
    public static String saveDownload(android.content.Context context, AppPreferences prefs, com.squareup.okhttp.ResponseBody body, String fileName, int resizeMode) {
        java.io.File file = new java.io.File(context.getFilesDir(), fileName);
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
    public static String getItemTag(mc.bluewave.cmap.models.Item item, String kind) {
        return toFileName(item.getURLSuffix()) + kind;
    }

    public static String buildTag(mc.bluewave.cmap.models.Item item, String kind) {
        return getItemTag(item, kind);
    }

    /** The icon file CatalogLoader downloads for the item, as CatalogXmlHandler names it; "" when the item has none. */
    private static String iconFileName(mc.bluewave.cmap.models.Item item) {
        if (nullToEmpty(item.getItemType()).startsWith("image")) {
            String version = nullToEmpty(item.getItemVersion());
            return fileNameFromUrl(CmapApplication.domainUrl + "dcview.asp?DocumentID=" + item.getURLSuffix()) + (version.equals("") ? "" : "_" + version);
        }
        return isEmpty(item.getItemLargeIcon()) ? "" : fileNameFromUrl(CmapApplication.domainUrl + item.getItemLargeIcon());
    }

    private static synchronized android.util.LruCache<String, android.graphics.Bitmap> iconCache() {
        if (CmapApplication.bitmapCache == null) {
            CmapApplication.bitmapCache = new android.util.LruCache<String, android.graphics.Bitmap>(8 * 1024 * 1024) {
                @Override
                protected int sizeOf(String key, android.graphics.Bitmap value) {
                    return value.getByteCount();
                }
            };
        }
        return CmapApplication.bitmapCache;
    }

    /** Loads the item's icon (its inline base64 data, else its downloaded file) into the icon cache under the tag. */
    public static void applyItemTag(android.content.Context context, mc.bluewave.cmap.models.Item item, String tag) {
        if (isEmpty(tag) || item == null || iconCache().get(tag) != null) return;
        android.graphics.Bitmap bitmap = null;
        try {
            if (!isEmpty(item.getBase64_ItemIcon())) {
                byte[] data = android.util.Base64.decode(item.getBase64_ItemIcon(), android.util.Base64.DEFAULT);
                bitmap = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
            } else if (!isEmpty(iconFileName(item))) {
                java.io.File file = new java.io.File(context.getFilesDir(), iconFileName(item));
                if (file.exists()) bitmap = android.graphics.BitmapFactory.decodeFile(file.getPath());
            }
        } catch (Exception e) {
            log("[Icon]", "" + e.getMessage());
        }
        if (bitmap != null) iconCache().put(tag, bitmap);
    }

    public static void applyTag(android.content.Context context, mc.bluewave.cmap.models.Item item, String tag) {
        applyItemTag(context, item, tag);
    }

    /** The cached icon under the tag, or null. */
    public static android.graphics.Bitmap loadCachedBitmap(String tag) {
        return isEmpty(tag) ? null : iconCache().get(tag);
    }

    public static android.graphics.Bitmap loadBitmap(String tag) {
        return loadCachedBitmap(tag);
    }

    public static void clearBitmaps() {
        if (CmapApplication.bitmapCache != null) CmapApplication.bitmapCache.evictAll();
    }

    /** The icon drawn for an item of that type when it has none of its own. */
    public static android.graphics.Bitmap getDefaultItemIcon(android.content.Context context, String type) {
        String t = nullToEmpty(type).toLowerCase(java.util.Locale.ROOT);
        int res = com.jalneno.gr.R.drawable.type_document;
        if (t.contains("list") || t.equals("launcher")) res = com.jalneno.gr.R.drawable.type_list;
        else if (t.startsWith("image")) res = com.jalneno.gr.R.drawable.type_image;
        else if (t.startsWith("video")) res = com.jalneno.gr.R.drawable.type_video;
        else if (t.endsWith("pdf")) res = com.jalneno.gr.R.drawable.type_pdf;
        else if (t.startsWith("map")) res = com.jalneno.gr.R.drawable.type_map;
        else if (t.equals("sqlv")) res = com.jalneno.gr.R.drawable.type_sqlv;
        else if (t.startsWith("flipv")) res = com.jalneno.gr.R.drawable.type_flipview;
        return android.graphics.BitmapFactory.decodeResource(context.getResources(), res);
    }

    public static android.graphics.Bitmap defaultIcon(android.content.Context context, String type) {
        return getDefaultItemIcon(context, type);
    }

    /** A bitmap with the text written on it in white, for the fast bar's HOME, Launcher and INDEX. */
    public static android.graphics.Bitmap createLabelBitmap(String text) {
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(android.graphics.Color.WHITE);
        paint.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        paint.setTextSize(28);
        int width = (int) Math.ceil(paint.measureText(text)) + 8;
        android.graphics.Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(width, 1), metrics.bottom - metrics.top + 8, android.graphics.Bitmap.Config.ARGB_8888);
        new android.graphics.Canvas(bitmap).drawText(text, 4, 4 - metrics.top, paint);
        return bitmap;
    }

    /** The bitmap's opaque parts in the fast bar's caption colour (the button font colour). */
    public static android.graphics.Bitmap tintBitmap(android.content.Context context, android.graphics.Bitmap source) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(source.getWidth(), source.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColorFilter(new android.graphics.PorterDuffColorFilter(CmapApplication.applicationConfig.getButtonFontColor(), android.graphics.PorterDuff.Mode.SRC_IN));
        new android.graphics.Canvas(bitmap).drawBitmap(source, 0, 0, paint);
        return bitmap;
    }

    /** The signed-in user's picture, kept by the sign-in under the user's login; null when there is none. */
    public static android.graphics.Bitmap loadUserPicture(android.content.Context context) {
        java.io.File file = new java.io.File(context.getFilesDir(), toFileName(CmapApplication.loginName) + "_picture");
        return file.exists() ? android.graphics.BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /** The local file name of a video or PDF document: its suffix, version and type extension. */
    public static String itemPath(mc.bluewave.cmap.models.Item item) {
        String type = nullToEmpty(item.getItemType());
        String version = nullToEmpty(item.getItemVersion());
        return toFileName(item.getURLSuffix()) + (version.equals("") ? "" : "_" + version) + "." + type.substring(type.lastIndexOf('/') + 1);
    }

    public static String buildFileName(mc.bluewave.cmap.models.Item item, String url) {
        return itemPath(item);
    }

    /** The path of the downloaded file, or "" when it is not there (downloads go to the app's files directory). */
    public static String resolveLocalPath(android.content.Context context, String fileName) {
        java.io.File file = new java.io.File(context.getFilesDir(), nullToEmpty(fileName));
        return !isEmpty(fileName) && file.exists() ? file.getPath() : "";
    }

    /**
     * Opens the local file (through the FileProvider) with the application the system has for its
     * type; false when there is none.
     */
    public static boolean openFile(android.content.Context context, android.net.Uri uri, String mimeType) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(shareableUri(context, uri), mimeType);
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) return false;
        startIntent(context, intent);
        return true;
    }

    /** Starts the activity; from a non-activity context as a new task. */
    public static void startIntent(android.content.Context context, android.content.Intent intent) {
        if (!(context instanceof android.app.Activity)) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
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

    public static boolean isEmptyCatalog(mc.bluewave.cmap.models.CatalogItem catalog) {
        return isEmpty(catalog);
    }

    /** Marks whether the catalogue in the cache is complete (false while it is being downloaded again). */
    public static void setCacheState(ItemCache cache, boolean ready) {
        CmapApplication.catalogReady = ready;
    }

    public static void commitEdits(android.content.SharedPreferences.Editor editor) {
        editor.commit();
    }

    public static void deleteRecursively(java.io.File file) {
        if (file == null || !file.exists()) return;
        java.io.File[] children = file.listFiles();
        if (children != null) for (java.io.File child : children) deleteRecursively(child);
        if (!file.delete()) log("[Delete]", "kept " + file.getPath());
    }

    /** Deletes the listed files (names in the app's files directory, or full paths). */
    public static void deleteFiles(java.util.ArrayList<String> names) {
        if (isEmpty(names) || CmapApplication.appContext == null) return;
        for (String name : names) {
            java.io.File file = name.startsWith("/") ? new java.io.File(name) : new java.io.File(CmapApplication.appContext.getFilesDir(), name);
            deleteRecursively(file);
        }
    }

    public static java.io.File getExternalFilesDir(android.app.Activity activity, boolean create) {
        java.io.File dir = activity.getExternalFilesDir(null);
        if (dir != null && create && !dir.exists() && !dir.mkdirs()) log("[Files]", "cannot create " + dir.getPath());
        return dir;
    }

    /** Deletes the web view's cache and the pages kept offline. */
    public static void clearWebCache(android.content.Context context) {
        deleteRecursively(context.getCacheDir());
        deleteRecursively(new java.io.File(context.getFilesDir(), "webcache"));
    }

    /** The views under the group (itself included) whose tag equals the given one. */
    public static java.util.ArrayList<android.view.View> findViews(android.view.View root, String tag) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<android.view.View>();
        if (root == null) return found;
        if (tag != null && tag.equals(root.getTag())) found.add(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) found.addAll(findViews(group.getChildAt(i), tag));
        }
        return found;
    }

    /** The sign-in placeholder page of a document that needs authentication (flip view): its message and, with button, an AUTHENTICATE button that opens it. */
    public static android.support.v4.app.Fragment newAuthFragment(android.content.Context context, mc.bluewave.cmap.models.Item item, String group, String message, boolean button, String buttonText) {
        android.os.Bundle args = new android.os.Bundle();
        args.putString("message", message);
        args.putBoolean("button", button);
        args.putString("buttonTxt", buttonText);
        args.putString("URL_Suffix", item.getURLSuffix());
        args.putString("title", item.getItemCaption());
        args.putString("analytic_tag", AnalyticsTracker.joinPath(group, item.getItemCaption()));
        android.support.v4.app.Fragment fragment = new AuthDocumentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** A dimension resource in pixels (the header's button widths). */
    public static int toPixels(android.content.Context context, int dimenId) {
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
    public static void restartApp(android.app.Activity activity) {
        restartAt(activity, new android.content.Intent(activity, mc.bluewave.cmap.activities.StartManager.class));
    }

    public static void redirectToLogin(android.app.Activity activity) {
        if (activity != null) restartApp(activity);
    }

    public static void handleInvalidSession(android.app.Activity activity) {
        redirectToLogin(activity);
    }

    /** Back on the sign-in page shown in the main screen: ask before leaving, or leave. */
    public static void handleLoginBack(android.app.Activity activity, AppPreferences settings, boolean confirm) {
        if (confirm) confirmExit(activity, settings);
        else activity.finish();
    }

    /** Asks whether to leave the app; yes finishes the screen. */
    public static void confirmExit(final android.app.Activity activity, AppPreferences settings) {
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity)
                .setTitle(localize(activity, settings, "L_ExitTitleDg_Text"))
                .setMessage(localize(activity, settings, "L_ExitMsgDg_Text"))
                .setNegativeButton(localize(activity, settings, "L_No_Text"), null)
                .setPositiveButton(localize(activity, settings, "L_Yes_Text"), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface d, int which) {
                        activity.finish();
                    }
                })
                .create();
        dialog.show();
        ViewStyler.styleDialog(activity, dialog, true, false);
    }

    /** Closes the signed-in session of a screen that is going away (FinishActivityDialog asks for it). */
    public static void clearSession(android.app.Activity activity, AppPreferences settings) {
        CmapApplication.flagTwentyOne = false;
        NetworkUtils.clearAll(activity);
    }

    /** True when the main screen can no longer rely on its data: the session is gone. */
    public static boolean isStale(android.content.Context context, AppPreferences settings) {
        return !isSessionValid(settings);
    }

    /** True when the user's tags changed since the layout was built. */
    public static boolean needsUpdate(AppPreferences settings) {
        return CmapApplication.tagRulesChanged;
    }

    /** Rebuilds the main layout for the user's tags: catalogues reloaded, fast bar, side menu and dashboard again. */
    public static void applyLayout(android.app.Activity activity, AppPreferences settings, ItemCache cache, ItemActionHandler opener) {
        CmapApplication.tagRulesChanged = false;
        CmapApplication.launchIntent = null;
        cache.reloadCatalogs();
        CmapApplication.flagFifteen = true;
        buildMainLayout(activity, null, settings, cache, opener);
        ViewStyler.setupSideMenu(activity, settings, cache, opener, false);
    }

    /** Opens the item the user signed in for, past its authenticate rule. */
    public static void openItem(android.app.Activity activity, AppPreferences settings, ItemCache cache, ItemActionHandler opener) {
        mc.bluewave.cmap.models.Item item = CmapApplication.currentItem;
        CmapApplication.flagEighteen = false;
        CmapApplication.currentItem = null;
        opener.openBypassingAuth(item, CmapApplication.lastTitle);
    }

    /** The fast bar, built again (after a change of the user's tags). */
    public static android.widget.RelativeLayout createOverlay(android.app.Activity activity, android.support.v4.app.Fragment fragment, AppPreferences settings, ItemActionHandler opener, ItemCache cache) {
        return buildMainLayout(activity, fragment, settings, cache, opener);
    }

    /** Builds the fast bar at the bottom of the main layout (sculiste): default shortcuts and the fast-bar items. */
    public static android.widget.RelativeLayout buildMainLayout(android.app.Activity activity, android.support.v4.app.Fragment fragment, AppPreferences settings, ItemCache cache, ItemActionHandler opener) {
        android.widget.RelativeLayout bar = (android.widget.RelativeLayout) activity.findViewById(ViewIds.sculiste);
        if (bar == null) return null;
        bar.removeAllViews();
        if (CmapApplication.applicationConfig.isFastBarActivated()) {
            cache.getFastBarCatalog();
            new FooterLoader(activity, fragment, settings, cache, opener, bar).run();
            bar.setVisibility(android.view.View.VISIBLE);
        } else {
            bar.setVisibility(android.view.View.GONE);
        }
        return bar;
    }

    /** Kept when the main screen stops: the list of cache files to delete. */
    public static void saveState(android.app.Activity activity, AppPreferences settings, ItemCache cache) {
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
    public static boolean shouldBlockTouch(android.view.MotionEvent event) {
        return CmapApplication.isLoading;
    }

    /** A screen Back passes over: a sign-in placeholder for a document (AuthDocumentFragment). */
    public static boolean shouldSkip(android.support.v4.app.Fragment fragment) {
        return fragment instanceof AuthDocumentFragment;
    }

    /** The inactivity timer starts again instead of closing the screen while the offline documents are being cached (WebCacheManager's run). */
    public static boolean isBackgroundable(android.app.Activity activity) {
        return CmapApplication.flagFourteen;
    }

    /** Arguments of the search results list. */
    public static android.os.Bundle createQueryArguments() {
        android.os.Bundle args = new android.os.Bundle();
        args.putString("URL_Suffix", "URL_Query");
        args.putString("title", "Query Results");
        args.putString("type", "list");
        args.putBoolean("fromQuery", true);
        args.putBoolean("HeaderVisible", true);
        args.putBoolean("isHomeScreen", false);
        return args;
    }

    /** Keeps the query for the search suggestions. */
    public static void recordSearch(android.content.Context context, String query) {
        String authority = isEmpty(CmapApplication.searchAuthority) ? context.getPackageName() + ".SearchProvider" : CmapApplication.searchAuthority;
        new android.provider.SearchRecentSuggestions(context, authority, android.content.SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES).saveRecentQuery(query, null);
    }

    public static void populateList(android.app.Activity activity, AppPreferences settings, java.util.ArrayList<mc.bluewave.cmap.models.Item> items, android.widget.ListView listView, boolean simple) {
        createItemListAdapter(activity, settings, items, listView, simple, "");
    }

    /** The catalogue list's adapter: rows with caption (the label highlighted), description and icon as configured; a simple list has no icons. */
    public static ItemListAdapter<mc.bluewave.cmap.models.Item> createItemListAdapter(android.app.Activity activity, AppPreferences settings, java.util.ArrayList<mc.bluewave.cmap.models.Item> items, android.widget.ListView listView, boolean simple, String label) {
        mc.bluewave.cmap.models.ApplicationConfig config = settings.getApplicationConfig();
        ItemListAdapter<mc.bluewave.cmap.models.Item> adapter = new ItemListAdapter<mc.bluewave.cmap.models.Item>(activity, settings, null, "item-list",
                !simple && config.isItemListIcon(), config.isItemListDescription(), nullToEmpty(label));
        for (mc.bluewave.cmap.models.Item item : items) {
            String tag = getItemTag(item, "cn");
            applyItemTag(activity, item, item.getURLSuffix() + "_" + tag);
            adapter.add(item, tag);
        }
        listView.setAdapter(adapter);
        return adapter;
    }

    /** Shows the fragment in the main screen, or opens a main screen for it. */
    public static void replaceFragment(android.content.Context context, android.support.v4.app.Fragment fragment) {
        if (context instanceof FragmentNavigator) {
            ((FragmentNavigator) context).onFragmentShown(fragment);
        } else {
            android.content.Intent intent = new android.content.Intent(context, mc.bluewave.cmap.activities.Main_Entry.class);
            if (fragment.getArguments() != null) intent.putExtras(fragment.getArguments());
            startIntent(context, intent);
        }
    }

    public static void openFragment(android.content.Context context, android.support.v4.app.Fragment fragment) {
        replaceFragment(context, fragment);
    }

    /** The main screen on the start page the configuration names (home, launcher or index). */
    public static android.content.Intent buildLaunchIntent(android.content.Context context, AppPreferences settings, ItemCache cache) {
        mc.bluewave.cmap.models.ApplicationConfig config = settings.getApplicationConfig();
        android.content.Intent intent = new android.content.Intent(context, mc.bluewave.cmap.activities.Main_Entry.class);
        mc.bluewave.cmap.models.Item home = cache.getHomeItem();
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
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /** The dashboard to open after sign-in; null (the caller then just closes) when no catalogue was ever loaded. */
    public static android.content.Intent buildDashboardIntent(android.app.Activity activity, AppPreferences settings, ItemCache cache) {
        return cache.hasData() ? buildLaunchIntent(activity, settings, cache) : null;
    }

    /** Back to the start page. */
    public static void goHome(android.content.Context context) {
        AppPreferences settings = AppPreferences.getInstance(context);
        context.startActivity(buildLaunchIntent(context, settings, new ItemCache(context)));
    }

    /** The launcher (dashboard) screen. */
    public static void goToLauncher(android.content.Context context) {
        AppPreferences settings = AppPreferences.getInstance(context);
        if ("launcher".equalsIgnoreCase(settings.getApplicationConfig().getStartMode())) {
            goHome(context);
            return;
        }
        android.os.Bundle args = new android.os.Bundle();
        args.putString("type", "launcher");
        args.putString("title", localize(context, settings, "L_Launcher_Text"));
        args.putBoolean("isHomeScreen", false);
        android.support.v4.app.Fragment fragment = new DashboardFragment();
        fragment.setArguments(args);
        replaceFragment(context, fragment);
    }

    /** The index: the list of the mobility catalogue's first item. */
    public static void goToIndex(android.content.Context context) {
        AppPreferences settings = AppPreferences.getInstance(context);
        android.os.Bundle args = new android.os.Bundle();
        args.putString("type", "list");
        args.putString("URL_Suffix", "index");
        args.putString("title", localize(context, settings, "L_Index_Text"));
        args.putBoolean("isHomeScreen", false);
        android.support.v4.app.Fragment fragment = new CatalogListFragment();
        fragment.setArguments(args);
        replaceFragment(context, fragment);
    }

    // Menu entries: home, launcher, index, notifications

    public static mc.bluewave.cmap.models.Item createHomeItem(android.content.Context context, AppPreferences settings) {
        mc.bluewave.cmap.models.Item item = new mc.bluewave.cmap.models.Item(localize(context, settings, "L_HomeTitle_Text"), com.jalneno.gr.R.drawable.home, "", new HomeClickListener(context));
        item.setURLSuffix("home");
        return item;
    }

    public static mc.bluewave.cmap.models.Item createLauncherItem(final android.content.Context context, AppPreferences settings) {
        mc.bluewave.cmap.models.Item item = new mc.bluewave.cmap.models.Item(localize(context, settings, "L_Launcher_Text"), com.jalneno.gr.R.drawable.dashbord, "", new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ViewStyler.closeActionsMenu();
                goToLauncher(context);
            }
        });
        item.setURLSuffix("launcher");
        return item;
    }

    public static mc.bluewave.cmap.models.Item createIndexItem(final android.content.Context context, AppPreferences settings) {
        mc.bluewave.cmap.models.Item item = new mc.bluewave.cmap.models.Item(localize(context, settings, "L_Index_Text"), com.jalneno.gr.R.drawable.index, "", new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ViewStyler.closeActionsMenu();
                goToIndex(context);
            }
        });
        item.setURLSuffix("index");
        return item;
    }

    public static mc.bluewave.cmap.models.Item getHomeItem(android.content.Context context, AppPreferences settings) {
        return createHomeItem(context, settings);
    }

    public static mc.bluewave.cmap.models.Item getLauncherItem(android.content.Context context, AppPreferences settings) {
        return createLauncherItem(context, settings);
    }

    public static mc.bluewave.cmap.models.Item getIndexItem(android.content.Context context, AppPreferences settings) {
        return createIndexItem(context, settings);
    }

    /** The home entry when there is a home page to go to, else null. */
    public static mc.bluewave.cmap.models.Item findHomeItem(android.content.Context context, AppPreferences settings, ItemCache cache) {
        return isHomeAvailable(settings, cache, false) ? createHomeItem(context, settings) : null;
    }

    /** A home page exists (the catalogue's home, or the launcher when it is the start page); with startPageOnly, only when home is the start mode. */
    public static boolean isHomeAvailable(AppPreferences settings, ItemCache cache, boolean startPageOnly) {
        String mode = nullToEmpty(settings.getApplicationConfig().getStartMode());
        if (startPageOnly && !mode.equalsIgnoreCase("home")) return false;
        return cache.getHomeItem() != null || (mode.equalsIgnoreCase("launcher") && !isEmpty(cache.getLauncherCatalog()));
    }

    /** The notifications entry with the count waiting. */
    public static mc.bluewave.cmap.models.Item getNotificationItem(final android.content.Context context, AppPreferences settings) {
        return new mc.bluewave.cmap.models.Item(localize(context, settings, "L_NotificationsTitle_Text") + " (" + CmapApplication.retryCount + ")", com.jalneno.gr.R.drawable.notifications,
                localize(context, settings, "L_NotificationsDesc_Text"), new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ViewStyler.closeActionsMenu();
                showEntry(context, AppPreferences.getInstance(context));
            }
        });
    }

    public static int getIconResource(String name) {
        return "index".equals(name) ? com.jalneno.gr.R.drawable.index : com.jalneno.gr.R.drawable.type_document;
    }

    /** The settings screen. */
    public static void openSettings(android.content.Context context) {
        startIntent(context, new android.content.Intent(context, mc.bluewave.cmap.activities.Setting.class));
    }

    /** The system's network settings. */
    public static void openConnectionSettings(android.content.Context context) {
        startIntent(context, new android.content.Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
    }

    /** Sign-in from an anonymous session; with finish the sign-in screen closes once done. */
    public static void openAuth(android.content.Context context, boolean finish) {
        android.content.Intent intent = new android.content.Intent(context, mc.bluewave.cmap.activities.UserAccount_Activity.class);
        intent.putExtra("LogIn", true);
        intent.putExtra("finish", finish);
        startIntent(context, intent);
    }

    /** The header's sign-in button. */
    public static void openEntry(android.content.Context context, AppPreferences settings) {
        if (NetworkUtils.isNetworkAvailable(context)) openAuth(context, false);
        else showOfflineMessage(context, settings);
    }

    /** Reset of the environment from the main menu: as cmd:resetApp. */
    public static void resetEnvironment(android.content.Context context, AppPreferences settings, ItemCache cache) {
        resetApplication(context, settings, cache);
    }

    public static void showOfflineMessage(android.content.Context context, AppPreferences settings) {
        showMessage(context, localize(context, settings, "L_No_Conn_Text"));
    }

    public static void showError(android.content.Context context, AppPreferences settings) {
        showMessage(context, localize(context, settings, "L_Error_Text"));
    }

    public static void showUnavailable(android.app.Activity activity, AppPreferences settings) {
        showMessage(activity, localize(activity, settings, "L_No_File_Text"));
    }

    /** Tells that the document is being opened. */
    public static void showLoading(android.support.v4.app.Fragment fragment) {
        android.content.Context context = fragment.getActivity();
        if (context != null) showMessage(context, localize(context, AppPreferences.getInstance(context), "L_Loading_Text"));
    }

    /** The header's connection button: online, the connection is fine; offline, the offline dialog. */
    public static void showNetworkState(android.content.Context context, boolean offline) {
        AppPreferences settings = AppPreferences.getInstance(context);
        showMessage(context, localize(context, settings, offline ? "L_No_Conn_Text" : "L_ConnOk_Text"));
    }

    /** Asks whether to open the network settings. */
    public static void showOfflineDialog(final android.content.Context context, AppPreferences settings) {
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context)
                .setTitle(localize(context, settings, "L_NoConnTitle_Text"))
                .setMessage(localize(context, settings, "L_No_Conn_Text"))
                .setNegativeButton(localize(context, settings, "L_Cancel_Text"), null)
                .setPositiveButton(localize(context, settings, "L_Settings_Text"), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface d, int which) {
                        openConnectionSettings(context);
                    }
                })
                .create();
        dialog.show();
        ViewStyler.styleDialog(context, dialog, true, false);
    }

    /** The server the app is connected to. */
    public static void showConnectionInfo(android.content.Context context, AppPreferences settings) {
        showMessage(context, nullToEmpty(settings.getEnvironmentLabel()) + "\n" + nullToEmpty(CmapApplication.domainUrl));
    }

    public static android.content.pm.PackageInfo getPackageInfo(android.content.Context context) throws android.content.pm.PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static boolean containsText(String text, String part, boolean ignoreCase) {
        if (text == null || part == null) return false;
        return ignoreCase ? text.toLowerCase(java.util.Locale.ROOT).contains(part.toLowerCase(java.util.Locale.ROOT)) : text.contains(part);
    }


    // cmd: links from the web pages (CommandDispatcher and the *Command classes)

    /** True when the link's command, from its first "cmd:", begins with the given name. */
    public static boolean matches(String url, String command, boolean ignoreCase) {
        if (url == null || command == null) return false;
        int start = (ignoreCase ? url.toLowerCase(java.util.Locale.ROOT) : url).indexOf("cmd:");
        return start >= 0 && url.regionMatches(ignoreCase, start, command, 0, command.length());
    }

    /** Hands a link the app does not run itself (unknown command, tel:, mailto:...) to the system; a title asks with a chooser. */
    public static void openExternalUrl(android.content.Context context, AppPreferences settings, String url, String chooserTitle) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        if (!isEmpty(chooserTitle)) intent = android.content.Intent.createChooser(intent, chooserTitle);
        startOrTell(context, intent);
    }

    /** Starts the intent, or tells the user that no application can open it. */
    private static void startOrTell(android.content.Context context, android.content.Intent intent) {
        if (!(context instanceof android.app.Activity)) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            android.widget.Toast.makeText(context, com.jalneno.gr.R.string.fm__noapp_dialog_message, android.widget.Toast.LENGTH_LONG).show();
        }
    }

    /** An item that is not in the catalogue: getItemByUrlSuffix gives null on an error and an empty Item on a miss. */
    public static boolean isMissing(mc.bluewave.cmap.models.Item item) {
        return item == null || isEmpty(item.getURLSuffix());
    }

    /** Back as the screen's own Back does it: the main screen pops its fragments (setBusy(true)), another activity takes a Back press. */
    public static void goBack(android.content.Context context, AppPreferences settings) {
        if (context instanceof FragmentNavigator) ((FragmentNavigator) context).setBusy(true);
        else if (context instanceof android.app.Activity) ((android.app.Activity) context).onBackPressed();
    }

    /** Asks before logging off (empty title or message: the menu's logout texts); yes logs off, no calls the wrapper back. */
    public static void showLogoutDialog(android.content.Context context, AppPreferences settings, mc.bluewave.cmap.models.CmdTransferObject.MethodsWrapper wrapper, String title, String message) {
        new CmdConfirmDialog(context, settings, isEmpty(title) ? localize(context, settings, "L_LogOutTitle_Text") : title,
                isEmpty(message) ? localize(context, settings, "L_LogOutDesc_Text") : message, localize(context, settings, "L_No_Text"), "",
                localize(context, settings, "L_Yes_Text"), wrapper, context, settings).show();
    }

    /** Starts the app again at its start screen. With logout the session (cookies, remembered password) goes first, so sign-in is asked again, or the anonymous session comes back in public mode. */
    public static void reloadApp(android.content.Context context, boolean logout) {
        android.content.Intent intent = new android.content.Intent(context, mc.bluewave.cmap.activities.StartManager.class);
        if (logout) {
            AppPreferences settings = AppPreferences.getInstance(context);
            settings.clearCookies();
            NetworkUtils.clearAll(context);
            CmapApplication.emptyTextC = "";
            settings.saveCredentials();
            intent.putExtra("LogOutPublic", CmapApplication.applicationConfig != null && "public".equalsIgnoreCase(CmapApplication.applicationConfig.getAuthenticationMode()));
        }
        restartAt(context, intent);
    }

    /** Starts the intent as a new task in place of the current screens. */
    private static void restartAt(android.content.Context context, android.content.Intent intent) {
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        if (context instanceof android.app.Activity) ((android.app.Activity) context).finish();
    }

    /** Asks, then resets the environment: catalogues and session are dropped and the server is chosen again. */
    public static void resetApplication(android.content.Context context, AppPreferences settings, ItemCache cache) {
        new ConfirmActionDialog(context, settings, localize(context, settings, "L_ResetDialogTitle_Text"),
                localize(context, settings, PushRegistrar.isAnonymousUser() ? "L_ResetDialogPublic_Msg_Text" : "L_ResetDialogPrivate_Msg_Text"),
                localize(context, settings, "L_No_Text"), "", localize(context, settings, "L_Yes_Text"), context, settings, cache).show();
    }

    /** Leaves the signed-in state for the sign-in screen (LogIn); with all, every stored setting goes too. */
    public static void clearAppData(android.content.Context context, boolean all) {
        NetworkUtils.clearAll(context);
        if (all) AppPreferences.getInstance(context).clearAll();
        restartAt(context, new android.content.Intent(context, mc.bluewave.cmap.activities.StartManager.class).putExtra("LogIn", !all));
    }

    /** Drops what a failed command may have left pending: the login in progress and the intent kept for after sign-in. */
    public static void resetSession(android.content.Context context, AppPreferences settings) {
        NetworkUtils.resetLoginState();
        NetworkUtils.clearContexts();
    }

    /** Calls the number (the dialer when the call right is not granted); nothing for an empty number. */
    public static void dialPhone(android.content.Context context, AppPreferences settings, String number) {
        if (isEmpty(number)) return;
        boolean canCall = context.checkCallingOrSelfPermission(android.Manifest.permission.CALL_PHONE) == android.content.pm.PackageManager.PERMISSION_GRANTED;
        startOrTell(context, new android.content.Intent(canCall ? android.content.Intent.ACTION_CALL : android.content.Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + android.net.Uri.encode(number))));
    }

    /** True when the phone state may be read; when not and request is set, asks for it. */
    public static boolean hasPhonePermission(android.app.Activity activity, boolean request) {
        boolean granted = activity.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == android.content.pm.PackageManager.PERMISSION_GRANTED;
        if (!granted && request) activity.requestPermissions(new String[]{android.Manifest.permission.READ_PHONE_STATE}, 8);
        return granted;
    }

    /** Asks the screens to refresh when they come back: the flip view rebuilds its pages, the web page reloads. */
    public static void refreshNavigation(android.content.Context context, boolean rebuild, boolean reload) {
        CmapApplication.rebuildPending = rebuild;
        CmapApplication.reloadPending = reload;
        CmapApplication.resumeCheckPending = true;
    }

    /** Back to the app's start without asking: the user's catalogues (which follow the user's tags) are dropped, then the session, and sign-in starts again. */
    public static void logout(android.content.Context context, AppPreferences settings, ItemCache cache) {
        cache.clearCache(false);
        reloadApp(context, true);
    }

    /** The activity behind the context (a page's context is its top activity), or null. */
    public static android.app.Activity getActivity(android.content.Context context) {
        android.content.Context c = applicationContext(context);
        return c instanceof android.app.Activity ? (android.app.Activity) c : null;
    }

    /** After a confirmed reset: every stored value and the server session are forgotten, and the app starts again at the server choice. */
    public static void applySettings(android.content.Context context, AppPreferences settings) {
        clearSessionState((android.app.Activity) context, settings);
        reloadApp(context, false);
    }

    /** The server's profile page (a web page item), which the server asks the user to complete; when forced, without the app menu. */
    public static void openProfileEditor(android.content.Context context, AppPreferences settings, boolean forced) {
        android.os.Bundle args = new android.os.Bundle();
        args.putString("Item_URL", CmapApplication.domainUrl + "MobilityProvider.asp?cmd=updateprofile");
        args.putString("title", localize(context, settings, "L_UpdateProfileWebTitle_Text"));
        args.putBoolean("externe", false);
        args.putBoolean("appMenu", !forced);
        android.support.v4.app.Fragment fragment = new HtmlViewWrapper();
        fragment.setArguments(args);
        replaceFragment(getRootContext(context), fragment);
    }

    // ---- Web pages, cache, downloads, media, report wizard, album and video ----

    public static boolean containsText(String text, String part) {
        return containsText(text, part, false);
    }

    public static void showConnectionError(android.content.Context context) {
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
    public static void redirectToStart(android.app.Activity activity) {
        restartApp(getActivity(activity));
    }

    /** A page that lost its web view: without settings the app starts again, else it is logged. */
    public static void handleError(android.app.Activity activity, AppPreferences prefs) {
        if (!isSettingsReady(prefs)) {
            redirectToStart(activity);
        } else {
            logError("[HTML]", "page not available in " + activity.getClass().getSimpleName());
        }
    }

    /** The activity at the root of the context (the host of embedded activities). */
    public static android.content.Context getRootContext(android.content.Context context) {
        return applicationContext(context);
    }

    public static android.content.Context getAppContext(android.content.Context context) {
        return applicationContext(context);
    }

    /**
     * Starts the intent from the root activity, whose onActivityResult hands the result to the
     * shown page (Main_Entry to its content fragment, the wrapper to its activity).
     */
    public static void startActivityForResult(android.content.Context context, android.content.Intent intent, int requestCode) {
        android.content.Context root = getRootContext(context);
        if (root instanceof android.app.Activity) {
            ((android.app.Activity) root).startActivityForResult(intent, requestCode);
        } else {
            startIntent(context, intent);
        }
    }

    public static void showAlert(android.app.Activity activity, String message) {
        if (activity != null) {
            new PromptDialog(activity, AppPreferences.getInstance(activity), "", message, "", "",
                    activity.getString(android.R.string.ok)).show();
        }
    }

    public static void showNoNetwork(android.content.Context context, AppPreferences prefs) {
        showToast(context, localize(context, prefs, "L_No_Conn_Text"));
    }

    public static void showNetworkError(android.content.Context context, AppPreferences prefs) {
        showNoNetwork(context, prefs);
    }

    /** The message of a page that could not be loaded: offline, or a server error. */
    public static String getErrorMessage(android.content.Context context, AppPreferences prefs) {
        return localize(context, prefs, NetworkUtils.isNetworkAvailable(context) ? "L_Error_Text" : "L_No_Conn_Text");
    }

    /** Replaces the container's views with the message (HTML), in the configured font colour. */
    public static void showErrorView(android.app.Activity activity, AppPreferences prefs, android.view.ViewGroup container, String message) {
        if (container != null) {
            runOnUiThread(new HtmlMessageUpdater(container, activity, prefs, message), activity);
        }
    }

    private static String htmlEscape(String text) {
        return nullToEmpty(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The page shown in a web view when there is nothing to show: the "no connection" text. */
    public static String getDefaultHtml(android.content.Context context, AppPreferences prefs) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body><p>"
                + htmlEscape(localize(context, prefs, "L_No_Conn_Text")) + "</p></body></html>";
    }

    /** The page shown in place of one that failed to load, with the web view's description. */
    public static String describeError(android.content.Context context, String description) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body><h3>"
                + htmlEscape(localize(context, prefs, "L_Error_Text")) + "</h3><p>" + htmlEscape(description)
                + "</p></body></html>";
    }

    /** The host of the server, as the web pages of the same server name it. */
    public static String getBaseHost(android.content.Context context, AppPreferences prefs) {
        if (isEmpty(CmapApplication.domainUrl) && prefs != null) {
            prefs.getBaseUrl();
        }
        return WebCacheManager.getHost2(nullToEmpty(CmapApplication.domainUrl));
    }

    /** A page of another server: a new web page item with its own header. */
    public static void openExternal(android.content.Context context, String url, boolean showHeader, String analyticTag) {
        android.os.Bundle args = new android.os.Bundle();
        args.putString("Item_URL", url);
        args.putBoolean("externe", true);
        args.putBoolean("HeaderVisible", showHeader);
        args.putString("title", WebCacheManager.getHost2(url));
        args.putString("analytic_tag", analyticTag);
        android.support.v4.app.Fragment fragment = new HtmlViewWrapper();
        fragment.setArguments(args);
        replaceFragment(getRootContext(context), fragment);
    }

    /**
     * Replaces the report wizard (oldWrapper) with its result: inside a flip view the page is
     * swapped there, otherwise the result becomes the main screen's content.
     */
    public static void showFragment(android.app.Activity activity, ActivityWrapper oldWrapper, android.support.v4.app.Fragment fragment, boolean inFlip) {
        android.content.Context root = getRootContext(activity);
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
    public static void releaseMemory(android.app.Activity activity) {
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
            s = java.net.URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            log("[File Name]", "" + e.getMessage());
        }
        return isBlank(s) ? defaultName : s;
    }

    /** The name a page download is saved under: the URL's file name, with the type's extension. */
    public static String getFileName(String url, String mimeType) {
        String name = toFileName(fileName(url, "download"));
        String ext = android.webkit.MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (!isEmpty(ext) && !name.toLowerCase(java.util.Locale.ROOT).endsWith("." + ext)) {
            name = name + "." + ext;
        }
        return name;
    }

    /** The directory (made if missing) of the app's files for the given use, e.g. "WebCache". */
    public static String getCacheDir(android.content.Context context, String name) {
        java.io.File dir = new java.io.File(context.getFilesDir(), nullToEmpty(name).toLowerCase(java.util.Locale.ROOT));
        if (!dir.exists() && !dir.mkdirs()) {
            log("[Files]", "cannot create " + dir.getPath());
        }
        return dir.getPath();
    }

    /** Where a file downloaded from a page is kept. */
    public static java.io.File getDownloadFile(android.app.Activity activity, String fileName) {
        return new java.io.File(getCacheDir(activity, "Downloads"), fileName);
    }

    /** Where an attachment of a mail is fetched to. */
    public static java.io.File resolveFile(android.app.Activity activity, String fileName) {
        return new java.io.File(getCacheDir(activity, "Attachments"), toFileName(fileName));
    }

    /** The path of the item's file in the app's files, or "" when it has not been downloaded. */
    public static String resolveFilePath(android.content.Context context, String fileName) {
        return resolveLocalPath(context, fileName);
    }

    /** The file the item's document (video, pdf) is downloaded to. */
    public static String getItemFileName(mc.bluewave.cmap.models.Item item) {
        return itemPath(item);
    }

    /** The picture file of an image item, as the catalogue download names it. */
    public static String getItemFileName(mc.bluewave.cmap.models.Item item, String tag) {
        return iconFileName(item);
    }

    /** A content Uri other apps may read, through the app's FileProvider. */
    public static android.net.Uri getFileUri(android.content.Context context, java.io.File file) {
        return android.support.v4.content.FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** The file's content Uri when the Uri is a file of the app; other Uris unchanged. */
    private static android.net.Uri shareableUri(android.content.Context context, android.net.Uri uri) {
        if (uri != null && "file".equals(uri.getScheme())) {
            try {
                return getFileUri(context, new java.io.File(uri.getPath()));
            } catch (IllegalArgumentException e) {
                log("[FileProvider]", "" + e.getMessage());
            }
        }
        return uri;
    }

    /** Downloads the image to the app's files under the id (replacing it when forced). */
    public static void downloadImage(android.content.Context context, String url, String id, boolean replace) {
        java.io.File file = new java.io.File(context.getFilesDir(), toFileName(id));
        if (file.exists() && !replace) {
            return;
        }
        try {
            com.squareup.okhttp.Response response = HttpClientWrapper.get(url);
            if (response != null && response.body() != null) {
                writeStream(file, response.body().byteStream());
            }
        } catch (Exception e) {
            logError("[Image Download]", "" + e.getMessage());
        }
    }

    /** Plays an HTML5 video full screen in a dialog, closed at the end or with back. */
    public static void showVideo(android.content.Context context, AppPreferences prefs, final android.widget.VideoView video) {
        android.content.Context root = getRootContext(context);
        final android.app.Dialog dialog = new android.app.Dialog(root, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (video.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) video.getParent()).removeView(video);
        }
        dialog.setContentView(video);
        video.setMediaController(new android.widget.MediaController(root));
        video.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface d) {
                video.stopPlayback();
            }
        });
        dialog.show();
        video.start();
    }

    private static void putAddresses(android.content.Intent intent, String extra, String[] addresses) {
        if (addresses != null && addresses.length > 0) {
            intent.putExtra(extra, addresses);
        }
    }

    /** Hands the mail (recipients, subject, body and the fetched attachments) to a mail app. */
    public static void sendEmail(android.content.Context context, mc.bluewave.cmap.models.Command command, mc.bluewave.cmap.models.Email email) {
        if (email == null) {
            return;
        }
        java.util.ArrayList<android.net.Uri> files = new java.util.ArrayList<android.net.Uri>();
        if (command != null && command.getPost_Files() != null) {
            for (mc.bluewave.cmap.models.MultipartFileEntity entity : command.getPost_Files()) {
                files.add(shareableUri(context, entity.uri));
            }
        }
        android.content.Intent intent;
        if (files.isEmpty()) {
            intent = new android.content.Intent(android.content.Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:"));
        } else {
            intent = new android.content.Intent(files.size() == 1 ? android.content.Intent.ACTION_SEND : android.content.Intent.ACTION_SEND_MULTIPLE);
            intent.setType("message/rfc822");
            if (files.size() == 1) {
                intent.putExtra(android.content.Intent.EXTRA_STREAM, files.get(0));
            } else {
                intent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, files);
            }
            intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        putAddresses(intent, android.content.Intent.EXTRA_EMAIL, email.getmTo());
        putAddresses(intent, android.content.Intent.EXTRA_CC, email.getmCc());
        putAddresses(intent, android.content.Intent.EXTRA_BCC, email.getmBcc());
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, nullToEmpty(email.getmSubject()));
        intent.putExtra(android.content.Intent.EXTRA_TEXT, android.text.Html.fromHtml(nullToEmpty(email.getmBody())));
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
    public static android.graphics.Bitmap loadBitmap(android.content.Context context, String imageId) {
        java.io.File file = new java.io.File(context.getFilesDir(), toFileName(imageId));
        if (!file.exists()) {
            return null;
        }
        try (java.io.InputStream in = new java.io.FileInputStream(file)) {
            return android.graphics.BitmapFactory.decodeStream(in);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Leaves the page that ran a command when it was only a step on the way (not the first page). */
    public static void navigateBack(android.support.v4.app.Fragment fragment) {
        if (fragment != null && fragment.getFragmentManager() != null
                && fragment.getFragmentManager().getBackStackEntryCount() > 1) {
            fragment.getFragmentManager().popBackStack();
        }
    }

    /** Opens the map entry page (the stored geolocation command) in place of the page that ran it. */
    public static void openMapEntry(android.content.Context context, android.support.v4.app.Fragment from) {
        android.support.v4.app.Fragment entry = new MapControllerFragment();
        entry.setArguments(mapPageArguments(from, "map"));
        switchMapPage(from != null && from.getActivity() != null ? from.getActivity() : (android.app.Activity) context,
                from, entry);
    }

    /** The map screen, in place of the map entry page. */
    public static void openMapScreen(android.app.Activity activity, AppPreferences session,
            android.support.v4.app.Fragment from) {
        android.support.v4.app.Fragment map = new GoogleMapFragment();
        map.setArguments(mapPageArguments(from, "mapdatacontroller"));
        switchMapPage(activity, from, map);
    }

    /** The category and brand tabs, in place of the map entry page. */
    public static void openDataScreen(android.app.Activity activity, AppPreferences session,
            android.support.v4.app.Fragment from) {
        android.support.v4.app.Fragment tabs = new MapDataTabFragment();
        tabs.setArguments(mapPageArguments(from, "mapdatatab"));
        switchMapPage(activity, from, tabs);
    }

    /** The list of categories, subcategories or brands, in place of the map entry page. */
    public static void openDestination(android.app.Activity activity, android.support.v4.app.Fragment from,
            AppPreferences session, String destination) {
        android.support.v4.app.Fragment list = new MapDataListFragment();
        android.os.Bundle args = mapPageArguments(from, "mapdatalist");
        args.putString("destination", destination.toLowerCase(java.util.Locale.ROOT));
        list.setArguments(args);
        switchMapPage(activity, from, list);
    }

    /** A picker is done: the map screen follows in place of the picker's page. */
    public static void refreshWrapper(android.app.Activity picker, AppPreferences session, ActivityWrapper listener) {
        if (listener != null && listener.getActivity() != null) {
            openMapScreen(listener.getActivity(), session, listener);
        } else {
            picker.startActivity(new android.content.Intent(picker,
                    mc.bluewave.cmap.activities.location.GoogleMapActivity.class));
        }
    }

    /** Lays out the page of the wrapper again after its activity changed its content. */
    public static void updateWrapper(ActivityWrapper wrapper) {
        if (wrapper != null && wrapper.getView() != null) {
            wrapper.getView().requestLayout();
        }
    }

    /** The arguments of the page being replaced, with the new page's type. */
    private static android.os.Bundle mapPageArguments(android.support.v4.app.Fragment from, String type) {
        android.os.Bundle args = from != null && from.getArguments() != null
                ? new android.os.Bundle(from.getArguments()) : new android.os.Bundle();
        args.putString("type", type);
        return args;
    }

    /**
     * Puts the next map page in place of the current one: in a flip view its page is replaced,
     * on the main screen the navigator shows it, else it replaces the page in its container.
     */
    private static void switchMapPage(android.app.Activity host, android.support.v4.app.Fragment current,
            android.support.v4.app.Fragment next) {
        if (host instanceof FragmentActivityCallbacks) {
            ((FragmentActivityCallbacks) host).onFragmentChanged(current, next);
        } else if (host instanceof FragmentNavigator) {
            ((FragmentNavigator) host).onFragmentSwitched(current, next);
        } else if (host != null && host.getParent() != null) {
            switchMapPage(host.getParent(), current, next);
        } else if (host instanceof android.support.v4.app.FragmentActivity) {
            int container = current != null && current.getId() != 0 ? current.getId() : android.R.id.content;
            ((android.support.v4.app.FragmentActivity) host).getSupportFragmentManager().beginTransaction()
                    .replace(container, next, next.getClass().getSimpleName())
                    .addToBackStack(next.getClass().getSimpleName()).commit();
        }
    }

    /** Layout of the message that takes the map entry page's place when it cannot go on. */
    public static android.widget.RelativeLayout.LayoutParams getMapParams(android.app.Activity activity,
            AppPreferences session) {
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(android.widget.RelativeLayout.CENTER_IN_PARENT);
        return params;
    }

    /** The map entry page's failure message: no connection, or the general error. */
    public static void showMapView(android.app.Activity activity, AppPreferences session,
            android.widget.RelativeLayout root, android.widget.RelativeLayout.LayoutParams params) {
        String message = NetworkUtils.isNetworkAvailable(activity) ? getDefaultErrorText(activity, session)
                : localize(activity, session, "L_No_Conn_Text");
        android.widget.TextView view = messageView(activity, session, root);
        view.setLayoutParams(params);
        view.setText(message);
    }

    /** A message over the map screen (an error). */
    public static void showErrorPanel(android.app.Activity activity, AppPreferences session,
            android.widget.RelativeLayout root, String message) {
        showMessageView(activity, session, root, message);
    }

    public static String getErrorText(android.content.Context context, String message) {
        return nullToEmpty(message);
    }

    public static String getDefaultErrorText(android.content.Context context, AppPreferences session) {
        return localize(context, session, "L_Error_Text");
    }

    /** The text shown when a picker has nothing to list. */
    public static String getNoDataMessage(android.content.Context context, AppPreferences session) {
        return localize(context, session, "L_NoData_Text");
    }

    /** Shows the message in the screen's layout (once; later calls change its text). */
    public static void showMessageView(android.app.Activity activity, AppPreferences session,
            android.view.View root, String message) {
        messageView(activity, session, root).setText(message);
    }

    private static android.widget.TextView messageView(android.app.Activity activity, AppPreferences session,
            android.view.View root) {
        android.view.ViewGroup parent = (android.view.ViewGroup) root;
        if (root instanceof android.widget.ScrollView && parent.getChildCount() > 0
                && parent.getChildAt(0) instanceof android.view.ViewGroup) {
            parent = (android.view.ViewGroup) parent.getChildAt(0);
        }
        android.view.View existing = parent.findViewWithTag("map-message");
        if (existing instanceof android.widget.TextView) {
            existing.setVisibility(android.view.View.VISIBLE);
            return (android.widget.TextView) existing;
        }
        android.widget.TextView view = new android.widget.TextView(activity);
        view.setTag("map-message");
        view.setGravity(android.view.Gravity.CENTER);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        if (CmapApplication.applicationConfig != null) {
            view.setTextColor(CmapApplication.applicationConfig.getFontColor());
        }
        parent.addView(view, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Tells the user of a picker to choose at least one row. */
    public static void showAlert(android.app.Activity activity, AppPreferences session) {
        new PromptDialog(activity, session, "", localize(activity, session, "L_CategoryMustSelect_Text"), "", "",
                activity.getString(android.R.string.ok)).show();
    }

    /** At least one row of the list is checked. */
    public static boolean isValidSelection(android.widget.ListView listView, java.util.ArrayList<?> items) {
        if (listView == null || isEmpty(items)) {
            return false;
        }
        android.util.SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; checked != null && i < checked.size(); i++) {
            if (checked.valueAt(i) && checked.keyAt(i) < items.size()) {
                return true;
            }
        }
        return false;
    }

    /** The names of the checked categories of the list. */
    public static java.util.ArrayList<String> getCheckedItems(android.widget.ListView listView,
            java.util.ArrayList<mc.bluewave.cmap.models.location.Categorie> items) {
        java.util.ArrayList<String> names = new java.util.ArrayList<String>();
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
    public static boolean isTouchOnList(android.widget.ListView listView, int screenX, int screenY) {
        int[] origin = new int[2];
        listView.getLocationOnScreen(origin);
        return screenX >= origin[0] && screenX < origin[0] + listView.getWidth() && screenY >= origin[1]
                && screenY < origin[1] + listView.getHeight();
    }

    /** The travel menu's entries: sliding in from the right when it opens, fading in when it closes. */
    public static android.view.animation.Animation createAnimation(long duration, boolean collapse) {
        android.view.animation.Animation animation = collapse ? new android.view.animation.AlphaAnimation(0F, 1F)
                : new android.view.animation.TranslateAnimation(android.view.animation.Animation.RELATIVE_TO_SELF, 1F,
                        android.view.animation.Animation.RELATIVE_TO_SELF, 0F,
                        android.view.animation.Animation.RELATIVE_TO_SELF, 0F,
                        android.view.animation.Animation.RELATIVE_TO_SELF, 0F);
        animation.setDuration(duration);
        return animation;
    }

    public static android.view.animation.LayoutAnimationController createLayoutAnimation(
            android.view.animation.Animation animation, float delay) {
        return new android.view.animation.LayoutAnimationController(animation, delay);
    }

    /** Clears the handler target of a map page that stopped loading, so late answers are dropped. */
    public static void clearHandler(MessageListener target) {
        if (HandlerFactory.handlerTarget != null && HandlerFactory.handlerTarget.get() == target) {
            HandlerFactory.handlerTarget.clear();
        }
    }

    /** The map screen leaves the foreground: the command and the places found are kept. */
    public static void onActivityPause(android.app.Activity activity, AppPreferences session, ItemCache cache) {
        if (session != null) {
            session.saveGeoCommand();
            if (CmapApplication.locations != null) {
                session.saveLocations();
            }
        }
    }

    /** Starts the intent from the activity (an embedded one hands it to its parent). */
    public static void launchActivity(android.app.Activity activity, android.content.Intent intent) {
        activity.startActivity(intent);
    }

    // ---- Push, notification counters, analytics, crashes and connectivity ----

    /** The app is in front: its process has the foreground importance. */
    public static boolean isAppActive(android.content.Context context) {
        android.app.ActivityManager.RunningAppProcessInfo info = new android.app.ActivityManager.RunningAppProcessInfo();
        android.app.ActivityManager.getMyMemoryState(info);
        return info.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /** The app runs with its main screen alive, but not in front. */
    public static boolean isInBackground(android.content.Context context) {
        return CmapApplication.appContext instanceof android.app.Activity
                && !((android.app.Activity) CmapApplication.appContext).isFinishing() && !isAppActive(context);
    }

    /**
     * The document a notification leads to: the first one the server last counted unread
     * notifications for ("" when none is known).
     */
    public static String resolveTarget(android.content.Context context, AppPreferences settings) {
        java.util.ArrayList<mc.bluewave.cmap.models.DocumentNotification> counts = settings.getDocumentNotifications();
        if (counts != null) {
            for (mc.bluewave.cmap.models.DocumentNotification n : counts) {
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
    public static android.content.Intent createIntent(android.content.Context context, String documentId) {
        android.content.Intent intent;
        if (isEmpty(documentId)) {
            intent = new android.content.Intent(context, mc.bluewave.cmap.activities.StartManager.class);
        } else {
            intent = new android.content.Intent(context, mc.bluewave.cmap.activities.Main_Entry.class);
            intent.putExtra("type", "text/html");
            intent.putExtra("Item_URL", CmapApplication.domainUrl + "dcview.asp?documentid=" + documentId);
            intent.putExtra("URL_Suffix", documentId);
            intent.putExtra("title", localize(context, AppPreferences.getInstance(context), "L_NotificationsTitle_Text"));
            intent.putExtra("HeaderVisible", true);
        }
        intent.putExtra("Push", true);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Opens what the user's notifications are about (the header badge and the menu's notifications entry). */
    public static void showEntry(android.content.Context context, AppPreferences settings) {
        startIntent(context, createIntent(context, resolveTarget(context, settings)));
    }

    /** Keeps the push message the app was opened for: its document opens as the current screen. */
    public static void saveNotification(android.app.Activity activity, AppPreferences settings) {
        showEntry(activity, settings);
    }

    /** Push could not be set up for want of a network: says so. */
    public static void handleNoConnection(android.content.Context context, AppPreferences settings) {
        android.widget.Toast.makeText(context, localize(context, settings, "L_No_Conn_Text"), android.widget.Toast.LENGTH_LONG).show();
    }

    /** The push service has no account to register with: offers the system's add-account screen. */
    public static void showAccountMissing(android.content.Context context) {
        startIntent(context, new android.content.Intent(android.provider.Settings.ACTION_ADD_ACCOUNT));
    }

    public static void showMessageDialog(android.content.Context context, String message) {
        new android.app.AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** A push service error id as words: "ACCOUNT_MISSING" gives "Account missing". */
    public static String toDisplayText(String id) {
        String text = nullToEmpty(id).replace('_', ' ').trim().toLowerCase(java.util.Locale.ROOT);
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    /** The device id sent with the sign-in and the push token: the device's Android id. */
    public static String getDeviceId(android.content.Context context) {
        if (isEmpty(CmapApplication.deviceId)) {
            CmapApplication.deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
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
        log("[Crash]", String.valueOf(new mc.bluewave.cmap.models.CrashReport(null).build()), android.util.Log.ERROR);
        android.content.SharedPreferences prefs = app.getSharedPreferences("crash", android.content.Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (now - prefs.getLong("last", 0) > 60000) {
            android.content.Intent start = new android.content.Intent(app, mc.bluewave.cmap.activities.StartManager.class)
                    .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK);
            android.app.PendingIntent restart = android.app.PendingIntent.getActivity(app, 0, start,
                    android.app.PendingIntent.FLAG_ONE_SHOT | android.app.PendingIntent.FLAG_IMMUTABLE);
            ((android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE)).set(android.app.AlarmManager.RTC, now + 1000, restart);
        }
        prefs.edit().putLong("last", now).commit();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** The network is back: web views load from the network again and the analytics hits kept offline are sent. */
    public static void onNetworkConnected(android.content.Context context) {
        setWebCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
        if (CmapApplication.applicationConfig != null) {
            AnalyticsTracker.flush(context, null);
        }
    }

    /** The network is gone: says so, and the web views on screen show their cached pages only. */
    public static void onNetworkLost(android.content.Context context, AppPreferences settings) {
        android.widget.Toast.makeText(context, localize(context, settings, "L_No_Conn_Text"), android.widget.Toast.LENGTH_LONG).show();
        setWebCacheMode(android.webkit.WebSettings.LOAD_CACHE_ONLY);
    }

    /** Sets the cache mode of every web view in the main screen (its pages are hosted in it). */
    private static void setWebCacheMode(int mode) {
        if (CmapApplication.appContext instanceof android.app.Activity) {
            java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<android.view.View>();
            views.add(((android.app.Activity) CmapApplication.appContext).getWindow().getDecorView());
            while (!views.isEmpty()) {
                android.view.View view = views.poll();
                if (view instanceof android.webkit.WebView) {
                    ((android.webkit.WebView) view).getSettings().setCacheMode(mode);
                } else if (view instanceof android.view.ViewGroup) {
                    for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                        views.add(((android.view.ViewGroup) view).getChildAt(i));
                    }
                }
            }
        }
    }
}

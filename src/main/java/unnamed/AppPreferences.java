/*
 * Persists the app's session and content state in one SharedPreferences file and mirrors most
 * values in static fields of CmapApplication, which act as an in-memory cache. Getters return the
 * cached field when it is set. Otherwise they read the stored string, decrypt it with
 * decryptCipher, parse it with Gson and keep the result in that field. Save methods do the
 * reverse: they serialize the field, encrypt it with encryptCipher and write it through
 * AppUtils.saveEditor. Read failures are caught and yield whatever the cache holds, often null.
 * getInstance must run first, since it sets the static preferences and ciphers the accessors use.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.Type;
import java.util.ArrayList;

import javax.crypto.Cipher;

import mc.bluewave.cmap.models.ApplicationConfig;
import mc.bluewave.cmap.models.DocumentNotification;
import mc.bluewave.cmap.models.GetStartedDocument;
import mc.bluewave.cmap.models.LN_Key;
import mc.bluewave.cmap.models.Language;
import mc.bluewave.cmap.models.SettingList;
import mc.bluewave.cmap.models.User;
import mc.bluewave.cmap.models.location.Categorie;
import mc.bluewave.cmap.models.location.GeoCommand;
import mc.bluewave.cmap.models.location.Location;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class AppPreferences
{
    /**
     * Built once, from the first Activity for which AppUtils.canUseCipher allows it, and reused
     * afterwards; until then it is null.
     */
    private static Cipher encryptCipher;
    private static Cipher decryptCipher;
    /**
     * Replaced on every getInstance call with the file CmapApplication hands out; all reads and
     * writes in this class go through it.
     */
    private static SharedPreferences preferences;
    
    /**
     * Each call refreshes the static preferences reference and fills each cipher at most once; the
     * object returned is the one CmapApplication keeps, so every caller shares the same static
     * state.
     */
    public static AppPreferences getInstance(final Context context) {
        // The ciphers are only created when an Activity is available
        if (context instanceof Activity && AppUtils.canUseCipher((Activity)context, false)) {
            // The null checks keep ciphers built by an earlier Activity, so later calls do not
            // recreate them.
            if (AppPreferences.encryptCipher == null) {
                AppPreferences.encryptCipher = AppUtils.createCipher(context, Cipher.ENCRYPT_MODE);
            }
            if (AppPreferences.decryptCipher == null) {
                AppPreferences.decryptCipher = AppUtils.createCipher(context, Cipher.DECRYPT_MODE);
            }
        }
        AppPreferences.preferences = CmapApplication.sharedPreferences(context);
        return CmapApplication.appPreferences();
    }
    
    /**
     * Unlike the other readers this one keeps no in-memory copy: each call decrypts and parses the
     * stored list again, and it returns null when nothing is stored or reading fails.
     */
    public ArrayList<DocumentNotification> getDocumentNotifications() {
        ArrayList<DocumentNotification> fromJson = null;
        try {
            final String string = AppPreferences.preferences.getString("document_notifs", "");
            if (!AppUtils.isEmpty(string)) {
                final String saveProperty = AppUtils.decrypt(string, AppPreferences.decryptCipher);
                final Gson jsonConverter = new Gson();
                // The TypeToken subclass keeps the generic element type that Java erases at
                // runtime, so Gson builds DocumentNotification objects rather than generic maps.
                final Type type = new NotificationListTokenB(this).getType();
                fromJson = jsonConverter.fromJson(saveProperty, type);
            }
            return fromJson;
        }
        catch (Exception ex) {
            return fromJson;
        }
    }
    
    public String getPasswordPolicy() {
        return AppPreferences.preferences.getString("password_policy", "");
    }
    
    public ArrayList<Categorie> getCategories() {
        try {
            // A cached list is returned even when it is empty, so storage is read only while the
            // field is null.
            if (CmapApplication.categories != null) {
                return CmapApplication.categories;
            }
            final String string = AppPreferences.preferences.getString("geo_data", "");
            if (!AppUtils.isEmpty(string)) {
                final String saveProperty = AppUtils.decrypt(string, AppPreferences.decryptCipher);
                final Gson jsonConverter = new Gson();
                final Type type = new CategoryListToken(this).getType();
                // The parsed list becomes the shared cache, so later calls and saveCategories work
                // on this same object.
                CmapApplication.categories = jsonConverter.fromJson(saveProperty, type);
                AppUtils.log("[Position Data]", "Loaded", 2);
            }
            return CmapApplication.categories;
        }
        catch (Exception ex) {
            return CmapApplication.categories;
        }
    }
    
    public void saveCategories() {
        // A null or empty list is never written, so it cannot overwrite categories already stored
        // under geo_data.
        if (CmapApplication.categories != null && !CmapApplication.categories.isEmpty()) {
            final Editor edit = AppPreferences.preferences.edit();
            final String a = new Gson().toJson(CmapApplication.categories, new CategoryListTokenB(this).getType());
            edit.putString("geo_data", AppUtils.encrypt(a, AppPreferences.encryptCipher));
            AppUtils.saveEditor(edit);
            AppUtils.log("[Position Data]", "Stored", 2);
        }
    }
    
    public GeoCommand getGeoCommand() {
        try {
            if (CmapApplication.geoCommand != null) {
                return CmapApplication.geoCommand;
            }
            final String string = AppPreferences.preferences.getString("cmd_geo", "");
            if (!AppUtils.isEmpty(string)) {
                final String saveProperty = AppUtils.decrypt(string, AppPreferences.decryptCipher);
                // GeoCommand is not generic, so Gson maps the decrypted JSON onto the class
                // directly without a TypeToken.
                CmapApplication.geoCommand = new Gson().fromJson(saveProperty, GeoCommand.class);
                AppUtils.log("[Location Cmd]", "Loaded", 2);
            }
            return CmapApplication.geoCommand;
        }
        catch (Exception ex) {
            return CmapApplication.geoCommand;
        }
    }
    
    /** The stored geolocation command, or a new one when none is kept. */
    public GeoCommand loadGeoCommand() {
        // getGeoCommand fills the cache from storage first, so a fresh GeoCommand is made only
        // when nothing is cached or stored, and it is not written until saveGeoCommand runs.
        if (getGeoCommand() == null) {
            CmapApplication.geoCommand = new GeoCommand();
        }
        return CmapApplication.geoCommand;
    }
    
    public void saveGeoCommand() {
        if (CmapApplication.geoCommand != null) {
            final Editor edit = AppPreferences.preferences.edit();
            final String a = new Gson().toJson(CmapApplication.geoCommand);
            edit.putString("cmd_geo", AppUtils.encrypt(a, AppPreferences.encryptCipher));
            AppUtils.saveEditor(edit);
            AppUtils.log("[Location Cmd]", "Stored", 2);
        }
    }
    
    public ArrayList<Location> getLocations() {
        try {
            if (CmapApplication.locations != null) {
                return CmapApplication.locations;
            }
            final String string = AppPreferences.preferences.getString("locations", "");
            if (!AppUtils.isEmpty(string)) {
                final String saveProperty = AppUtils.decrypt(string, AppPreferences.decryptCipher);
                final Gson jsonConverter = new Gson();
                final Type type = new LocationListTokenB(this).getType();
                CmapApplication.locations = jsonConverter.fromJson(saveProperty, type);
                AppUtils.log("[Location points]", "Loaded", 2);
            }
            return CmapApplication.locations;
        }
        catch (Exception ex) {
            return CmapApplication.locations;
        }
    }
    
    /**
     * Writes the cached locations as they are, with no null or empty check of the kind
     * saveCategories makes; any Exception or OutOfMemoryError while serializing or writing is
     * swallowed without a log entry.
     */
    public void saveLocations() {
        try {
            final Editor edit = AppPreferences.preferences.edit();
            final String a = new Gson().toJson(CmapApplication.locations, new LocationListToken(this).getType());
            edit.putString("locations", AppUtils.encrypt(a, AppPreferences.encryptCipher));
            AppUtils.saveEditor(edit);
            AppUtils.log("[Location points]", "Stored", 2);
        }
        catch (Exception ex) {}
        catch (OutOfMemoryError outOfMemoryError) {}
    }
    
    /**
     * Only the three stored keys are removed here; values already cached in CmapApplication are
     * not touched by this method, and the getters return a cached value whenever one is set.
     */
    public void clearLocationData() {
        final Editor edit = AppPreferences.preferences.edit();
        edit.remove("cmd_geo");
        edit.remove("geo_data");
        edit.remove("locations");
        AppUtils.saveEditor(edit);
    }
    
    public boolean isWebCacheEnabled() {
        return AppPreferences.preferences.getBoolean("web_cache", false);
    }
    
    public boolean isFromBackground() {
        final boolean fromBackground = AppPreferences.preferences.getBoolean("from_bg", false);
        AppUtils.logDebug("[isBackground]", "Get:: " + fromBackground);
        return fromBackground;
    }
    
    public String getCookies() {
        try {
            // Storage is read only while the cached cookies are empty, so a cookie set in memory
            // by setCookies is returned even when only an empty string was stored.
            if (AppUtils.isEmpty(CmapApplication.cookies)) {
                CmapApplication.cookies = AppPreferences.preferences.getString("cookies", "");
                AppUtils.logDebug("[cookies]", "Get");
            }
            return CmapApplication.cookies;
        }
        catch (Exception ex) {
            return CmapApplication.cookies;
        }
    }
    
    public void clearCookies() {
        // Goes through setCookies, so the memory copy and the stored copy are both emptied.
        this.setCookies("");
    }
    
    public ArrayList<GetStartedDocument> getStartedDocuments() {
        try {
            if (CmapApplication.getStartedDocuments != null) {
                return CmapApplication.getStartedDocuments;
            }
            // Read from getStartedLoaded, the same key that saveStartedDocuments writes.
            final String string = AppPreferences.preferences.getString("getStartedLoaded", "");
            if (!AppUtils.isEmpty(string)) {
                final String saveProperty = AppUtils.decrypt(string, AppPreferences.decryptCipher);
                final Gson jsonConverter = new Gson();
                final Type type = new StartedDocListToken(this).getType();
                CmapApplication.getStartedDocuments = jsonConverter.fromJson(saveProperty, type);
                AppUtils.log("[StartDocument]", "Loaded:", 2);
            }
            return CmapApplication.getStartedDocuments;
        }
        catch (Exception ex) {
            return CmapApplication.getStartedDocuments;
        }
    }
    
    /**
     * Like saveLocations, this writes the cached list without a null check and swallows any
     * Exception or OutOfMemoryError.
     */
    public void saveStartedDocuments() {
        try {
            final Editor edit = AppPreferences.preferences.edit();
            final String a = new Gson().toJson(CmapApplication.getStartedDocuments, new StartedDocListTokenB(this).getType());
            edit.putString("getStartedLoaded", AppUtils.encrypt(a, AppPreferences.encryptCipher));
            AppUtils.saveEditor(edit);
            AppUtils.logInfo("[StartDocument]", "Stored:");
        }
        catch (Exception ex) {}
        catch (OutOfMemoryError outOfMemoryError) {}
    }
    
    /**
     * Drops the in-memory session first so getters do not hand back old values, then runs the
     * NetworkUtils resets. Finally edit.clear() removes every key in this file, including
     * stay_connected, Language and versionCode, so getVersionCode then returns 1 and
     * ensureStayConnected writes true again.
     */
    public void clearAll() {
        CmapApplication.licenses = null;
        CmapApplication.baseUrl = null;
        CmapApplication.domainUrl = null;
        CmapApplication.applicationConfig = null;
        CmapApplication.lnKey = null;
        CmapApplication.currentUser = null;
        CmapApplication.storedLogin = "";
        CmapApplication.storedPassword = "";
        CmapApplication.headerButton = null;
        CmapApplication.defaultDrawable = null;
        CmapApplication.actionsContentView = null;
        CmapApplication.sideMenuActive = false;
        CmapApplication.getStartedDocuments = null;
        NetworkUtils.clearContexts();
        NetworkUtils.resetLoginState();
        CmapApplication.sessionData = null;
        final Editor edit = AppPreferences.preferences.edit();
        edit.clear();
        AppUtils.saveEditor(edit);
        AppUtils.logInfo("[Stored Data]", "All Cleared:");
    }
    
    public void saveLicenses() {
        try {
            final Editor edit = AppPreferences.preferences.edit();
            // Licenses are stored as plain Gson JSON without passing through encrypt; any failure
            // is swallowed.
            edit.putString("licenses", new Gson().toJson(CmapApplication.licenses, new LicenseListToken(this).getType()));
            AppUtils.saveEditor(edit);
            AppUtils.log("[licenses]", "Stored", 2);
        }
        catch (Exception ex) {}
    }
    
    public void saveVersionCode(final int n) {
        final Editor edit = AppPreferences.preferences.edit();
        edit.putInt("versionCode", n);
        AppUtils.saveEditor(edit);
        AppUtils.log("[Version]", "Stored", 2);
    }
    
    public void setSaveProperty(final String s) {
        String s2 = s;
        // An empty name is stored as "Internal", which is also what getSaveProperty returns when
        // the key is absent.
        if (AppUtils.isEmpty(s)) {
            s2 = "Internal";
        }
        final Editor edit = AppPreferences.preferences.edit();
        edit.putString("saveProperty", s2);
        AppUtils.saveEditor(edit);
    }
    
    public void saveValue(final String s, final String s2, final String s3) {
        final Editor edit = AppPreferences.preferences.edit();
        // The key is the two parts joined by an underscore. For example, saveValue("FR", "title",
        // "Titre") stores "Titre" under FR_title, the form that getLocalizedString looks up.
        edit.putString(s + "_" + s2, s3);
        AppUtils.saveEditor(edit);
    }
    
    /**
     * Writes the list passed in, not a cached field; if serializing or writing throws, the error
     * is swallowed.
     */
    public void saveDocumentNotifications(final ArrayList<DocumentNotification> list) {
        try {
            final Editor edit = AppPreferences.preferences.edit();
            final String a = new Gson().toJson(list, new NotificationListToken(this).getType());
            edit.putString("document_notifs", AppUtils.encrypt(a, AppPreferences.encryptCipher));
            AppUtils.saveEditor(edit);
            AppUtils.log("[Doc Notif Counter]", "Stored", 2);
        }
        catch (Exception ex) {}
    }
    
    public void setStayConnected(final boolean b) {
        final Editor edit = AppPreferences.preferences.edit();
        edit.putBoolean("stay_connected", b);
        AppUtils.saveEditor(edit);
        AppUtils.log("[Resseion Rememeber]", "Stored", 2);
    }
    
    /**
     * The argument is returned when stay_connected has never been stored, so each caller decides
     * how an unset flag reads.
     */
    public Boolean getStayConnected(final boolean b) {
        return AppPreferences.preferences.getBoolean("stay_connected", b);
    }
    
    public String getBaseUrl() {
        // base_url is read into the cache once; an absent key caches the empty string, and later
        // calls return the cached value without reading storage.
        if (CmapApplication.domainUrl == null) {
            CmapApplication.domainUrl = AppPreferences.preferences.getString("base_url", "");
        }
        AppUtils.logInfo("[EnvBaseUrl]", "" + CmapApplication.domainUrl);
        return CmapApplication.domainUrl;
    }
    
    public String getLocalizedString(final String s) {
        // Called for its side effect of making sure lnKey is non-null before getID is used below.
        this.getLanguageKey();
        String defaultLanguage = "EN";
        try {
            // If no config is loaded, the resulting exception is caught and the default stays EN.
            defaultLanguage = CmapApplication.applicationConfig.getDefaultLanguage();
        }
        catch (Exception ex) {}
        // Tries the current language, then the default language, then "". With language FR and
        // default EN, "title" returns FR_title if stored, else EN_title, else "". The fallback
        // lookup is evaluated before the outer one.
        return AppPreferences.preferences.getString(CmapApplication.lnKey.getID() + "_" + s, AppPreferences.preferences.getString(defaultLanguage + "_" + s, ""));
    }
    
    public void saveEnvironment() {
        final Editor edit = AppPreferences.preferences.edit();
        // CmapApplication.baseUrl goes under cName and domainUrl under base_url, the keys that
        // getEnvironmentLabel and getBaseUrl read back.
        edit.putString("cName", CmapApplication.baseUrl);
        edit.putString("base_url", CmapApplication.domainUrl);
        AppUtils.saveEditor(edit);
        AppUtils.logInfo("[Environment]", "Stored");
    }
    
    public void setPasswordPolicy(final String s) {
        final Editor edit = AppPreferences.preferences.edit();
        edit.putString("password_policy", s);
        AppUtils.saveEditor(edit);
    }
    
    public void setWebCacheEnabled(final boolean b) {
        final Editor edit = AppPreferences.preferences.edit();
        edit.putBoolean("web_cache", b);
        AppUtils.saveEditor(edit);
    }
    
    public String getEnvironmentLabel() {
        // Caches cName in CmapApplication.baseUrl on first use, in the same way getBaseUrl does
        // for base_url.
        if (CmapApplication.baseUrl == null) {
            CmapApplication.baseUrl = AppPreferences.preferences.getString("cName", "");
        }
        AppUtils.logInfo("[EnvLabel]", "" + CmapApplication.baseUrl);
        return CmapApplication.baseUrl;
    }
    
    /**
     * The cookie is always cached in memory, but it is written to storage only when webAuth is
     * set; otherwise an empty string is stored.
     */
    public void setCookies(final String cookies) {
        CmapApplication.cookies = cookies;
        final Editor edit = AppPreferences.preferences.edit();
        final String valueForKey = "cookies";
        String cookiesToStore;
        // webAuth is checked on each call, so the memory copy and the stored copy can differ until
        // setCookies runs again with webAuth set.
        if (CmapApplication.webAuth) {
            cookiesToStore = CmapApplication.cookies;
        }
        else {
            cookiesToStore = "";
        }
        edit.putString(valueForKey, cookiesToStore);
        AppUtils.saveEditor(edit);
        AppUtils.logInfo("[cookies]", "Save");
    }
    
    public void setFromBackground(final boolean b) {
        final Editor edit = AppPreferences.preferences.edit();
        edit.putBoolean("from_bg", b);
        AppUtils.saveEditor(edit);
        AppUtils.log("[app on Bg]", "Stored:" + b, 2);
    }
    
    public String getEnvironmentName() {
        // Reads cName straight from storage, bypassing the cache that getEnvironmentLabel fills.
        return AppPreferences.preferences.getString("cName", "");
    }
    
    public String getSaveProperty() {
        return AppPreferences.preferences.getString("saveProperty", "Internal");
    }
    
    /**
     * Synchronized, so concurrent first calls decrypt, parse and assign the config one at a time
     * on this instance; otherwise it follows the same cache-then-decrypt pattern.
     */
    public synchronized ApplicationConfig getApplicationConfig() {
        try {
            if (CmapApplication.applicationConfig != null) {
                return CmapApplication.applicationConfig;
            }
            final String string = AppPreferences.preferences.getString("config", "");
            if (!string.equals("")) {
                final String saveProperty = AppUtils.decrypt(string, AppPreferences.decryptCipher);
                CmapApplication.applicationConfig = new Gson().fromJson(saveProperty, ApplicationConfig.class);
                AppUtils.log("[Config]", "loaded", 2);
            }
            return CmapApplication.applicationConfig;
        }
        catch (Exception ex) {
            return CmapApplication.applicationConfig;
        }
    }
    
    public void saveApplicationConfig() {
        final Editor edit = AppPreferences.preferences.edit();
        final String a = new Gson().toJson(CmapApplication.applicationConfig);
        // Encrypted under config, the key that getApplicationConfig reads.
        edit.putString("config", AppUtils.encrypt(a, AppPreferences.encryptCipher));
        AppUtils.saveEditor(edit);
        AppUtils.log("[Config]", "Stored", 2);
    }
    
    public int getVersionCode() {
        // Returns 1 until saveVersionCode has stored a value, and again after clearAll.
        return AppPreferences.preferences.getInt("versionCode", 1);
    }
    
    public boolean isLanguageSet() {
        // The flag key is the language id plus _exist, for example EN_exist, so each language has
        // its own flag.
        return AppPreferences.preferences.getBoolean(this.getLanguageKey().getID() + "_exist", false);
    }
    
    public void markLanguageExists() {
        final Editor edit = AppPreferences.preferences.edit();
        edit.putBoolean(this.getLanguageKey().getID() + "_exist", true);
        // commit() writes synchronously, while the other setters go through AppUtils.saveEditor.
        edit.commit();
        AppUtils.log("[Massage]", "Stored", 2);
    }
    
    public LN_Key getLanguageKey() {
        if (CmapApplication.lnKey == null) {
            final String string = AppPreferences.preferences.getString("Language", "");
            // Only JsonSyntaxException is caught. In that case lnKey stays null and the fallback
            // below builds the key from the raw stored text.
            if (!string.equals("")) {
                try {
                    CmapApplication.lnKey = new Gson().fromJson(string, LN_Key.class);
                }
                catch (JsonSyntaxException jsonFormatException) {}
            }
        }
        // Older versions stored the plain language code instead of JSON
        if (CmapApplication.lnKey == null) {
            CmapApplication.lnKey = new LN_Key(AppPreferences.preferences.getString("Language", "EN"));
        }
        // Both branches leave lnKey set, so this method never returns null; once cached, a later
        // change to the stored Language value is not reread.
        return CmapApplication.lnKey;
    }
    
    /** Loads the language key and the configuration again when they were dropped from memory. */
    public void refresh() {
        this.getLanguageKey();
        this.getApplicationConfig();
    }
    
    public void saveLanguageKey() {
        final Editor edit = AppPreferences.preferences.edit();
        // Stored as plain JSON without encryption, in the form getLanguageKey parses first.
        edit.putString("Language", new Gson().toJson(CmapApplication.lnKey));
        AppUtils.saveEditor(edit);
        AppUtils.log("[language" + CmapApplication.lnKey + "]", "Updated", 2);
    }
    
    public User getUser() {
        try {
            if (CmapApplication.currentUser != null) {
                return CmapApplication.currentUser;
            }
            final String string = AppPreferences.preferences.getString("user", "");
            if (!string.equals("")) {
                final String saveProperty = AppUtils.decrypt(string, AppPreferences.decryptCipher);
                CmapApplication.currentUser = new Gson().fromJson(saveProperty, User.class);
                AppUtils.log("[User]", "Loaded", 2);
            }
            return CmapApplication.currentUser;
        }
        catch (Exception ex) {
            return CmapApplication.currentUser;
        }
    }
    
    public void refreshUser() {
        // Loads the user if needed and, when one exists, copies the current language key into it
        // and persists it; with no user it does nothing.
        this.getUser();
        if (CmapApplication.currentUser != null) {
            CmapApplication.currentUser.setLanguage(this.getLanguageKey());
            this.saveUser();
        }
    }
    
    public void saveUser() {
        try {
            final Editor edit = AppPreferences.preferences.edit();
            edit.putString("user", AppUtils.encrypt(new Gson().toJson(CmapApplication.currentUser), AppPreferences.encryptCipher));
            AppUtils.saveEditor(edit);
            AppUtils.logInfo("[User]", "Stored");
        }
        catch (Exception ex) {}
    }
    
    public String loadLogin() {
        // Unlike getLogin, this also caches the stored login in CmapApplication.storedLogin.
        CmapApplication.storedLogin = AppPreferences.preferences.getString("loggin", "");
        return CmapApplication.storedLogin;
    }
    
    public String getLogin() {
        return AppPreferences.preferences.getString("loggin", "");
    }
    
    public String getPassword() {
        // The stored password is decrypted only while the cached one is empty.
        if (AppUtils.isEmpty(CmapApplication.storedPassword)) {
            CmapApplication.storedPassword = AppUtils.decrypt(AppPreferences.preferences.getString("password", ""), AppPreferences.decryptCipher);
        }
        return CmapApplication.storedPassword;
    }
    
    public void loadCredentials() {
        CmapApplication.storedLogin = AppPreferences.preferences.getString("loggin", "");
        // ensureStayConnected is evaluated last, so its default write of true happens only for a
        // non-empty, non-anonymous login; the anonymous check ignores letter case.
        if (!AppUtils.isEmpty(CmapApplication.storedLogin) && !CmapApplication.storedLogin.equalsIgnoreCase("anonymous") && this.ensureStayConnected()) {
            CmapApplication.storedPassword = AppUtils.decrypt(AppPreferences.preferences.getString("password", ""), AppPreferences.decryptCipher);
            return;
        }
        // In every other case the cached password is emptied and an empty string overwrites the
        // stored one.
        CmapApplication.storedPassword = "";
        final Editor edit = AppPreferences.preferences.edit();
        edit.putString("password", CmapApplication.storedPassword);
        AppUtils.saveEditor(edit);
    }
    
    public boolean ensureStayConnected() {
        // An unset flag counts as true and is written as true on first use, so later reads through
        // getStayConnected(false) also see true.
        if (AppPreferences.preferences.contains("stay_connected")) {
            return this.getStayConnected(true);
        }
        this.setStayConnected(true);
        return true;
    }
    
    public synchronized void saveCredentials() {
        final Editor edit = AppPreferences.preferences.edit();
        edit.putString("loggin", CmapApplication.storedLogin);
        // The login is always written. The password is kept, encrypted, only when stay_connected
        // is true; an unset flag reads as false here.
        if (this.getStayConnected(false)) {
            edit.putString("password", AppUtils.encrypt(CmapApplication.storedPassword, AppPreferences.encryptCipher));
        }
        else {
            edit.putString("password", "");
        }
        AppUtils.saveEditor(edit);
        AppUtils.log("[Credentials]", "Stored", 2);
    }
    
    public SettingList getSettings() {
        try {
            if (CmapApplication.settingList != null) {
                return CmapApplication.settingList;
            }
            final String string = AppPreferences.preferences.getString("settings", "");
            if (!AppUtils.isEmpty(string)) {
                final String saveProperty = AppUtils.decrypt(string, AppPreferences.decryptCipher);
                CmapApplication.settingList = new Gson().fromJson(saveProperty, SettingList.class);
                AppUtils.log("[User Settings]", "Loaded", 2);
            }
            return CmapApplication.settingList;
        }
        catch (Exception ex) {
            return CmapApplication.settingList;
        }
    }
    
    public void saveSettings() {
        // Writes only when settings are cached, so a null cache never replaces stored settings.
        if (CmapApplication.settingList != null) {
            final Editor edit = AppPreferences.preferences.edit();
            final String a = new Gson().toJson(CmapApplication.settingList);
            edit.putString("settings", AppUtils.encrypt(a, AppPreferences.encryptCipher));
            AppUtils.saveEditor(edit);
            AppUtils.log("[Preferences]", "Stored", 2);
        }
    }
    
    public ArrayList<Language> getLanguages() {
        // The try sits inside the null check. A failed read leaves languages null, so the next
        // call tries storage again.
        if (CmapApplication.languages == null) {
            try {
                final String string = AppPreferences.preferences.getString("languages", "");
                if (!AppUtils.isEmpty(string)) {
                    final String saveProperty = AppUtils.decrypt(string, AppPreferences.decryptCipher);
                    final Gson jsonConverter = new Gson();
                    final Type type = new LanguageListToken(this).getType();
                    CmapApplication.languages = jsonConverter.fromJson(saveProperty, type);
                    AppUtils.log("[Language List]", "Loaded", 2);
                }
            }
            catch (Exception ex) {}
        }
        return CmapApplication.languages;
    }
    
    public void saveLanguages() {
        // Any failure while serializing, encrypting or writing is swallowed.
        try {
            final Editor edit = AppPreferences.preferences.edit();
            final String a = new Gson().toJson(CmapApplication.languages, new LanguageListTokenB(this).getType());
            edit.putString("languages", AppUtils.encrypt(a, AppPreferences.encryptCipher));
            AppUtils.saveEditor(edit);
            AppUtils.log("[Language List]", "Stored", 2);
        }
        catch (Exception ex) {}
    }

    /**
     * Loads what a start needs from storage: the chosen environment (label and base url, kept by
     * saveEnvironment) and the stored application config.
     */
    public ApplicationConfig loadApplicationConfig() {
        // These calls fill CmapApplication.baseUrl and domainUrl from cName and base_url; their
        // return values are not used.
        this.getEnvironmentLabel();
        this.getBaseUrl();
        return this.getApplicationConfig();
    }
    
    /**
     * Applies the config's sign-in type (classic, web or external) and keeps the environment the
     * config came from, so the next start does not ask for a server again.
     */
    public void applyApplicationConfig() {
        if (CmapApplication.applicationConfig != null) {
            PushRegistrar.applyAuthMode(CmapApplication.applicationConfig.getAuthenticationType());
        }
        // Skipped when domainUrl is empty, so an unset url does not overwrite the stored
        // environment.
        if (!AppUtils.isEmpty(CmapApplication.domainUrl)) {
            this.saveEnvironment();
        }
    }
    
    public void setDataChanged(final boolean b) {
        final Editor edit = AppPreferences.preferences.edit();
        edit.putBoolean("data_changed", b);
        AppUtils.saveEditor(edit);
    }
}

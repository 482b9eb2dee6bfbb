/*
 * Derives login and session state from shared static fields on CmapApplication and the cookies
 * saved in AppPreferences, and registers the device's push token with the server. The auth-mode
 * flags set by applyAuthMode steer getAuthUrl, handleSessionBundle, requiresAuthentication and the
 * logged-in checks, so callers across the app read one global state. registerPushToken loads any
 * stored token through PushTokenStore and either asks PushHelper to register or calls
 * sendPushToken, which posts the token and routes the server's reply to a PushResponseHandler.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;

import mc.bluewave.cmap.models.NameValuePair;

public class PushRegistrar {

    private Context context;
    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so a
     * PushRegistrar must be created on a thread that has one, such as the main thread.
     */
    private final Handler responseHandler = new PushResponseHandler(this);

    public PushRegistrar(Context context) {
        this.context = context;
    }

    /**
     * The External page is chosen only when externalAuth is set and classicMode is false; every
     * other combination gives the standard page. Both are relative to domainUrl.
     */
    public static String getAuthUrl(final boolean classicMode) {
        return (classicMode || !CmapApplication.externalAuth) ? CmapApplication.domainUrl + "MobilityAuthentication.asp" : CmapApplication.domainUrl + "MobilityAuthenticationExternal.asp";
    }

    /**
     * With a saved token and an APAL cookie, the saved cookies are narrowed to the APAL entry. For
     * example, "A=1;APAL=token123" is saved as "APAL=token123;". If that entry is empty or lacks
     * "token", all cookies are dropped. Without a saved token, only network state is cleared.
     */
    public static void handleAuthResult(final Context context, final AppPreferences session) {
        if (PushRegistrar.hasToken(session)) {
            if (CmapApplication.cookies.contains("APAL")) {
                final String cookies = extractApalToken();
                if (AppUtils.isEmpty(cookies) || !cookies.contains("token")) {
                    session.clearCookies();
                    NetworkUtils.clearAll(context);
                } else {
                    session.setCookies(cookies);
                }
            }
        } else {
            NetworkUtils.clearAll(context);
        }
    }

    /**
     * Missing keys read as false. Any explicit login, logout or auth request clears both the saved
     * cookies and network state. session_expired alone clears network state, then drops a saved
     * token under external auth, or reduces it to the APAL entry under web auth, which may leave
     * "".
     */
    public static void handleSessionBundle(final Context context, final AppPreferences session, final Bundle extras) {
        final boolean loginRequested = extras.getBoolean("LogIn", false);
        final boolean logoutRequested = extras.getBoolean("LogOutPublic", false);
        final boolean authRequested = extras.getBoolean("Item_Auth", false);
        final boolean sessionExpired = extras.getBoolean("session_expired", false);

        if (loginRequested || logoutRequested || authRequested) {
            session.clearCookies();
            NetworkUtils.clearAll(context);
        } else if (sessionExpired) {
            NetworkUtils.clearAll(context);
            if (PushRegistrar.hasToken(session)) {
                if (CmapApplication.externalAuth) {
                    session.clearCookies();
                } else if (CmapApplication.webAuth) {
                    session.setCookies(extractApalToken());
                }
            }
        }
    }

    public static boolean hasToken(final AppPreferences session) {
        return !AppUtils.isEmpty(session.getCookies());
    }

    /**
     * A null or empty id counts as anonymous, and the comparison ignores case, so "Anonymous" also
     * matches.
     */
    public static boolean isAnonymous(final String userId) {
        return (AppUtils.isEmpty(userId)) ? true : userId.equalsIgnoreCase("anonymous");
    }

    /**
     * All three flags come from one string, so at most one is true and an unknown mode clears all
     * of them. A null mode throws before any assignment, and the swallowed exception leaves the
     * previous flags unchanged.
     */
    public static void applyAuthMode(final String securityMode) {
        try {
            CmapApplication.classicAuth = securityMode.equalsIgnoreCase("classic");
            CmapApplication.webAuth = securityMode.equalsIgnoreCase("web");
            CmapApplication.externalAuth = securityMode.equalsIgnoreCase("external");
        } catch (final Exception e) {
        }
    }

    /**
     * Under external auth a saved token is enough; otherwise the live cookie string must also
     * contain APAL.
     */
    public static boolean requiresAuthentication(final AppPreferences session) {
        return CmapApplication.externalAuth ? hasToken(session) : hasToken(session) && CmapApplication.cookies.contains("APAL");
    }

    public static boolean isAnonymousUser() {
        return isAnonymous(CmapApplication.storedLogin);
    }

    public static void setAnonymousCredentials() {
        CmapApplication.storedLogin = "anonymous";
        CmapApplication.storedPassword = "anonymous";
    }

    public static void clearCredentials() {
        CmapApplication.storedLogin = "";
        CmapApplication.storedPassword = "";
    }

    public static boolean isClassicLoggedIn() {
        return CmapApplication.classicAuth && !AppUtils.isEmpty(CmapApplication.cookies);
    }

    public static boolean isWebLoggedIn() {
        return CmapApplication.webAuth && !AppUtils.isEmpty(CmapApplication.cookies);
    }

    // keeps only the last "APAL=..." entry of the cookie string
    private static String extractApalToken() {
        // Each entry is split only on its first "=", so values containing "=" stay whole. Keys
        // compare case-insensitively, and "" is returned when no entry matches.
        final String[] entries = CmapApplication.cookies.split(";");
        String token = "";
        for (final String entry : entries) {
            final String[] keyValue = entry.split("=", 2);
            final String key = keyValue[0];
            if (key.equalsIgnoreCase("APAL")) {
                String value = "";
                if (keyValue.length > 1) {
                    value = keyValue[1];
                }
                token = key + "=" + value + ";";
            }
        }
        return token;
    }

    /**
     * Does nothing offline. A stored, non-empty token enables push and is sent at once; a missing
     * or empty token triggers a fresh registration. All exceptions are swallowed.
     */
    public void registerPushToken() {
        final boolean isOnline = NetworkUtils.isNetworkAvailable(context);
        try {
            if (isOnline) {
                PushTokenStore.prepare(context);
                PushTokenStore.load(context);
                if (PushTokenStore.hasStoredToken(context)) {
                    CmapApplication.pushToken = PushTokenStore.getToken(context);
                    if (AppUtils.isEmpty(CmapApplication.pushToken)) {
                        PushHelper.register(context);
                    } else {
                        CmapApplication.pushEnabled = true;
                        sendPushToken();
                    }
                } else {
                    PushHelper.register(context);
                }
            }
        } catch (final Exception e) {
        }
    }

    /**
     * Posts only when online, with a stored token and a non-empty pushToken. Classic auth adds the
     * stored login and password to the form. getAuthUrl(false) still follows externalAuth, and the
     * reply goes to responseHandler.
     */
    public void sendPushToken() {
        try {
            final boolean isOnline = NetworkUtils.isNetworkAvailable(context);
            if (isOnline) {
                final boolean isTokenStored = PushTokenStore.hasStoredToken(context);
                if (isTokenStored && !AppUtils.isEmpty(CmapApplication.pushToken)) {
                    CmapApplication.pushEnabled = true;
                    final ArrayList<NameValuePair> params = new ArrayList<>();
                    params.add(new NameValuePair("mobilitypushtoken", CmapApplication.pushToken));
                    if (CmapApplication.classicAuth) {
                        params.add(new NameValuePair("userName", CmapApplication.storedLogin));
                        params.add(new NameValuePair("passWord", CmapApplication.storedPassword));
                    }
                    params.add(new NameValuePair("MobilityDeviceID", AppUtils.getDeviceId(context)));

                    final NetworkUtils serverConnector = new NetworkUtils(context);
                    final RequestBody postParams = serverConnector.buildFormBody("PushToken", params);

                    serverConnector.executeRequest(responseHandler, "PushToken", PushRegistrar.getAuthUrl(false), postParams, null, null);
                }
            }
        } catch (final Exception e) {

        }
    }

}

/*
 * WebChromeClient that grants storage quota growth at double the requested amount and refuses
 * every geolocation request without asking.
 */
package unnamed;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

public class CacheWebChromeClient extends WebChromeClient {

    /**
     * Grants twice the estimated size, so an estimate of 5 MB yields a 10 MB quota.
     */
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(estimatedSize * 2);
    }

    /**
     * Denies the origin, and with retain false the answer is not stored, so each request gets the
     * same denial here.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, false, false);
    }

    /**
     * Applies the same doubling to the space the app cache reports it needs.
     */
    @Override
    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
            WebStorage.QuotaUpdater quotaUpdater) {
        quotaUpdater.updateQuota(spaceNeeded * 2);
    }
}

/*
 * Prepares a web file fetch by syncing cookies on the UI thread and doing no background work, then
 * always starts a WebFileFetchTask for the same cache manager.
 */
package unnamed;

import android.os.AsyncTask;

class PreloadTask extends AsyncTask<Void, Integer, Boolean> {

    final WebCacheManager page;

    PreloadTask(WebCacheManager item) {
        this.page = item;
    }

    @Override
    protected void onPreExecute() {
        NetworkUtils.syncCookies(page.webView.getContext());
        super.onPreExecute();
    }

    /**
     * Always reports false, and startWebFileLoad never reads the value.
     */
    protected Boolean checkInBackground(Void... params) {
        return false;
    }

    protected void  startWebFileLoad(Boolean done) {
        new WebFileFetchTask(page).execute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return checkInBackground(params);
    }

    @Override
    protected void onPostExecute(Boolean done) {
        startWebFileLoad(done);
    }
}

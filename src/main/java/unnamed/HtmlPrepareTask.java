/*
 * Syncs the cookies for the WebView's context on the UI thread before the task runs, then asks the
 * HTML activity to show its page. The background step does no work, and the page is shown whatever
 * it returns.
 */
package unnamed;

import android.os.AsyncTask;

import mc.bluewave.cmap.activities.HTML_Activity;

public class HtmlPrepareTask extends AsyncTask<Void, Void, Boolean> {

    final HTML_Activity activity;

    public HtmlPrepareTask(final HTML_Activity activity) {
        this.activity = activity;

    }

    @Override
    protected Boolean doInBackground(final Void... aVoids) {

        return false;
    }

    @Override
    protected void onPreExecute() {
        NetworkUtils.syncCookies(HTML_Activity.getWebView(activity).getContext());

        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(final Boolean proceed) {
        HTML_Activity.callShowPage(activity);

    }
}

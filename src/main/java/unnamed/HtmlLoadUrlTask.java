/*
 * A Runnable that sets up an HTML_Activity's web view and then shows the page one of two ways. If
 * the activity is offline and not resource-only, it fetches the URL itself; otherwise the item's
 * URL is loaded straight into the web view.
 */
package unnamed;

import mc.bluewave.cmap.activities.HTML_Activity;

public class HtmlLoadUrlTask implements Runnable
{
    final HTML_Activity activity;

    public HtmlLoadUrlTask(HTML_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.setupWebView();
        // setupWebView has already run on both paths before this check.
        if (HTML_Activity.isOffline(activity) && !HTML_Activity.isResourceOnly(activity)) {
            HTML_Activity.callFetchUrl(activity);
        } else {
            // The views are built only when there is no web view yet.
            if (HTML_Activity.getWebView(activity) == null)
                HTML_Activity.callInitViews(activity);
            // Checked again because callInitViews may still leave the web view null, and loadUrl
            // is then skipped.
            if (HTML_Activity.getWebView(activity) != null)
                HTML_Activity.getWebView(activity).loadUrl(HTML_Activity.getItemUrl(activity));
        }
    }
}

/*
 * Loads the activity's item URL straight into its WebView. The load task posts it when no content
 * could be obtained.
 */
package unnamed;

import mc.bluewave.cmap.activities.HTML_Activity;

class HtmlReloadRunnable implements Runnable {
    final HtmlLoadTask task;

    HtmlReloadRunnable(final HtmlLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        HTML_Activity.getWebView(task.activity).loadUrl(HTML_Activity.getItemUrl(task.activity));
    }

}

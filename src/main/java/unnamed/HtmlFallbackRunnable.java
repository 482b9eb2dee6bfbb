/*
 * Loads the activity's item URL straight into its WebView. loadHtml posts it when there is no
 * content left to display.
 */
package unnamed;

import mc.bluewave.cmap.activities.HTML_Activity;

class HtmlFallbackRunnable implements Runnable {
    final HtmlLoadTask task;

    HtmlFallbackRunnable(final HtmlLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        HTML_Activity.getWebView(task.activity).loadUrl(HTML_Activity.getItemUrl(task.activity));
    }
}

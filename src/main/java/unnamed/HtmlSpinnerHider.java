/*
 * A Runnable that hides an HTML_Activity's progress bar; HtmlTextUpdater makes it visible again.
 */
package unnamed;

import android.view.View;

import mc.bluewave.cmap.activities.HTML_Activity;

public class HtmlSpinnerHider implements Runnable
{
    final HTML_Activity activity;

    public HtmlSpinnerHider(HTML_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // GONE also gives up the bar's layout space, which INVISIBLE would keep.
        HTML_Activity.getProgressBar(activity).setVisibility(View.GONE);
    }
}

/*
 * A Runnable that hides an HTML_Activity's progress text; HtmlTextUpdater sets and shows it again.
 */
package unnamed;

import android.view.View;

import mc.bluewave.cmap.activities.HTML_Activity;

public class HtmlTextHider implements Runnable
{
    final HTML_Activity activity;

    public HtmlTextHider(HTML_Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // GONE removes the text from the layout rather than just blanking it.
        HTML_Activity.getProgressText(activity).setVisibility(View.GONE);
    }
}

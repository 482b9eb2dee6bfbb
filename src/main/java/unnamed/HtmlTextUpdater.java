/*
 * A Runnable that writes a message into an HTML_Activity's progress text and shows that text and
 * the progress bar; HtmlTextHider and HtmlSpinnerHider hide them again.
 */
package unnamed;

import android.view.View;

import mc.bluewave.cmap.activities.HTML_Activity;

public class HtmlTextUpdater implements Runnable
{
    final HTML_Activity activity;
    final String text;

    public HtmlTextUpdater(HTML_Activity activity, String text)
    {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run()
    {
        // The text view may be absent, and the bar below is still shown in that case.
        if (HTML_Activity.getProgressText(activity) != null)
        {
            HTML_Activity.getProgressText(activity).setText(text);
            HTML_Activity.getProgressText(activity).setVisibility(View.VISIBLE);
        }
        HTML_Activity.getProgressBar(activity).setVisibility(View.VISIBLE);
    }
}

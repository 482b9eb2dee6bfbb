package unnamed;

import android.view.View;

class NotificationBadgeClickListener implements View.OnClickListener {

    final NotificationRunnable runner;

    NotificationBadgeClickListener(NotificationRunnable runner) {
        super();
        this.runner = runner;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v)
    {
        // Takes the context and session from the runnable to open the entry; the clicked view is
        // unused.
        AppUtils.showEntry(runner.context, runner.settings);
    }
}

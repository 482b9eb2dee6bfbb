package unnamed;

import android.content.Context;
import android.view.View;

final class MenuToggleListener implements View.OnClickListener {

    final Context context;
    final AppPreferences entry;

    MenuToggleListener(Context context, AppPreferences entry) {
        this.context = context;
        this.entry = entry;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        // When online it passes false to showNetworkState; when offline it shows the offline
        // dialog for this session instead.
        if (NetworkUtils.isNetworkAvailable(context)) {
            AppUtils.showNetworkState(context, false);
        } else {
            AppUtils.showOfflineDialog(context, entry);
        }
    }
}

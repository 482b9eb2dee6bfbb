package unnamed;

import android.content.Context;
import android.view.View;

final class EntryClickListener implements View.OnClickListener {

    final Context context;
    final AppPreferences entry;

    EntryClickListener(Context context, AppPreferences entry) {
        super();
        this.context = context;
        this.entry = entry;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // Opens the session captured at construction; the clicked view is ignored.
        AppUtils.openEntry(context, entry);
    }
}

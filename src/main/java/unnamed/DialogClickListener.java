package unnamed;

import android.content.Context;
import android.view.View;

final class DialogClickListener implements View.OnClickListener {

    final Context context;
    final AppPreferences entry;
    final ItemCache data;

    DialogClickListener(Context context, AppPreferences entry, ItemCache data) {
        this.context = context;
        this.entry = entry;
        this.data = data;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        // Every click builds a new dialog from the session and cache given at construction; no
        // dialog is reused.
        new MainMenuDialog(context, entry, data).show();
    }
}

package unnamed;

import android.content.Context;
import android.view.View;

final class RequestClickListener implements View.OnClickListener {

    final Context context;
    final AppPreferences entry;

    RequestClickListener(Context context, AppPreferences entry) {
        this.context = context;
        this.entry = entry;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view)
    {
        // A new picker opens only if none exists or it is not showing; when the picker
        // is null, short-circuiting skips that call.
        if ((LanguageSettingsPicker.languagePicker == null) || !LanguageSettingsPicker.languagePicker.isShowing()) {
            new LanguageSettingsPicker(context, entry, view).showPicker();
        }
    }
}

package unnamed;

import android.content.Context;
import android.view.View;

final class ContextClickListener implements View.OnClickListener {

    final Context context;

    ContextClickListener(Context context) {
        super();
        this.context = context;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        // Opens settings with the context captured at construction, not the clicked view's
        // context.
        AppUtils.openSettings(context);
    }
}

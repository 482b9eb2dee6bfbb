package unnamed;

import android.content.Context;
import android.view.View;

final class SideMenuClickListener implements View.OnClickListener {

    final Context context;

    SideMenuClickListener(Context context) {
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
        // Passes false to toggleActions on every click, using the context captured at
        // construction.
        ViewStyler.toggleActions(context, false);
    }
}

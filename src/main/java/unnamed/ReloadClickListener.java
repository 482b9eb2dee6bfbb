/*
 * Click listener that closes the actions menu, then reloads the app, passing false as reloadApp's
 * flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final Context context;

    ReloadClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ViewStyler.closeActionsMenu();
        AppUtils.reloadApp(context, false);
    }
}

/*
 * Click listener that closes the actions menu and then calls AppUtils.goHome.
 */
package unnamed;

import android.content.Context;
import android.view.View;

final class HomeClickListener implements View.OnClickListener {
    final Context context;

    HomeClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ViewStyler.closeActionsMenu();
        AppUtils.goHome(context);
    }
}

/*
 * Click listener that closes the actions menu and then calls AppUtils.openSettings.
 */
package unnamed;

import android.content.Context;
import android.view.View;

final class StyleClickListener implements View.OnClickListener {
    final Context context;

    StyleClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ViewStyler.closeActionsMenu();
        AppUtils.openSettings(context);
    }
}

/*
 * Click listener that starts the same stored intent through AppUtils.startIntent on every click.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

final class IntentClickListener implements View.OnClickListener {
    final Context context;
    final Intent intent;

    IntentClickListener(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startIntent(context, intent);
    }
}

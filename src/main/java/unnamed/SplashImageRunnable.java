/*
 * Sets the splash view's background, preferring splash.png in the app's files directory over the
 * bundled image resource. The file is decoded once and kept in CmapApplication.defaultDrawable for
 * later runs. The resource fallback is decoded anew each time and not stored. Nothing happens if
 * the activity has no splash view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;

final class SplashImageRunnable implements Runnable {
    final Context context;

    SplashImageRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // The context must be an Activity, or this cast throws.
        Activity activity = (Activity) context;
        View v = activity.findViewById(ViewIds.splash);
        if (v != null) {
            // While no file drawable is cached, every run checks for the file again, so one saved
            // later is picked up.
            if ((null == CmapApplication.defaultDrawable)){
                File file = new File(context.getFilesDir().getPath(), "splash.png");
                if(file.exists()) {
                    Drawable bitmap = new BitmapDrawable(context.getResources(), file.getPath());
                    CmapApplication.defaultDrawable = bitmap;
                }
            }
            Drawable mask = (null != CmapApplication.defaultDrawable) ? CmapApplication.defaultDrawable : new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), CmapApplication.splashImageRes));
            ViewUtils.setBackground(v, mask);
        }
    }
}

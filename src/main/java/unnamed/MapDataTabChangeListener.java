/*
 * Updates the buttons of the map data tabs each time the tab changes: the None button is always
 * shown, and the All button's visibility depends on resolveParamCount.
 */
package unnamed;

import android.view.View;
import android.widget.TabHost;

import mc.bluewave.cmap.activities.location.MapDataTab_Activity;

public class MapDataTabChangeListener implements TabHost.OnTabChangeListener {

    final MapDataTab_Activity activity;

    public MapDataTabChangeListener(final MapDataTab_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(final String tag) {
        // The category tab passes 1 and every other tab passes 2, and All is visible only when the
        // result equals 2.
        MapDataTab_Activity.getAllButton(activity).setVisibility(LocationUtils.resolveParamCount(tag.equals(MapDataTab_Activity.getCategoryTag()) ? 1 : 2) == 2 ? View.VISIBLE : View.GONE);
        MapDataTab_Activity.getNoneButton(activity).setVisibility(View.VISIBLE);
    }
}

/*
 * The view is fixed at construction and the tag argument is never consulted, so any difference
 * between tabs has to come from what the shared list holds.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import mc.bluewave.cmap.activities.location.MapDataTab_Activity;

/**
 * Tab content factory that returns the given ListView for every tab
 */
public class MapDataTabContentFactory implements TabHost.TabContentFactory {

    final MapDataTab_Activity activity;
    final ListView view;

    public MapDataTabContentFactory(final MapDataTab_Activity activity, final ListView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public View createTabContent(final String tag) {
        return view;
    }

}

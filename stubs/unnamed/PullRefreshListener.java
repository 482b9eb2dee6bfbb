// Stand-in for the pull-to-refresh library's refresh listener (the code names it PullRefreshListener,
// in this package): called when the user pulls the view down past the threshold and lets go.
package unnamed;

import android.view.View;

import mc.bluewave.cmap.ui.pulltorefreshview.PullToRefreshBase;

public interface PullRefreshListener<V extends View> {
    void onRefresh(PullToRefreshBase<V> refreshView);
}

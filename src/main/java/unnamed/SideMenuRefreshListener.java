package unnamed;

import android.widget.ScrollView;

import mc.bluewave.cmap.ui.pulltorefreshview.PullToRefreshBase;

/**
 * A pull refetches the document notifications; the connector is given the scroll view, presumably
 * so it can complete the refresh.
 */
class SideMenuRefreshListener implements PullRefreshListener<ScrollView> {
    final SideMenuLoader owner;

    SideMenuRefreshListener(SideMenuLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        NetworkUtils connector = new NetworkUtils(owner.context);

        connector.fetchDocumentNotifications(owner.scrollView, null);
    }
}

package app.ad;

/**
 * A list page's load callbacks: onLoadStart loads the list (again), onPullRefresh answers a pull
 * to refresh.
 */
public class ListLoadCallback implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    /**
     * Empty defaults, so subclasses override only the hooks they need.
     */
    public void onLoadStart() {
    }

    public void onPullRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout result) {
    }

    /**
     * Pull-to-refresh of the list this callback is bound to (AppUtils.setRefreshListener): runs
     * onPullRefresh with the refreshing layout.
     */
    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onPullRefresh(refreshLayout);
    }
}

package app.ad;

/**
 * 图片加载回调
 */
public class ImageLoadCallback implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    /**
     * Empty defaults, so subclasses override only the hooks they need.
     */
    public void onLoadStart() {
    }

    public void onResourceReady(com.scwang.smart.refresh.layout.api.RefreshLayout result) {
    }

    /**
     * Pull-to-refresh of the list this callback is bound to (AppUtils.setRefreshListener): runs
     * onResourceReady with the refreshing layout.
     */
    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onResourceReady(refreshLayout);
    }
}

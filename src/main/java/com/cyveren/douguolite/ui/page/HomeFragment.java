package com.cyveren.douguolite.ui.page;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.core.common.DspHelper;
import app.ad.ImageLoadCallback;
import app.ad.ScrollLoadListener;
import app.device.info.ApiService;
import app.main.core.data.net.CallExecutor;
import app.main.core.data.net.NetworkManager;
import app.ui.binding.AbstractTopRecommendContainerBinding;
import app.main.core.domain.callback.HomeFeedsCallback;
import app.main.core.ui.cache.AdCache;
import app.home.HomeFeedsViewModel;
import app.home.RecommendAdapterListener;
import app.feed.adapter.FeedAdapter;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.Bean;
import com.cyveren.douguolite.data.bean.DspBean;
import com.cyveren.douguolite.data.bean.HomeListBean;
import com.cyveren.douguolite.domain.request.HomeFeedsRequest;
import com.cyveren.douguolite.ui.view.RatioImageView;
import com.kunminx.architecture.data.response.DataResult;

import e.g.a.databinding.b_2;
import e.g.a.databinding.d_2;
import e.g.a.util.k_2;
import e.h.a.a.c.i_2;

import java.util.ArrayList;

public class HomeFragment extends b_2 {

    public HomeFeedsViewModel homeViewModel;
    public int page = 1;
    public int recommendCount = 1;

    public HomeListAdapter homeAdapter;
    public ScrollLoadListener scrollListener;

    public static class HomeListAdapter extends FeedAdapter {

        /**
         * Takes the next value from the shared counter when the class loads, so it never collides
         * with types taken the same way. Do not hardcode it.
         */
        public static final int VIEW_TYPE_BANNER = viewTypeCounter++;


        @Override
        public int getLayoutRes(int viewType) {
            if (viewType == VIEW_TYPE_BANNER) {
                return R.layout.adapter_home_top_banner;
            }
            return super.getLayoutRes(viewType);
        }

        public HomeListAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindItem(ViewDataBinding binding, Bean item, RecyclerView.ViewHolder holder) {
            if (binding instanceof AbstractTopRecommendContainerBinding) {

                HomeListBean listItem = (HomeListBean) item;

                AbstractTopRecommendContainerBinding b = (AbstractTopRecommendContainerBinding) binding;

                ArrayList<DspBean> bannerAdList = listItem.banners;

                try {
                    //首页广告图高度按屏幕宽度的 110/375 计算
                    int screenWidth = e.g.a.g.d_2.a(App.instance).c.widthPixels;
                    // Integer math for the 110/375 ratio: a 1080 px wide screen gives 1080 * 110 /
                    // 375 = 316 px, so the scale passed on is 1080 / 316 ≈ 3.42.
                    int height = screenWidth * 110 / 375;
                    b.topRecommendLayout.topRecommendWidget.setScale((float) screenWidth / height);

                    b.topRecommendLayout.topRecommendWidget.stopAutoScroll();
                    b.topRecommendLayout.topRecommendWidget.indicator.setVisibility(View.VISIBLE);
                    b.topRecommendLayout.topRecommendWidget.indicator.setViewPager(b.topRecommendLayout.topRecommendWidget.viewPager);
                    // Auto-scroll is restarted by hand below with a 5000 ms delay, after scrolling
                    // has been stopped again.
                    b.topRecommendLayout.topRecommendWidget.scrollMode = b.topRecommendLayout.topRecommendWidget.autoMode;
                    b.topRecommendLayout.topRecommendWidget.delay = 5000;
                    b.topRecommendLayout.topRecommendWidget.stopAutoScroll();
                    b.topRecommendLayout.topRecommendWidget.handler.postDelayed(b.topRecommendLayout.topRecommendWidget.autoScrollRunnable, b.topRecommendLayout.topRecommendWidget.delay);
                    b.topRecommendLayout.topRecommendWidget.radiusDp = 0;
                    b.topRecommendLayout.topRecommendWidget.setListener(new RecommendAdapterListener(this, b,  bannerAdList));


                    ArrayList<Object> sts = new ArrayList<>();
                    // With more than two banners the list is padded for looping: the last one goes
                    // in front and the first one at the end, so A,B,C becomes C,A,B,C,A. With two
                    // or fewer it is not padded. Unavailable entries are skipped in every step.
                    if (bannerAdList.size() > 2) {
                        if (DspHelper.isAvailable(bannerAdList.get(bannerAdList.size() - 1))) {
                            sts.add(bannerAdList.get(bannerAdList.size() - 1));//把数据最后一个广告数据添加到0position显示
                        }
                        for (int i = 0; i < bannerAdList.size(); i++) {//正常请求的广告数据显示
                            if (DspHelper.isAvailable(bannerAdList.get(i))) {
                                sts.add(bannerAdList.get(i));
                            }
                        }
                        if (DspHelper.isAvailable(bannerAdList.get(0))) {
                            sts.add(bannerAdList.get(0));//把数据第一个广告数据添加到最后一个position显示
                        }
                    } else {//正常请求的广告数据显示
                        for (int i = 0; i < bannerAdList.size(); i++) {
                            if (DspHelper.isAvailable(bannerAdList.get(i))) {
                                sts.add(bannerAdList.get(i));
                            }
                        }
                    }

                    // The tag holds the list as received, not the padded list.
                    b.topRecommendLayout.topRecommendWidget.setTag(bannerAdList);

                    if (sts.isEmpty()) {
                        // INVISIBLE rather than GONE, so the banner keeps its space when nothing
                        // can be shown.
                        b.topRecommendLayout.topRecommendWidget.setVisibility(View.INVISIBLE);
                    } else {
                        b.topRecommendLayout.topRecommendWidget.setVisibility(View.VISIBLE);
                        b.topRecommendLayout.topRecommendWidget.setData(sts, R.layout.v_recipe_home_header_top_recommend_item);
                    }

                    int currentItem = 0;
                    // Index 1 skips the front padding and opens on the first real banner. With
                    // exactly two unpadded banners, this opens on the second one.
                    if (sts.size() >= 2) {
                        currentItem = 1;
                    }
                    b.topRecommendLayout.topRecommendWidget.setCurrentItem(currentItem);
                    // Twice the page count keeps every page alive. Five padded pages give a limit
                    // of 10.
                    b.topRecommendLayout.topRecommendWidget.setOffscreenPageLimit(sts.size() * 2);
                } catch (Exception ex) {
                    e.g.a.g.i_2.e(ex);
                }
            }

            super.bindItem(binding, item, holder);
        }

        public class AdViewHolder {

            public View promptContainer, closeContainer, userContainer;
            public RatioImageView adImage;
            public TextView recipeName;

            public AdViewHolder(View view) {
                promptContainer = view.findViewById(R.id.ad_prompt_container_right);
                closeContainer = view.findViewById(R.id.close_container);
                adImage = (RatioImageView) view.findViewById(R.id.ad_image);
                TextView userNick = (TextView) view.findViewById(R.id.user_nick);
                recipeName = (TextView) view.findViewById(R.id.recipe_name);
                userContainer = view.findViewById(R.id.user_container);


                recipeName.getPaint().setFakeBoldText(true);
            }
        }


    }


    /**
     * A page of 1 means refresh; any other value appends. Further load-more stays blocked until
     * the observer gets a non-null successful result.
     */
    public void loadFeeds(int page) {
        //加载
        this.page = page;
        homeViewModel.noMoreLiveData.k(false);
        scrollListener.canLoadMore = false;
        homeAdapter.hasFooter = true;
        HomeFeedsRequest request = homeViewModel.homeFeedsRequest;
        int currentPage = this.page;
        int count = recommendCount;
        NetworkManager networkManager = NetworkManager.getInstance();
        HomeFeedsCallback callback = new HomeFeedsCallback(request);
        // The new call replaces the previous currentCall. The count sent is the stored
        // recommendCount.
        k.d_2 call = networkManager.currentCall = networkManager.apiFactory.b(ApiService.class).getHomeFeeds(currentPage, count);
        new CallExecutor<>(call, callback);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(homeViewModel.homeFeedsRequest);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // When this returns true, the count restarts at 1 and is stored. Otherwise the stored
        // value is used, or -1 if none was ever stored.
        if (d.s.a.E0()) {
            recommendCount = 1;
            k_2.b().b.edit().putInt("PERSONAL_RECOMMEND_COUNT", recommendCount).apply();
        } else {
            recommendCount = k_2.b().b.getInt("PERSONAL_RECOMMEND_COUNT", -1);
        }

        // 请求用户推荐的数据
        homeViewModel.homeFeedsRequest.homeFeeds.e(D(), new Observer<DataResult<HomeListBean>>() {
            @Override
            public void onChanged(DataResult<HomeListBean> result) {
                // Counts every result, failed ones included, and stores it at once, so the next
                // request sends one more.
                recommendCount++;
                k_2.b().b.edit().putInt("PERSONAL_RECOMMEND_COUNT", recommendCount).apply();

                if (!result.getResponseStatus().isSuccess()) {
                    if(page == 1) {
                        homeViewModel.refreshDoneLiveData.k(true);
                    }
                    // With nothing shown, no-more is signalled. Otherwise the last position is
                    // re-notified with pendingRefresh set. canLoadMore stays false either way.
                    if (homeAdapter.isEmpty()) {
                        homeViewModel.noMoreLiveData.k(true);
                    } else {
                        homeAdapter.pendingRefresh = true;
                        int position = homeAdapter.getItemCount() - 1;
                        homeAdapter.a_4.c(position, 1);
                    }

                    return;
                }

                HomeListBean homeListBean = result.getResult();
                boolean isRefresh = page == 1;// 动作为刷新
                // A successful but null result changes nothing, and load-more stays blocked.
                if (homeListBean != null) {
                    homeViewModel.toastLiveData.i(homeListBean.toast);
                    if (isRefresh) {
                        homeAdapter.clearItems();
                        homeViewModel.refreshDoneLiveData.k(true);
                        ArrayList<DspBean> banners = homeListBean.banners;
                        if (banners != null && banners.size() > 0) {
                            // 去掉已关闭的广告
                            for (int i = 0; i < AdCache.closedAdIds.size(); i++) {
                                for (int j = 0; j < homeListBean.banners.size(); j++) {
                                    if (AdCache.closedAdIds.get(i).equals(homeListBean.banners.get(j).id)) {
                                        homeListBean.banners.remove(j);
                                        j--;
                                    }
                                }
                            }
                            // 去掉不可展示的广告
                            for (int i = 0; i < homeListBean.banners.size(); i++) {
                                if (!DspHelper.isAvailable(homeListBean.banners.get(i))) {
                                    homeListBean.banners.remove(i);
                                    i--;
                                }
                            }
                            // The banner row is added only if some banner survives both filters.
                            if (homeListBean.banners.size() > 0) {
                                homeAdapter.addItem(homeListBean, HomeListAdapter.VIEW_TYPE_BANNER, -1);
                            }
                        }
                    }
                    homeAdapter.showFooter = false;
                    scrollListener.canLoadMore = true;
                    homeAdapter.addFeeds(homeListBean.feeds);
                }
            }
        });

        //加载首次刷新动作
        homeViewModel.firstLoadLiveData.k(true);
    }


    @Override
    public void D0() {
        // onCreate and C0 dereference homeViewModel, so this must have run first.
        homeViewModel = E0(HomeFeedsViewModel.class);
    }

    @Override
    public d_2 C0() {

        homeAdapter = new HomeListAdapter(k());

        ImageLoadCallback refreshListener = new ImageLoadCallback() {
            @Override
            public void onLoadStart() {
                loadFeeds(1);
            }

            // Clearing reportedPositions makes every visible item count as new after a refresh.
            @Override
            public void onResourceReady(i_2 draweeImage) {
                homeAdapter.reportedPositions.clear();
                loadFeeds(1);
            }
        };

        // 创建监听实例， 监听滑动，加载更多
        scrollListener = new ScrollLoadListener() {
            @Override
            public void onLoadMore() {
                // Load-more always asks for page 2; no higher page is tracked here.
                loadFeeds(2);
            }

            @Override
            public void b(RecyclerView recyclerView, int dx, int dy) {

                scrollingDown = dy > 0;

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The cast assumes a LinearLayoutManager. With none attached, the pass stops
                // before preloading or reporting.
                if(layoutManager == null) {
                    return;
                }

                int firstPosition = layoutManager.k1();
                int lastPosition = layoutManager.l1();

                // 下面部分是预加载dsp的管理
                homeAdapter.preloadDsp(lastPosition);

                // 统计完整可见的条目，上报曝光
                FeedAdapter adapter = homeAdapter;
                int childCount = recyclerView.getChildCount();
                ArrayList<Integer> visiblePositions = new ArrayList<>();
                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    if (child != null && child.getTag() instanceof RecyclerView.ViewHolder) {
                        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) child.getTag();
                        Rect rect = new Rect();
                        holder.itemView.getLocalVisibleRect(rect);
                        int height = holder.itemView.getHeight();
                        int position = holder.f();
                        // Fully visible means the local visible rect spans the whole item height.
                        if (rect.top == 0 && rect.bottom == height) {
                            long now = System.currentTimeMillis();
                            // lastReportTime is shared across children. In one pass, only the
                            // first fully visible item gets in, and no item is added until 100 ms
                            // after the last one was. Positions past dataList are left out.
                            if (now - adapter.lastReportTime > 100L && position < adapter.dataList.size()) {
                                visiblePositions.add(position);
                                adapter.lastReportTime = now;
                            }
                        }
                    }
                }
                // Once an earlier set exists, a position is reported once for each earlier entry
                // it differs from. With earlier [3,4], a visible 4 is reported once and a visible
                // 5 twice.
                for (int i = 0; i < visiblePositions.size(); i++) {
                    if (adapter.reportedPositions.size() != 0) {
                        for (int j = 0; j < adapter.reportedPositions.size(); j++) {
                            if (!visiblePositions.get(i).equals(adapter.reportedPositions.get(j))) {
                                adapter.reportExposure(visiblePositions.get(i));
                            }
                        }
                    } else {
                        adapter.reportExposure(visiblePositions.get(i));
                    }
                }
                // The set is replaced by this pass, so an item that scrolls back into view counts
                // again.
                adapter.reportedPositions.clear();
                adapter.reportedPositions.addAll(visiblePositions);
            }

        };


        //把viewModel注册到xml变量中
        d_2 bindingConfig = new d_2(R.layout.fragment_home, 14, homeViewModel);
        // MineFragment passes adapter, refresh listener and scroll listener under the same ids 1,
        // 7 and 10.
        bindingConfig.a(1, homeAdapter);
        bindingConfig.a(7, refreshListener);
        bindingConfig.a(10, scrollListener);

        return bindingConfig;
    }


}

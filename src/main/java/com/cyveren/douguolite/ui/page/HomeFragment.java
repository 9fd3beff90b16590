/*
 * Shows the home feed as a paged list with an optional top banner row, loads pages from the
 * network and reports which items became fully visible. loadFeeds sends the request and switches
 * load-more off. The observer registered in onViewCreated gets each result and updates the stored
 * recommend count. On failure it shows a retry or footer state; on success it fills the adapter,
 * adding a filtered banner item first on a refresh. getBindingConfig creates the adapter and both
 * listeners that loadFeeds and the observer use, so it must run before any load. At most once per
 * 100 ms, the scroll listener compares the fully visible positions with the previous set held in
 * the adapter's feedTypes.
 */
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

import app.ad.DspClickHandler;
import app.ad.ListLoadCallback;
import app.ad.ScrollLoadListener;
import app.device.info.ApiService;
import app.network.api.ApiClient;
import app.network.api.ResponseCallback;
import app.ui.binding.AbstractTopRecommendContainerBinding;
import app.main.core.domain.callback.HomeFeedsCallback;
import app.login.widget.AdCloseView;
import app.home.HomeFeedsViewModel;
import app.home.RecommendAdapterListener;
import app.feed.adapter.FeedAdapter;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.BR;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.Bean;
import com.cyveren.douguolite.data.bean.DspBean;
import com.cyveren.douguolite.data.bean.HomeListBean;
import com.cyveren.douguolite.domain.request.HomeFeedsRequest;
import com.cyveren.douguolite.ui.view.RatioImageView;
import com.kunminx.architecture.data.response.DataResult;

import e.g.a.databinding.ViewModelHostFragment;
import e.g.a.databinding.BindingConfig;
import e.g.a.util.SpUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;

import retrofit2.Call;

public class HomeFragment extends ViewModelHostFragment {

    public HomeFeedsViewModel homeViewModel;
    /**
     * Page of the last request. The result observer treats 1 as a refresh (clear the list, add the
     * banner) and any other value as an append.
     */
    public int page = 1;
    /**
     * Count sent with each feed request. It is reset to 1 on the first launch of the day,
     * otherwise restored from PERSONAL_RECOMMEND_COUNT, and raised by one on every result.
     */
    public int recommendCount = 1;

    /**
     * Both are created in getBindingConfig and are null until then.
     */
    public HomeListAdapter homeAdapter;
    public ScrollLoadListener scrollListener;

    /**
     * Feed adapter with one extra row type, the top banner, whose item is the whole HomeListBean
     * so the banner list can be read from it when bound.
     */
    public static class HomeListAdapter extends FeedAdapter {

        /**
         * Takes the current value of the inherited viewTypeCounter and advances it, so the banner
         * type does not reuse a value handed out from that counter before.
         */
        public static final int VIEW_TYPE_BANNER = viewTypeCounter++;


        /**
         * Banner rows get their own layout; every other type is resolved by FeedAdapter.
         */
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

        /**
         * Only bindings of the banner layout are configured here; every binding, banner or not, is
         * then passed on to FeedAdapter.onBindItem.
         */
        @Override
        public void onBindItem(ViewDataBinding binding, Bean item, RecyclerView.ViewHolder holder) {
            if (binding instanceof AbstractTopRecommendContainerBinding) {

                HomeListBean listItem = (HomeListBean) item;

                AbstractTopRecommendContainerBinding topRecommendBinding = (AbstractTopRecommendContainerBinding) binding;

                ArrayList<DspBean> bannerAdList = listItem.banners;

                try {
                    //首页广告图高度按屏幕宽度的 110/375 计算
                    int screenWidth = e.g.a.util.DisplayHelper.getInstance(App.instance).metrics.widthPixels;
                    // Integer division: a width of 1080 px gives 1080 * 110 / 375 = 316, and the
                    // scale passed on is 1080 / 316, about 3.42.
                    int height = screenWidth * 110 / 375;
                    topRecommendBinding.topRecommendWidget.recommendWidget.setScale((float) screenWidth / height);

                    topRecommendBinding.topRecommendWidget.recommendWidget.stopAutoScroll();
                    topRecommendBinding.topRecommendWidget.recommendWidget.indicator.setVisibility(View.VISIBLE);
                    topRecommendBinding.topRecommendWidget.recommendWidget.indicator.setViewPager(topRecommendBinding.topRecommendWidget.recommendWidget.viewPager);
                    topRecommendBinding.topRecommendWidget.recommendWidget.scrollMode = topRecommendBinding.topRecommendWidget.recommendWidget.autoMode;
                    topRecommendBinding.topRecommendWidget.recommendWidget.delay = 5000;
                    topRecommendBinding.topRecommendWidget.recommendWidget.stopAutoScroll();
                    topRecommendBinding.topRecommendWidget.recommendWidget.handler.postDelayed(topRecommendBinding.topRecommendWidget.recommendWidget.autoScrollTask, topRecommendBinding.topRecommendWidget.recommendWidget.delay);
                    topRecommendBinding.topRecommendWidget.recommendWidget.radius = 0;
                    // The listener gets the unpadded bannerAdList, not the padded pages built
                    // below.
                    topRecommendBinding.topRecommendWidget.recommendWidget.setListener(new RecommendAdapterListener(this, topRecommendBinding,  bannerAdList));


                    // For more than two banners the pages are padded: the last banner first, then
                    // all banners, then the first banner, each copy kept only if isDirectChannel
                    // accepts it. With A, B and C all accepted, the pages are C, A, B, C, A.
                    ArrayList<Object> bannerPages = new ArrayList<>();
                    if (bannerAdList.size() > 2) {
                        if (DspClickHandler.isDirectChannel(bannerAdList.get(bannerAdList.size() - 1))) {
                            bannerPages.add(bannerAdList.get(bannerAdList.size() - 1));//把数据最后一个广告数据添加到0position显示
                        }
                        for (int i = 0; i < bannerAdList.size(); i++) {//正常请求的广告数据显示
                            if (DspClickHandler.isDirectChannel(bannerAdList.get(i))) {
                                bannerPages.add(bannerAdList.get(i));
                            }
                        }
                        if (DspClickHandler.isDirectChannel(bannerAdList.get(0))) {
                            bannerPages.add(bannerAdList.get(0));//把数据第一个广告数据添加到最后一个position显示
                        }
                    } else {//正常请求的广告数据显示
                        // One or two banners are shown as they are, filtered the same way.
                        for (int i = 0; i < bannerAdList.size(); i++) {
                            if (DspClickHandler.isDirectChannel(bannerAdList.get(i))) {
                                bannerPages.add(bannerAdList.get(i));
                            }
                        }
                    }

                    // The tag holds the unpadded list, not the pages.
                    topRecommendBinding.topRecommendWidget.recommendWidget.setTag(bannerAdList);

                    // When no banner is accepted, the widget is hidden with INVISIBLE, so it keeps
                    // its space in the row.
                    if (bannerPages.isEmpty()) {
                        topRecommendBinding.topRecommendWidget.recommendWidget.setVisibility(View.INVISIBLE);
                    } else {
                        topRecommendBinding.topRecommendWidget.recommendWidget.setVisibility(View.VISIBLE);
                        topRecommendBinding.topRecommendWidget.recommendWidget.setData(bannerPages, R.layout.v_recipe_home_header_top_recommend_item);
                    }

                    int currentItem = 0;
                    // Index 1 skips the front padding and opens on the first real banner. Two or
                    // fewer banners are not padded (the widget wraps only past two), so they open
                    // on index 0.
                    if (bannerPages.size() > 2) {
                        currentItem = 1;
                    }
                    // With the pages C, A, B, C, A the widget opens on A.
                    topRecommendBinding.topRecommendWidget.recommendWidget.setCurrentItem(currentItem);
                    // With those five pages, up to 10 pages are kept offscreen.
                    topRecommendBinding.topRecommendWidget.recommendWidget.setOffscreenPageLimit(bannerPages.size() * 2);
                } catch (Exception ex) {
                    // Any failure while setting up the banner is logged and dropped. The row keeps
                    // whatever state it reached, and super.onBindItem still runs.
                    e.g.a.util.Logger.printError(ex);
                }
            }

            super.onBindItem(binding, item, holder);
        }

        /**
         * Looks up the views of a feed ad row. The given view must contain recipe_name, which is
         * dereferenced at once to make its text bold.
         */
        public class AdViewHolder {

            public View promptContainer, closeContainer, userContainer;
            public RatioImageView adImage;
            public TextView recipeName, userNick;

            public AdViewHolder(View view) {
                promptContainer = view.findViewById(R.id.ad_prompt_container_right);
                closeContainer = view.findViewById(R.id.close_container);
                adImage = (RatioImageView) view.findViewById(R.id.ad_image);
                userNick = (TextView) view.findViewById(R.id.user_nick);
                recipeName = (TextView) view.findViewById(R.id.recipe_name);
                userContainer = view.findViewById(R.id.user_container);


                recipeName.getPaint().setFakeBoldText(true);
            }
        }


    }


    /**
     * Starts a load of the given page: 1 refreshes, any other value appends. Load-more stays off
     * and the footer stays shown until the observer in onViewCreated gets a successful, non-null
     * result and turns them back.
     */
    public void loadFeeds(int page) {
        //加载
        this.page = page;
        // Hides the retry view while the request runs; a failure on an empty list shows it again.
        homeViewModel.retryVisibleLiveData.setValue(false);
        scrollListener.canLoadMore = false;
        homeAdapter.hasFooter = true;
        HomeFeedsRequest request = homeViewModel.homeFeedsRequest;
        int currentPage = this.page;
        int count = recommendCount;
        ApiClient networkManager = ApiClient.getInstance();
        // HomeFeedsCallback is built on the same request object whose homeFeeds LiveData
        // onViewCreated observes.
        HomeFeedsCallback callback = new HomeFeedsCallback(request);
        // The new call replaces the previous ApiClient.homeListCall. The count sent is the stored
        // recommendCount.
        Call call = networkManager.homeListCall = networkManager.retrofit.create(ApiService.class).getFeeds(currentPage, count);
        new ResponseCallback<>(call, callback);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(homeViewModel.homeFeedsRequest);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // On the first launch of the day the count restarts at 1 and is stored. Otherwise the
        // stored value is used, or -1 if none was ever stored.
        if (app.util.AppUtils.isFirstLaunchToday()) {
            recommendCount = 1;
            SpUtils.getInstance().preferences.edit().putInt("PERSONAL_RECOMMEND_COUNT", recommendCount).apply();
        } else {
            recommendCount = SpUtils.getInstance().preferences.getInt("PERSONAL_RECOMMEND_COUNT", -1);
        }

        // 请求用户推荐的数据
        homeViewModel.homeFeedsRequest.homeFeeds.observe(getViewLifecycleOwner(), new Observer<DataResult<HomeListBean>>() {
            @Override
            public void onChanged(DataResult<HomeListBean> result) {
                // The count rises on failures too: after a first launch the request sends 1 and
                // the stored value becomes 2.
                recommendCount++;
                SpUtils.getInstance().preferences.edit().putInt("PERSONAL_RECOMMEND_COUNT", recommendCount).apply();
                // The first load is over (the list was held still while it ran).
                if (Boolean.TRUE.equals(homeViewModel.loadingLiveData.getValue())) {
                    homeViewModel.loadingLiveData.setValue(false);
                }

                // On failure load-more stays off, as loadFeeds left it. A failed refresh ends the
                // pull animation. An empty list shows retry, while a list with items sets
                // pendingRefresh and redraws only its last position.
                if (!result.getResponseStatus().isSuccess()) {
                    if(page == 1) {
                        homeViewModel.finishRefreshLiveData.setValue(true);
                    }
                    if (homeAdapter.isEmpty()) {
                        homeViewModel.retryVisibleLiveData.setValue(true);
                    } else {
                        homeAdapter.pendingRefresh = true;
                        int position = homeAdapter.getItemCount() - 1;
                        homeAdapter.notifyItemRangeChanged(position, 1);
                    }

                    return;
                }

                // A null body changes nothing, so the footer stays and load-more stays off.
                HomeListBean homeListBean = result.getResult();
                boolean isRefresh = page == 1;// 动作为刷新
                if (homeListBean != null) {
                    homeViewModel.resultLiveData.postValue(homeListBean.toast);
                    // A refresh clears the list before the banner and feeds are added, so the
                    // banner row ends up first.
                    if (isRefresh) {
                        homeAdapter.clearItems();
                        homeViewModel.finishRefreshLiveData.setValue(true);
                        ArrayList<DspBean> banners = homeListBean.banners;
                        if (banners != null && banners.size() > 0) {
                            // 去掉已关闭的广告
                            for (int i = 0; i < AdCloseView.closedAdIds.size(); i++) {
                                for (int j = 0; j < homeListBean.banners.size(); j++) {
                                    if (AdCloseView.closedAdIds.get(i).equals(homeListBean.banners.get(j).id)) {
                                        homeListBean.banners.remove(j);
                                        j--;
                                    }
                                }
                            }
                            // 去掉不可展示的广告
                            for (int i = 0; i < homeListBean.banners.size(); i++) {
                                if (!DspClickHandler.isDirectChannel(homeListBean.banners.get(i))) {
                                    homeListBean.banners.remove(i);
                                    i--;
                                }
                            }
                            // The banner row is added only when a banner is left, with the whole
                            // bean as its item.
                            if (homeListBean.banners.size() > 0) {
                                homeAdapter.addItem(homeListBean, HomeListAdapter.VIEW_TYPE_BANNER, -1);
                            }
                        }
                    }
                    // Success hides the footer and lets the scroll listener load more before the
                    // feeds are appended.
                    homeAdapter.hasFooter = false;
                    scrollListener.canLoadMore = true;
                    homeAdapter.appendFeeds(homeListBean.feeds);
                }
            }
        });

        //加载首次刷新动作
        homeViewModel.loadingLiveData.setValue(true);
    }


    @Override
    public void initParam() {
        // onCreate and getBindingConfig dereference homeViewModel, so this must have run first.
        homeViewModel = getViewModel(HomeFeedsViewModel.class);
    }

    /**
     * Creates the adapter and both listeners. loadFeeds and the result observer dereference them,
     * so this must run before any load.
     */
    @Override
    public BindingConfig getBindingConfig() {

        homeAdapter = new HomeListAdapter(requireContext());

        ListLoadCallback refreshListener = new ListLoadCallback() {
            @Override
            public void onLoadStart() {
                // Both the start and a pull refresh load page 1.
                loadFeeds(1);
            }

            @Override
            public void onPullRefresh(RefreshLayout refreshLayout) {
                // Clearing the previous visible set makes every item seen after the refresh count
                // as new, so it is reported again.
                homeAdapter.feedTypes.clear();
                loadFeeds(1);
            }
        };

        // 创建监听实例， 监听滑动，加载更多
        scrollListener = new ScrollLoadListener() {
            @Override
            public void onLoadMore() {
                // Load-more always asks for page 2; the observer appends any page other than 1.
                loadFeeds(2);
            }

            /**
             * The pass when the list comes to rest is never skipped by the 100 ms limit below, so
             * the items the list stops on are counted (the last scroll pass is often skipped).
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    homeAdapter.lastUpdateTime = 0;
                    onScrolled(recyclerView, 0, 0);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // scrollingDown is inherited state. The call from onScrollStateChanged passes dy 0
                // and so sets it false.
                scrollingDown = dy > 0;

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only a LinearLayoutManager is handled; with none, the pass ends before
                // preloading or counting.
                if(layoutManager == null) {
                    return;
                }

                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                // lastPosition feeds preloadDsp, which runs on every scroll event, before the 100
                // ms limit below.
                int lastPosition = layoutManager.findLastVisibleItemPosition();

                // 下面部分是预加载dsp的管理
                homeAdapter.preloadDsp(lastPosition);

                // 统计完整可见的条目，上报曝光
                FeedAdapter adapter = homeAdapter;
                // One counting pass per 100 ms; every fully visible item of the pass is counted.
                long passTime = System.currentTimeMillis();
                // With lastUpdateTime 1000, an event at 1080 returns and one at 1101 is counted.
                if (passTime - adapter.lastUpdateTime <= 100L) {
                    return;
                }
                adapter.lastUpdateTime = passTime;
                int childCount = recyclerView.getChildCount();
                ArrayList<Integer> visiblePositions = new ArrayList<>();
                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    // Only children whose tag holds their ViewHolder are counted.
                    if (child != null && child.getTag() instanceof RecyclerView.ViewHolder) {
                        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) child.getTag();
                        Rect rect = new Rect();
                        holder.itemView.getLocalVisibleRect(rect);
                        int height = holder.itemView.getHeight();
                        int position = holder.getAdapterPosition();
                        // An item is fully visible when its visible part starts at its top and
                        // ends at its full height; an item 300 high showing 0 to 250 is clipped
                        // and skipped. getAdapterPosition gives -1 while the position is unknown,
                        // and the range check below drops it.
                        if (rect.top == 0 && rect.bottom == height) {
                            // Positions past the data (the footer) are left out.
                            if (position >= 0 && position < adapter.beans.size()) {
                                visiblePositions.add(position);
                            }
                        }
                    }
                }
                // A position is reported once when it is not in the earlier set. With earlier
                // [3,4], a visible 4 is not reported and a visible 5 is reported once.
                for (int i = 0; i < visiblePositions.size(); i++) {
                    // Reported only when it was not already visible in the previous pass.
                    if (!adapter.feedTypes.contains(visiblePositions.get(i))) {
                        adapter.reportItemExposure(visiblePositions.get(i));
                    }
                }
                // The previous set is replaced, not merged, so an item that scrolls out and back
                // in is reported again.
                adapter.feedTypes.clear();
                adapter.feedTypes.addAll(visiblePositions);
            }

        };


        //把viewModel注册到xml变量中
        BindingConfig bindingConfig = new BindingConfig(R.layout.fragment_home, BR.vm, homeViewModel);
        // MineFragment passes adapter, refresh listener and scroll listener under the same ids.
        bindingConfig.addExtraBinding(BR.adapter, homeAdapter);
        bindingConfig.addExtraBinding(BR.listListener, refreshListener);
        bindingConfig.addExtraBinding(BR.scrollListener, scrollListener);

        return bindingConfig;
    }


}

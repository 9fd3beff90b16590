/*
 * Binds each page of the top recommendation banner from an ad bean and wires its taps. It holds
 * the banner binding, the shared ad list and the home list adapter. It hands itself to each click
 * and close listener it creates, so those listeners reach the same widget and list.
 */
package app.home;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.cyveren.douguolite.data.bean.DspBean;
import com.cyveren.douguolite.ui.page.HomeFragment;
import com.cyveren.douguolite.ui.widget.TopRecommendWidget;

import app.ui.binding.AbstractTopRecommendContainerBinding;

import java.util.ArrayList;

public class RecommendAdapterListener implements TopRecommendWidget.RecommendListener {
    public final ArrayList dspList;
    public final AbstractTopRecommendContainerBinding holder;
    public final HomeFragment.HomeListAdapter homeFragmentHolder;

    public RecommendAdapterListener(HomeFragment.HomeListAdapter homeFragmentHolder, AbstractTopRecommendContainerBinding abstractTopRecommendContainerBinding, ArrayList dspList){
        this.homeFragmentHolder=homeFragmentHolder;
        this.holder=abstractTopRecommendContainerBinding;
        this.dspList=dspList;
    }

    /**
     * Binds one banner page: image, title and advertiser name of the ad, a tap opens the ad and
     * the close button offers to hide it.
     */
    @Override
    public void onBindPage(View page, Object data, int position) {
        if (!(data instanceof DspBean)) {
            return;
        }
        DspBean dspBean = (DspBean) data;
        // AdViewHolder is an inner class of the home list adapter, so it is built through that
        // adapter instance to look up the page's views.
        HomeFragment.HomeListAdapter.AdViewHolder viewHolder = homeFragmentHolder.new AdViewHolder(page);
        if (dspBean.image_urls != null && !dspBean.image_urls.isEmpty() && !TextUtils.isEmpty(dspBean.image_urls.get(0))) {
            Glide.with(page.getContext()).load(dspBean.image_urls.get(0)).into(viewHolder.adImage);
        } else {
            // Clearing the drawable means a page without a usable first URL shows no image instead
            // of whatever it held before.
            viewHolder.adImage.setImageDrawable(null);
        }
        viewHolder.recipeName.setText(dspBean.title == null ? "" : dspBean.title);
        viewHolder.userNick.setText(dspBean.name == null ? "" : dspBean.name);
        // The user row is hidden only when both title and name are empty; either one alone keeps
        // it visible.
        viewHolder.userContainer.setVisibility(TextUtils.isEmpty(dspBean.title) && TextUtils.isEmpty(dspBean.name) ? View.GONE : View.VISIBLE);
        page.setOnClickListener(new RecommendClickListener(this, dspBean));
        viewHolder.closeContainer.setOnClickListener(new RecommendDialogListener(this, dspBean));
    }
}

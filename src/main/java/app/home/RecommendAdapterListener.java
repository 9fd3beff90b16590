package app.home;

import com.cyveren.douguolite.ui.page.HomeFragment;
import com.cyveren.douguolite.ui.widget.TopRecommendWidget;

import app.ui.binding.AbstractTopRecommendContainerBinding;

import java.util.ArrayList;

/**
 * Holds the dspList shared with the widget. RecommendDialogListener removes items from it in place
 * and sets it as the widget tag, so every holder sees the removals.
 */
public class RecommendAdapterListener implements TopRecommendWidget.RecommendListener {
    public final ArrayList dspList;
    public final AbstractTopRecommendContainerBinding holder;
    public final HomeFragment.HomeListAdapter homeFragmentHolder;

    public RecommendAdapterListener(HomeFragment.HomeListAdapter homeFragmentHolder, AbstractTopRecommendContainerBinding abstractTopRecommendContainerBinding, ArrayList dspList){
        this.homeFragmentHolder=homeFragmentHolder;
        this.holder=abstractTopRecommendContainerBinding;
        this.dspList=dspList;
    }
}

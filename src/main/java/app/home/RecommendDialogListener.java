/*
 * Shows the close dialog for a banner ad and, once the user confirms, drops that ad and rebuilds
 * the banner from the ads that remain. The rebuild clears the widget, prunes the shared ad list
 * and orders the remaining direct-channel ads. It then stores the pruned list back as the widget's
 * tag and resets the pager so it redraws.
 */
package app.home;

import android.view.View;

import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.DspBean;
import com.cyveren.douguolite.ui.widget.TopRecommendWidget;
import androidx.viewpager.widget.ViewPager;

import app.ad.DspClickHandler;
import app.login.widget.AdCloseView;

import java.util.ArrayList;

public class RecommendDialogListener implements View.OnClickListener {
    public final RecommendAdapterListener listener;
    public final DspBean dspBean;

    public RecommendDialogListener(RecommendAdapterListener listener,DspBean dspBean){
        this.listener=listener;
        this.dspBean=dspBean;
    }

    @Override
    public void onClick(View v) {
        AdCloseView adCloseView = new AdCloseView(v.getContext());
        adCloseView.show(dspBean);
        adCloseView.setOnCloseListener(new AdCloseView.OnCloseListener() {
            @Override
            public void onClose() {
                AdCloseView.closedAdIds.add(dspBean.id);

                listener.holder.topRecommendWidget.recommendWidget.getList().clear();
                listener.holder.topRecommendWidget.recommendWidget.getViewPager().removeAllViews();

                // remove(dspBean) drops the first equal entry, and the loop then removes every
                // other entry with the same id. It steps i back after each removal so the element
                // shifted into slot i is checked too. For ids [A, B, A, C], closing A leaves [B,
                // C].
                listener.dspList.remove(dspBean);
                for (int i = 0; i < listener.dspList.size(); i++) {
                    if (((DspBean) listener.dspList.get(i)).id.equals(dspBean.id)) {
                        listener.dspList.remove(i--);
                    }
                }
                ArrayList<Object> recommendList = new ArrayList<>();
                // The size test counts all remaining ads, not only the direct-channel ones. With
                // three direct ads X, Y and Z the built list is [Z, X, Y, Z, X].
                if (listener.dspList.size() > 2) {
                    // More than two items: the last item goes first and the first item last
                    if (DspClickHandler.isDirectChannel((DspBean) listener.dspList.get(listener.dspList.size() - 1))) {
                        recommendList.add(listener.dspList.get(listener.dspList.size() - 1));
                    }
                    for (int i = 0; i < listener.dspList.size(); i++) {
                        if (DspClickHandler.isDirectChannel((DspBean) listener.dspList.get(i))) {
                            recommendList.add(listener.dspList.get(i));
                        }
                    }
                    if (DspClickHandler.isDirectChannel((DspBean) listener.dspList.get(0))) {
                        recommendList.add(listener.dspList.get(0));
                    }
                } else {
                    for (int i = 0; i < listener.dspList.size(); i++) {
                        if (DspClickHandler.isDirectChannel((DspBean) listener.dspList.get(i))) {
                            recommendList.add(listener.dspList.get(i));
                        }
                    }
                }
                // The tag keeps the full pruned list, not the filtered one, and
                // RecommendClickListener reads it to compute the click index.
                listener.holder.topRecommendWidget.recommendWidget.setTag(listener.dspList);
                if (recommendList.isEmpty()) {
                    // INVISIBLE rather than GONE keeps the banner's space in the layout when no
                    // direct-channel ad is left.
                    listener.holder.topRecommendWidget.recommendWidget.setVisibility(View.INVISIBLE);
                } else {
                    listener.holder.topRecommendWidget.recommendWidget.setVisibility(View.VISIBLE);
                    listener.holder.topRecommendWidget.recommendWidget.setData(recommendList, R.layout.v_recipe_home_header_top_recommend_item);
                }

                ViewPager viewPager = listener.holder.topRecommendWidget.recommendWidget.viewPager;
                // As in HomeFragment: index 1 skips the front padding; two or fewer are not padded.
                if (viewPager != null) {
                    viewPager.setCurrentItem(recommendList.size() > 2 ? 1 : 0, false);
                }
                TopRecommendWidget.RecommendPagerAdapter adapter = (TopRecommendWidget.RecommendPagerAdapter) listener.holder.topRecommendWidget.recommendWidget.getViewPager().getAdapter();
                // lastOffsetPixels is set to -1 before notifyDataSetChanged, so the widget starts
                // from that value on the rebuilt data.
                adapter.widget.lastOffsetPixels = -1;
                adapter.notifyDataSetChanged();

            }
        });
    }
}

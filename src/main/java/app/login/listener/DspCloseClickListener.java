package app.login.listener;

import android.view.View;

import com.cyveren.douguolite.data.bean.DspBean;

import app.feed.adapter.FeedAdapter;
import app.login.widget.AdCloseView;

public class DspCloseClickListener implements View.OnClickListener {
    public final int position;
    public final FeedAdapter adapter;
    public final DspBean dspBean;

    public DspCloseClickListener(DspBean dspBean, FeedAdapter adapter, int position) {
        this.dspBean = dspBean;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AdCloseView closeView = new AdCloseView(v.getContext());
        closeView.show(dspBean);
        closeView.setOnCloseListener(new AdCloseView.OnCloseListener() {
            @Override
            public void onClose() {
                // The id is recorded before the item is removed.
                AdCloseView.closedAdIds.add(dspBean.id);
                // Rows above may have gone since this row was bound, so the ad is looked up again
                // instead of trusting the bound position; an ad no longer listed is left alone.
                int index = adapter.getItems().indexOf(dspBean);
                if (index < 0) {
                    return;
                }
                adapter.removeItem(index);
                adapter.notifyItemRangeRemoved(index, 1);
            }
        });
    }

}

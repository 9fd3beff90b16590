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
                // The id is recorded before the item is removed. position is the index captured
                // when this listener was made, not looked up at close time.
                AdCloseView.closedAdIds.add(dspBean.id);
                adapter.removeItem(position);
                adapter.a_4.d(position, 1);
            }
        });
    }

}

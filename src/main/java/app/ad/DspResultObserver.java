/*
 * Handles the result of loading one ad slot. It clears the bean's loading flag, stores the loaded
 * data and, for a feed, swaps the placeholder item for the loaded bean, a backup bean, or nothing.
 * Event codes 4, 5 and 6 go to AdLogManager depending on the outcome. callback must be a
 * FeedAdapter.AdLoadCallback whenever the outcome changes the feed.
 */
package app.ad;

import android.text.TextUtils;

import com.cyveren.douguolite.data.bean.CyverenBean;
import com.cyveren.douguolite.data.bean.DspBean;
import com.cyveren.douguolite.data.bean.DspLoaclBean;
import com.kunminx.architecture.data.response.DataResult;

import app.feed.adapter.FeedAdapter;

public class DspResultObserver implements androidx.lifecycle.Observer {
    public final DspBean dsp;
    public final DspManager.DspCallback callback;

    public DspResultObserver(DspManager dspManager, DspBean dsp, DspManager.DspCallback callback) {
        this.dsp = dsp;
        this.callback = callback;
    }

    @Override
    public void onChanged(Object o) {

        // The unchecked cast assumes the observed data is a DataResult; anything else throws here.
        DataResult<CyverenBean> res = (DataResult<CyverenBean>) o;

        // Cleared before any branch, so the bean stops loading on every outcome below, including a
        // failure.
        dsp.isLoading = false;
        if (res.getResponseStatus().isSuccess()) {
            dsp.cyverenBean = res.getResult();

            if (dsp.cyverenBean != null) {
                //广告请求成功，用当前广告替换列表中对应位置的数据
                AdLogManager.submit(dsp, 4, null);
                if (callback != null) {
                    // callback must be a FeedAdapter.AdLoadCallback, or this cast throws.
                    FeedAdapter.AdLoadCallback feedCallback = (FeedAdapter.AdLoadCallback) callback;
                    // Replaces only if the placeholder item is still listed and its slot holds a
                    // DspBean. type and style are copied from the placeholder first.
                    if (feedCallback.adapter.getItems().contains(feedCallback.item)) {
                        // indexOf gives the first position holding the placeholder, so a duplicate
                        // entry further down is left alone.
                        int index = feedCallback.adapter.getItems().indexOf(feedCallback.item);
                        if (feedCallback.adapter.getItems().get(index) instanceof DspBean) {
                            DspLoaclBean placeholder = feedCallback.item;
                            dsp.type = placeholder.type;
                            dsp.style = placeholder.style;
                            // Removing, adding at the same index and calling notifyItemChanged
                            // keep the item count the same and report one changed position.
                            feedCallback.adapter.removeItem(index);
                            feedCallback.adapter.addItem(dsp, feedCallback.item.feedType, index);
                            feedCallback.adapter.notifyItemChanged(index);
                        }
                    }
                }
            } else {
                //请求成功但返回数据为空，广告失效，不作替换
                AdLogManager.submit(dsp, 5, null);
                if (callback != null) {
                    // Only this empty-result path calls onDspReady; the other paths change the
                    // feed directly.
                    callback.onDspReady(dsp);
                }
            }
        } else {
            // Code 1006 adds event 6, and event 5 is submitted for every failure.
            if (TextUtils.equals("1006", res.getResponseStatus().getCode())) {
                AdLogManager.submit(dsp, 6, null);
            }
            AdLogManager.submit(dsp, 5, null);
            //请求失败：有备用广告时替换成备用广告，否则移除该位置
            if (callback != null) {
                FeedAdapter.AdLoadCallback feedCallback = (FeedAdapter.AdLoadCallback) callback;
                // If the placeholder is no longer listed, the failure leaves the feed unchanged.
                if (feedCallback.adapter.getItems().contains(feedCallback.item)) {
                    int index = feedCallback.adapter.getItems().indexOf(feedCallback.item);
                    DspBean commercial = dsp.commercial;
                    // Without a backup bean the slot is removed; with one, replaceItem swaps it in
                    // place.
                    if (commercial == null) {
                        feedCallback.adapter.removeItem(index);
                        feedCallback.adapter.notifyItemRemoved(index);
                    } else {
                        feedCallback.adapter.replaceItem(feedCallback.item, commercial);
                    }
                }
            }
        }
    }
}

/*
 * Runs one ad log on the adLogGlobalQueue thread that AdLogManager.submit posts it to. It copies
 * the DspBean fields into a string form map, adds any extras, blanks every null value, and hands a
 * postDspLog call to ResponseCallback with a handler that does nothing. It then drops its dsp.id +
 * "_" + acId key from pendingAdTasks, so the same ad and action can be submitted again, and
 * finally calls the callback if one was given.
 */
package app.ad;

import android.text.TextUtils;

import app.device.info.ApiService;
import app.network.api.ApiClient;
import app.network.api.ResponseCallback;

import com.cyveren.douguolite.data.bean.DspBean;

import retrofit2.Call;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AdLogTask implements Runnable {
    public final DspBean dsp;

    public final int acId;

    public final Map extras;

    public final AdLogManager.AdLogCallback callback;

    @Override
    public final void run() {
        HashMap params = new HashMap();
        params.put("ad_id", dsp.id);
        // Numbers are joined to an empty string because every value in the map is sent as a form
        // string, so acId 3 becomes "3".
        params.put("ac_id", "" + acId);
        params.put("track_id", dsp.track_id);
        params.put("track_info", dsp.track_info);
        params.put("ch", "" + dsp.channel);
        params.put("ad_page", dsp.position);
        params.put("is_download", "" + dsp.is_download);
        params.put("default_ad", "" + dsp.default_ad);
        params.put("area", "" + dsp.area);
        params.put("adwidth", "" + dsp.img_w);
        params.put("adheight", "" + dsp.img_h);
        // Optional fields are added only when non-empty, so an ad with no title sends no title key
        // at all.
        if (!TextUtils.isEmpty(dsp.title)) {
            params.put("title", dsp.title);
        }
        if (!TextUtils.isEmpty(dsp.i)) {
            params.put("image_url", dsp.i);
        }
        if (!TextUtils.isEmpty(dsp.url)) {
            params.put("action_url", dsp.url);
        }
        if (!TextUtils.isEmpty(dsp.deeplink_url)) {
            params.put("deeplink", dsp.deeplink_url);
        }
        if (!TextUtils.isEmpty(dsp.request_interval)) {
            params.put("request_interval", dsp.request_interval);
        }
        // Extras are put last, so an extra with the key area replaces the value taken from
        // dsp.area; a key or value that is not a String fails the cast.
        if (extras != null) {
            Iterator iterator = extras.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry next = (Map.Entry) iterator.next();
                params.put((String) next.getKey(), (String) next.getValue());
            }
        }


        // Retrofit refuses a form map holding a null value, and the log would be lost: an ad
        // without track_id, track_info or position sends those empty.
        for (Object key : params.keySet().toArray()) {
            if (params.get(key) == null) {
                params.put(key, "");
            }
        }

        // 提交信息到 服务器
        ApiClient apiClient = ApiClient.getInstance();
        EmptyResultCallback resultCallback = new EmptyResultCallback();
        Call call = apiClient.lastCall = apiClient.retrofit.create(ApiService.class).postDspLog(params);

        new ResponseCallback(call, resultCallback);

        // 上述请求提交后,需要从 待处理的任务中,移除掉
        AdLogManager.pendingAdTasks.remove(dsp.id + "_" + acId);
        if (callback != null) {
            callback.onComplete();
        }
    }

    public AdLogTask(DspBean dsp, int acId, Map extras, AdLogManager.AdLogCallback callback) {
        this.dsp = dsp;
        this.acId = acId;
        this.extras = extras;
        this.callback = callback;
    }
}

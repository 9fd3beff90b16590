package app.download.track;

import android.text.TextUtils;

import com.cyveren.douguolite.App;

import java.io.File;
import java.io.IOException;
import java.util.List;

import app.network.api.ApiClient;
import e.g.a.util.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;

/**
 * Fires the tracker URLs of an ad app download at each stage, and holds the one receiver that
 * waits for the installs.
 */
public class InstallTracker {

    public static final int STAGE_DOWNLOAD_START = 1;
    public static final int STAGE_DOWNLOAD_END = 2;
    public static final int STAGE_INSTALL_COMPLETE = 3;

    /**
     * Registered once for ACTION_PACKAGE_ADDED, then reused.
     */
    public static PackageInstallReceiver receiver;

    /**
     * Reports every tracker URL of the given stage (STAGE_*); an unknown stage or a null list
     * reports nothing.
     */
    public static void track(int stage, InstallTrackingInfo info) {
        if (info == null) {
            return;
        }
        List<String> urls;
        switch (stage) {
            case STAGE_DOWNLOAD_START:
                urls = info.startTrackers;
                break;
            case STAGE_DOWNLOAD_END:
                urls = info.endTrackers;
                break;
            case STAGE_INSTALL_COMPLETE:
                urls = info.completeTrackers;
                break;
            default:
                urls = null;
                break;
        }
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            ApiClient.getInstance().requestReport(url, null);
        }
    }

    /**
     * Downloads the ad's app from url into the app's cache as id.apk; once it is saved, the
     * download-end trackers are reported. A failed download reports nothing.
     */
    public void download(long id, String url, final InstallTrackingInfo info) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final File file = new File(App.instance.getCacheDir(), id + ".apk");
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.printError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        return;
                    }
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(body.source());
                    }
                }
                track(STAGE_DOWNLOAD_END, info);
            }
        });
    }
}

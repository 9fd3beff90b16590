package app.download.track;

import java.util.List;

import app.network.api.ApiClient;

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
}

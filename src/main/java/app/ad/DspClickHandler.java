/*
 * Routes a click on an ad bean to its target. handleClick fires the click trackers, then either
 * launches a deeplink with a web fallback or, for channel 1, works from the nested bean and may
 * ask before a download. Each deeplink attempt fires start trackers, then success or fail
 * trackers, and submits event 7 or 8 to AdLogManager; a successful launch also stores the bean in
 * App.pendingDsp. registerInstallTracking feeds a download into shared install-tracking lists and
 * registers one package-added receiver. Every tracker URL is sent through ApiClient.requestReport
 * with no callback.
 */
package app.ad;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.cyveren.douguolite.App;
import com.cyveren.douguolite.R;
import com.cyveren.douguolite.data.bean.Bean;
import com.cyveren.douguolite.data.bean.CyverenBean;
import com.cyveren.douguolite.data.bean.DspBean;

import e.g.a.util.Logger;
import app.download.track.InstallTracker;
import app.download.track.InstallTrackingInfo;
import app.download.track.PackageInstallReceiver;
import app.download.track.PendingInstallTrackers;
import app.network.api.ApiClient;
import app.util.AppUtils;

import java.util.ArrayList;

public class DspClickHandler {
    /**
     * Returns whether an activity resolves the deeplink, false if launching it throws, and true
     * when there is no deeplink and only the web page opens. For example, startActivity throws
     * when no app handles the deeplink, so dsp.url opens instead and false is returned.
     */
    public static boolean openDeeplink(final DspBean dsp, final Activity context, final int dspPos) {
        boolean startApp = true;
        if (!TextUtils.isEmpty(dsp.deeplink_url)) {
            // Start trackers fire before the launch is tried, so they are sent whether it succeeds
            // or not.
            fireDeeplinkStartTrackers(dsp.deeplink_start_trackers);
            Uri uri = Uri.parse(dsp.deeplink_url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(uri);
            // Checked before the launch; the catch below overrides it with false if starting
            // fails.
            startApp = intent.resolveActivity(App.instance.getPackageManager()) != null;
            try {
                context.startActivity(intent);
                fireDeeplinkSuccessTrackers(dsp.deeplink_succ_trackers);
                AdLogManager.submit(dsp, 7, null);
                // Set only after a successful launch, so App.pendingDsp holds the most recent ad
                // whose deeplink opened.
                App.pendingDsp = dsp;
            } catch (Throwable e) {
                AppUtils.openWebPage(context, dsp.url, "");
                fireDeeplinkFailTrackers(dsp.deeplink_fail_trackers);
                AdLogManager.submit(dsp, 8, null);
                Logger.printError(e);
                startApp = false;
            }
        } else {
            // With no deeplink, the web page is the only target and the method still returns true.
            AppUtils.openWebPage(context, dsp.url, "");
        }
        return startApp;
    }

    public static void handleClick(final Activity context, final DspBean dsp) {
        // Channel 0 goes through openDeeplink, and channel 1 uses dsp.cyverenBean. Any other
        // channel does nothing.
        switch (dsp.channel) {
            case 0:
                fireClickTrackers(dsp.click_trackers, false);
                try {
                    openDeeplink(dsp, context, 0);
                } catch (Exception e) {
                    Logger.printError(e);
                }
                break;
            case 1:
                fireClickTrackers(dsp.click_trackers, false);
                // cyverenBean must be non-null; otherwise the outer catch only logs.
                final CyverenBean cyverenBean = dsp.cyverenBean;
                // Unlike openDeeplink, this path does no resolveActivity check and falls back to
                // click_url instead of url.
                try {
                    if (!TextUtils.isEmpty(cyverenBean.deeplink_url)) {
                        Uri uri = Uri.parse(cyverenBean.deeplink_url);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(uri);
                        fireDeeplinkStartTrackers(cyverenBean.deeplink_start_trackers);
                        try {
                            context.startActivity(intent);
                            fireDeeplinkSuccessTrackers(cyverenBean.deeplink_succ_trackers);
                            AdLogManager.submit(dsp, 7, null);
                            App.pendingDsp = dsp;
                        } catch (Exception e) {
                            AppUtils.openWebPage(context, cyverenBean.click_url, "");
                            fireDeeplinkFailTrackers(cyverenBean.deeplink_fail_trackers);
                            AdLogManager.submit(dsp, 8, null);
                            if (cyverenBean.is_download) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("确定下载此应用吗？");
                                // The positive button here uses DownloadConfirmListener, while the
                                // no-deeplink branch below uses DownloadClickListener.
                                builder.setPositiveButton("确定", new DownloadConfirmListener(cyverenBean, dsp));
                                builder.setNegativeButton("取消", null);
                                try {
                                    AlertDialog dialog = builder.create();
                                    dialog.show();
                                    // getButton is called after show, once the dialog has created
                                    // its buttons; a failure here is only logged.
                                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(App.instance, R.color.blue_text));

                                } catch (Exception e1) {
                                    Logger.printError(e1);
                                }
                            }
                            Logger.printError(e);
                        }

                    } else {
                        // Without a deeplink, the code asks before downloading when is_download is
                        // set, and otherwise opens click_url.
                        if (cyverenBean.is_download) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("确定下载此应用吗？");
                            builder.setPositiveButton("确定", new DownloadClickListener(cyverenBean, dsp));
                            builder.setNegativeButton("取消", null);
                            try {
                                AlertDialog dialog = builder.create();
                                dialog.show();
                                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(App.instance, R.color.blue_text));
                            } catch (Exception e) {
                                Logger.printError(e);
                            }
                        } else {
                            AppUtils.openWebPage(context, cyverenBean.click_url, "");
                        }
                    }
                } catch (Exception e) {
                    Logger.logThrowable(e);
                }
                break;
            default:
                break;
        }
    }

    /**
     * bean must be a CyverenBean. A cast failure is only logged, and nothing is registered.
     */
    public static void registerInstallTracking(InstallTracker installTracker, long trackerId, Bean bean, DspBean dsp) {
        // The start-stage track call comes before the download starts, and the info joins the
        // shared pending lists after it; every step uses the same InstallTrackingInfo object.
        try {
            CyverenBean cyverenBean = (CyverenBean) bean;
            InstallTrackingInfo installTrackingInfo = new InstallTrackingInfo();
            installTrackingInfo.dsp = dsp;
            installTrackingInfo.packageName = cyverenBean.download_app_package;
            installTrackingInfo.startTrackers = cyverenBean.downloadStartTrackers;
            installTrackingInfo.endTrackers = cyverenBean.downloadEndTrackers;
            installTrackingInfo.completeTrackers = cyverenBean.installCompleteTrackers;
            InstallTracker.track(InstallTracker.STAGE_DOWNLOAD_START, installTrackingInfo);
            installTracker.download(trackerId, cyverenBean.download_url, installTrackingInfo);
            PendingInstallTrackers.trackers.add(installTrackingInfo);
            // Infos without a package name stay in PendingInstallTrackers but are not queued for
            // the receiver.
            if (!TextUtils.isEmpty(installTrackingInfo.packageName)) {
                PackageInstallReceiver.pending.add(installTrackingInfo);
            }
            // The receiver is created and registered once and kept in InstallTracker.receiver, so
            // later downloads reuse it.
            if (InstallTracker.receiver == null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                // Package-added broadcasts carry a package: URI, so the filter must name that
                // scheme to match them.
                filter.addDataScheme("package");
                InstallTracker.receiver = new PackageInstallReceiver();
                App.instance.registerReceiver(InstallTracker.receiver, filter);
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
    }

    /**
     * A null list is skipped; otherwise each URL gets one report request.
     */
    public static void fireClickTrackers(ArrayList<String> trackers, boolean direct) {
        if (trackers == null) {
            return;
        }
        for (String url : trackers) {
            ApiClient.getInstance().requestReport(url, null);
        }
    }

    public static void fireDeeplinkStartTrackers(ArrayList<String> trackers) {
        for (String url : trackers) {
            ApiClient.getInstance().requestReport(url, null);
        }
    }

    public static void fireDeeplinkSuccessTrackers(ArrayList<String> trackers) {
        for (String url : trackers) {
            ApiClient.getInstance().requestReport(url, null);
        }
    }

    public static void fireDeeplinkFailTrackers(ArrayList<String> trackers) {
        for (String url : trackers) {
            ApiClient.getInstance().requestReport(url, null);
        }
    }

    /**
     * Event 0 is submitted before the impression trackers fire.
     */
    public static void reportImpression(final DspBean dsp, final boolean direct) {
        AdLogManager.submit(dsp, 0, null);
        for (String url : dsp.imp_trackers) {
            ApiClient.getInstance().requestReport(url, null);
        }
    }


    /**
     * True only for channel 0, the channel that handleClick sends through openDeeplink.
     */
    public static boolean isDirectChannel(DspBean dsp) {
        return dsp.channel == 0;
    }
}

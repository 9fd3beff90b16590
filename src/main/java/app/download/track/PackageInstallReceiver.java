package app.download.track;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives ACTION_PACKAGE_ADDED: a tracked download whose package was installed fires its
 * install-complete trackers once and stops being tracked.
 */
public class PackageInstallReceiver extends BroadcastReceiver {

    /**
     * Tracked downloads that name a package, waiting for its install.
     */
    public static final List<InstallTrackingInfo> pending = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            return;
        }
        Uri data = intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        for (InstallTrackingInfo info : pending) {
            if (packageName.equals(info.packageName)) {
                pending.remove(info);
                PendingInstallTrackers.trackers.remove(info);
                InstallTracker.track(InstallTracker.STAGE_INSTALL_COMPLETE, info);
            }
        }
    }
}

package app.download.track;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every download registered for tracking that has not been installed yet.
 */
public class PendingInstallTrackers {
    public static final List<InstallTrackingInfo> trackers = new CopyOnWriteArrayList<>();
}

/*
 * Debug logging gated by a flag that initDebugFlag reads from the DEBUG meta-data entry in the
 * app's manifest. Until then, and whenever the flag is false or missing, every method here does
 * nothing; enabled messages go out at error level.
 */
package e.g.a.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class Logger {

    public static boolean debugEnabled;

    public static void logDebug(String s) {
        if (debugEnabled) {
            Log.e("App_Log", s);
        }
    }

    public static void logDebugWithTag(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, msg);
        }
    }

    public static void logThrowable(Throwable throwable) {
        if (debugEnabled) {
            Log.e("App_Log", throwable.getMessage(), throwable);
        }
    }

    public static void initDebugFlag(Context context) {
        try {
            // Prints only if the flag was already on from an earlier call, since the flag is
            // checked here before it is read.
            logDebug("context : " + context.getPackageName());
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            try {
                // With no meta-data at all the bundle is null and the call throws, which leaves
                // logging off; a bundle without DEBUG yields false.
                debugEnabled = bundle.getBoolean("DEBUG");
            } catch (Exception e) {
                debugEnabled = false;
            }
        } catch (Exception e) {
            debugEnabled = false;
        }
    }

    public static void printError(Throwable throwable) {
        if (Logger.debugEnabled) {
            throwable.printStackTrace();
        }
    }
}

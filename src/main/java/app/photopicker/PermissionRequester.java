/*
 * Static helpers for runtime permissions. hasPermissions checks each permission through
 * ContextCompat. requestPermissions routes a request to ActivityCompat for an Activity or to the
 * fragment's own method for an AndroidX or platform Fragment. A null host or one of another type
 * is logged under TAG and ignored, while a detached AndroidX Fragment throws
 * IllegalStateException. Results come back to the host's onRequestPermissionsResult with the given
 * request code.
 */
package app.photopicker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import e.g.a.util.Logger;

import java.util.Objects;

public class PermissionRequester {
    /**
     * Log tag for ignored requests.
     */
    public static final String TAG = "c";

    /**
     *检测权限
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // Starts true, so an empty array counts as granted; the loop stops at the first denied
        // permission.
        boolean result = true;

        for (String perm : permissions) {
            boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm) ==
                    PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * 请求权限
     */
    public static void requestPermissions(
            Object host,
            int requestCode,
            String[] perms) {

        // Validation exceptions are caught below, logged, and end the call without a request.
        try {
            if (host == null) {
                throw new NullPointerException("Activity or Fragment should not be null");
            }

            boolean isActivity = host instanceof Activity;
            boolean isSupportFragment = host instanceof androidx.fragment.app.Fragment;
            boolean isAppFragment = host instanceof Fragment;

            if (!(isSupportFragment || isActivity || isAppFragment)) {
                if (isAppFragment) {
                    throw new IllegalArgumentException("Target SDK needs to be greater than 23 if caller is android.app.Fragment");
                } else {
                    throw new IllegalArgumentException("Caller must be an Activity or a Fragment.");
                }
            }
        } catch (Exception ex) {
            Logger.logDebugWithTag(TAG, ex.toString());
            return;
        }

        // Activity is tested first, then the AndroidX Fragment, then the platform Fragment.
        if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        } else if (host instanceof androidx.fragment.app.Fragment) {
            final androidx.fragment.app.Fragment supportFragment = (androidx.fragment.app.Fragment) host;

            // A detached fragment cannot show the dialog, so this throws to the caller rather than
            // logging.
            if (supportFragment.getHost() == null) {
                throw new IllegalStateException("Fragment " + supportFragment + " not attached to Activity");
            }
            // 通过宿主 Activity 的 ActivityResultRegistry 发起权限请求
            supportFragment.requestPermissions(perms, requestCode);
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        }
    }
}

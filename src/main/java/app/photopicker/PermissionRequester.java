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
import androidx.activity.ComponentActivity$b;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import d.a.g.d_2$a;
import e.g.a.util.Logger;

import java.util.Objects;

/**
 * Checks and requests runtime permissions for an Activity or either kind of Fragment.
 */
public class PermissionRequester {
    public static final String TAG = "c";

    /**
     *检测权限
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty permission array yields true.
        boolean result = true;

        for (String perm : permissions) {
            boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm) ==
                    PackageManager.PERMISSION_GRANTED);
            // Stops at the first permission that is not granted.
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
    public static void requestPermissions2(
            Object host,
            int requestCode,
            String[] perms) {

        // Failures of these host checks are only logged, and the method then returns without
        // requesting anything.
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

        // Activities and platform fragments use the framework request, and the result arrives in
        // their own onRequestPermissionsResult.
        if (host instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
        } else if (host instanceof androidx.fragment.app.Fragment) {
            final androidx.fragment.app.Fragment supportFragment = (androidx.fragment.app.Fragment) host;

            // The fragment must be attached before a request can be launched; otherwise this
            // throws.
            if (supportFragment.y_2 == null) {
                throw new IllegalStateException("Fragment " + supportFragment + " not attached to Activity");
            }
            final FragmentManager fragmentManager = supportFragment.t();
            if(fragmentManager.y_2!=null){
                // Queues the fragment key and request code so the permission result can be
                // delivered back to this fragment.
                FragmentManager.LaunchedFragmentInfo launchedFragmentInfo = new FragmentManager.LaunchedFragmentInfo(supportFragment.k, requestCode);
                fragmentManager.z.addLast(launchedFragmentInfo);
                // 通过宿主 Activity 的 ActivityResultRegistry 发起权限请求
                ActivityResultLauncher permissionLauncher = fragmentManager.y_2;
                Objects.requireNonNull(permissionLauncher);
                d_2$a registryLauncher = (d_2$a) permissionLauncher;
                registryLauncher.this$0.e_4.add(registryLauncher.val$a);
                Integer registeredCode = registryLauncher.this$0.c.get(registryLauncher.val$a);
                ActivityResultRegistry registry = registryLauncher.this$0;
                int launchCode;
                // Uses the code registered for this launcher key, falling back to val$b when none
                // is registered.
                if (registeredCode != null) {
                    launchCode = registeredCode;
                } else {
                    launchCode = registryLauncher.val$b;
                }
                ActivityResultContract contract = registryLauncher.val$c;
                ComponentActivity$b activityRegistry = (ComponentActivity$b) registry;
                ComponentActivity activity = activityRegistry.this$0;
                // A synchronous result skips launching and is delivered by a task posted to the
                // main looper, so delivery happens after this call returns.
                ActivityResultContract.SynchronousResult synchronousResult = contract.getSynchronousResult(activity, perms);
                if (synchronousResult != null) {
                    new Handler(Looper.getMainLooper()).post(new d.a.b_2(activityRegistry, launchCode, synchronousResult));
                } else {
                    Intent intent = contract.createIntent(activity, perms);
                    // Gives the extras a class loader when none is set, so parcelled app classes
                    // can be read.
                    if (intent.getExtras() != null && intent.getExtras().getClassLoader() == null) {
                        intent.setExtrasClassLoader(activity.getClassLoader());
                    }
                    Bundle optionsBundle;
                    // The options bundle is moved out of the extras and passed separately to the
                    // start call.
                    if (intent.hasExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE")) {
                        optionsBundle = intent.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                        intent.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                    } else {
                        optionsBundle = null;
                    }
                    if ("androidx.activity.result.contract.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                        String[] requestedPermissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                        // A missing permission list becomes an empty array rather than null.
                        ActivityCompat.requestPermissions(activity, requestedPermissions == null ? new String[0] : requestedPermissions, launchCode);
                    } else if ("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"
                            .equals(intent.getAction())) {
                        IntentSenderRequest senderRequest = (IntentSenderRequest) intent.getParcelableExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST");
                        try {
                            IntentSender intentSender = senderRequest.f;
                            Intent fillInIntent = senderRequest.g;
                            int flagsMask = senderRequest.h;
                            int flagsValues = senderRequest.i;
                            // The launch code is passed so the result comes back under the same
                            // code.
                            activity.startIntentSenderForResult(intentSender, launchCode, fillInIntent, flagsMask, flagsValues, 0, optionsBundle);
                        } catch (IntentSender.SendIntentException e) {
                            // A send failure is reported through a task posted to the main looper
                            // instead of being thrown.
                            new Handler(Looper.getMainLooper()).post(new d.a.c_2(activityRegistry, launchCode, e));
                        }
                    } else {
                        // Any other action starts an ordinary activity for result.
                        activity.startActivityForResult(intent, launchCode, optionsBundle);
                    }
                }
            }else {
                Objects.requireNonNull(fragmentManager.q);
            }
        } else if (host instanceof Fragment) {
            ((Fragment) host).requestPermissions(perms, requestCode);
        }
    }
}

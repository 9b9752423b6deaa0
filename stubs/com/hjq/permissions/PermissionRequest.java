/*
 * Part of the XXPermissions stand-in (com.hjq.permissions): one request on Android's runtime
 * permission API, through the activity's ActivityResultRegistry, with its results handed to the
 * interceptor's hooks.
 */
package com.hjq.permissions;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Registers a one-off launcher for each request on the activity's ActivityResultRegistry and
 * throws for an activity that is not a ComponentActivity, whereas the library asks through a
 * fragment that it adds to the activity.
 */
final class PermissionRequest {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private PermissionRequest() {
    }

    static void launch(Activity activity, List<String> permissions, IPermissionInterceptor interceptor,
                       OnPermissionCallback callback) {
        if (!(activity instanceof ComponentActivity)) {
            throw new IllegalArgumentException("permissions are asked from a ComponentActivity: " + activity);
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "com.hjq.permissions#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    launcher[0].unregister();
                    deliver(activity, permissions, interceptor, callback, false);
                });
        launcher[0].launch(permissions.toArray(new String[0]));
    }

    /** Hands the granted, then the denied permissions to the interceptor, then finishes. */
    static void deliver(Activity activity, List<String> permissions, IPermissionInterceptor interceptor,
                        OnPermissionCallback callback, boolean skipRequest) {
        List<String> denied = XXPermissions.getDenied(activity, permissions);
        List<String> granted = new ArrayList<>(permissions);
        granted.removeAll(denied);
        if (!granted.isEmpty()) {
            interceptor.grantedPermissionRequest(activity, permissions, granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            boolean doNotAskAgain = false;
            for (String permission : denied) {
                doNotAskAgain |= !activity.shouldShowRequestPermissionRationale(permission);
            }
            interceptor.deniedPermissionRequest(activity, permissions, denied, doNotAskAgain, callback);
        }
        interceptor.finishPermissionRequest(activity, permissions, skipRequest, callback);
    }
}

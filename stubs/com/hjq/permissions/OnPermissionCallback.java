/*
 * Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions): the answer to a request,
 * the permissions granted (all of them, or not), then those denied (for ever, or not).
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}

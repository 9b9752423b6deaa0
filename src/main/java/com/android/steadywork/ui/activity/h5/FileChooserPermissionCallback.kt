/*
 * Reacts to the permission result for a pending file chooser in WebCloudActivity. A result whose
 * generation no longer matches the activity's counter is stale and is dropped. A full grant
 * launches the chooser with its first flag true; otherwise a capture-only request is cancelled and
 * any other falls back to launchFileChooser(false, false).
 */
package com.android.steadywork.ui.activity.h5

import com.hjq.permissions.OnPermissionCallback

class FileChooserPermissionCallback(
    private val generation: Int,
    private val activity: WebCloudActivity,
    private val captureOnly: Boolean,
) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String?>, all: Boolean) {
        if (generation != activity.mFileChooserGeneration) {
            return
        }
        if (all) {
            activity.launchFileChooser(true, captureOnly)
        } else if (captureOnly) {
            activity.cancelPendingFileChooser()
        } else {
            activity.launchFileChooser(false, false)
        }
    }

    override fun onDenied(permissions: MutableList<String?>, never: Boolean) {
        super<OnPermissionCallback>.onDenied(permissions, never)
        if (generation != activity.mFileChooserGeneration) {
            return
        }
        if (captureOnly) {
            activity.cancelPendingFileChooser()
        } else {
            activity.launchFileChooser(false, false)
        }
    }
}

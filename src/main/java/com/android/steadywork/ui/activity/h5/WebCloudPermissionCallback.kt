/*
 * Acts on the result of a permission request made for a web file chooser. Results from stale
 * requests are dropped by comparing a generation number; otherwise the chooser is launched or
 * cancelled, depending on the grant and on captureOnly.
 */
package com.android.steadywork.ui.activity.h5

import com.hjq.permissions.OnPermissionCallback

class WebCloudPermissionCallback(
    private val generation: Int,
    private val activity: WebCloudActivity,
    private val captureOnly: Boolean
) : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // If the activity's generation differs from the one captured here, this result belongs to
        // an older request and is ignored.
        if (generation != activity.mFileChooserGeneration) return
        if (all) {
            activity.launchFileChooser(true, captureOnly)
        } else {
            // Partial grant: capture-only requests are cancelled; others launch with the first
            // flag false.
            if (captureOnly) activity.cancelPendingFileChooser()
            else activity.launchFileChooser(false, false)
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
        super.onDenied(permissions, never)
        if (generation != activity.mFileChooserGeneration) return
        if (captureOnly) activity.cancelPendingFileChooser()
        else activity.launchFileChooser(false, false)
    }
}

package com.android.steadywork.app.util

import android.app.Activity
import android.content.Context
import androidx.window.embedding.ActivityEmbeddingController
import com.android.steadywork.app.App
import com.android.steadywork.ui.activity.SplitPlaceholderActivity

/**
 * The detail pane of the activity-embedding split: clearing it back to the placeholder, and
 * whether the device folds.
 */
object ActivityEmbeddingSplitUtil {

    /** PackageManager.FEATURE_SENSOR_HINGE (API 30). */
    private const val FEATURE_SENSOR_HINGE = "android.hardware.sensor.hinge"

    /** True on a device that reports a hinge (a foldable). */
    fun isFoldableBySystemFeature(context: Context): Boolean =
        context.packageManager.hasSystemFeature(FEATURE_SENSOR_HINGE)

    /**
     * Finishes the embedded activities beside [activity] (all but the placeholder), so that the
     * split's placeholder rule shows the placeholder in the detail pane again.
     */
    fun showEmbeddingPlaceholderPane(activity: Activity) {
        if (!ActivityEmbeddingStateUtil.isActivityEmbedded(activity)) return
        dismissEmbeddingDetailActivities(activity)
    }

    /** Finishes the embedded detail activities of [activity]'s task, [activity] aside. */
    fun dismissEmbeddingDetailActivities(activity: Activity) {
        val controller = ActivityEmbeddingController.getInstance(activity)
        App.instance.activityList.toList()
            .filter {
                it !== activity && it !is SplitPlaceholderActivity && it.taskId == activity.taskId &&
                    !it.isFinishing && controller.isActivityEmbedded(it) &&
                    controller.getActivityStack(it)?.contains(activity) != true
            }
            .forEach { it.finish() }
    }
}

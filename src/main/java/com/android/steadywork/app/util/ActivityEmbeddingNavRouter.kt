/*
 * Opens a navigation destination in its own window instead of through a NavController. route
 * ignores startNavId 0 and sends MergeGroupChatFragment to the chat activity. For any other id, it
 * reads the navigation XML resource to find the class name of the fragment element with that id.
 * Names ending in "Activity" are started directly, and other names are opened through the
 * container activity. Lookup and start failures are only logged.
 */
package com.android.steadywork.app.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.NavigationRes
import androidx.fragment.app.FragmentActivity
import com.android.steadywork.R
import com.android.steadywork.app.ext.startChatActivity
import com.android.steadywork.app.ext.startContainerActivity
import com.android.steadywork.data.model.bean.FragmentBean
import com.android.steadywork.ui.fragment.chat.MergeGroupChatFragment
import app.support.AppLog
import org.xmlpull.v1.XmlPullParser

object ActivityEmbeddingNavRouter {
    private const val TAG = "ActivityEmbeddingNavRouter"
    private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"

    /**
     * Walks the XML events in document order and returns the android:name of the first fragment
     * element whose android:id equals destId. Returns null if an id is not positive, nothing
     * matches, or parsing throws.
     */
    private fun resolveDestinationClassName(
        activity: Activity,
        @NavigationRes navigationId: Int,
        destId: Int
    ): String? {
        if (navigationId <= 0 || destId <= 0) return null
        return try {
            val parser = activity.resources.getXml(navigationId)
            try {
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && parser.name == "fragment") {
                    // A missing id attribute yields 0, which can never equal a positive destId.
                    val id = parser.getAttributeResourceValue(ANDROID_NS, "id", 0)
                    if (id == destId) {
                        return parser.getAttributeValue(ANDROID_NS, "name")
                    }
                }
                event = parser.next()
            }
            null
            } finally {
                // Runs on both the match return and the end-of-document path, so the parser is
                // always closed.
                parser.close()
            }
        } catch (e: Exception) {
            AppLog.e2(TAG, "resolveDestinationClassName: ${e.message}")
            null
        }
    }

    /**
     * An unknown class or a failed start is caught and logged, so the caller gets no signal.
     */
    private fun startNavActivity(activity: Activity, className: String, bundle: Bundle?) {
        try {
            val intent = Intent(activity, Class.forName(className)).apply {
                bundle?.let { putExtras(it) }
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
            AppLog.e2(TAG, "startNavActivity failed: $className, ${e.message}")
        }
    }

    fun route(activity: FragmentActivity, bean: FragmentBean) {
        if (bean.startNavId == 0) return
        if (bean.startNavId == R.id.MergeGroupChatFragment) {
            // The chat activity is opened with both the single-top and clear-top flags.
            val flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startChatActivity(MergeGroupChatFragment::class.java.canonicalName, bean.bundle, flags)
            return
        }
        val className = resolveDestinationClassName(activity, bean.navigationID, bean.startNavId)
        // Destinations declared under any tag other than fragment are not found and end here with
        // only a warning.
        if (className.isNullOrBlank()) {
            AppLog.w(TAG, "unknown nav dest: graph=${bean.navigationID} id=${bean.startNavId}")
            return
        }
        // The class-name suffix alone decides whether to start the class as an activity or host it
        // in the container.
        val isActivity = className.endsWith("Activity")
        if (isActivity) {
            startNavActivity(activity, className, bean.bundle)
        } else {
            activity.startContainerActivity(className, bean.bundle)
        }
    }
}

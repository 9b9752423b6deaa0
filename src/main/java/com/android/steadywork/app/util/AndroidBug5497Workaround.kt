package com.android.steadywork.app.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Android bug 5497: with a full-screen (transparent status bar) window, adjustResize does not
 * shrink the content when the soft keyboard opens. This fits the content view to the part of the
 * window that the keyboard leaves visible.
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {

    private val content: FrameLayout = activity.findViewById(android.R.id.content)
    private val child: View? = content.getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        child?.viewTreeObserver?.addOnGlobalLayoutListener { possiblyResizeChildOfContent(false) }
    }

    internal fun possiblyResizeChildOfContent(force: Boolean) {
        val view = child ?: return
        val r = Rect()
        view.getWindowVisibleDisplayFrame(r)
        val usableHeightNow = r.bottom
        if (!force && usableHeightNow == usableHeightPrevious) return
        val fullHeight = view.rootView.height
        val lp = view.layoutParams
        // A difference of more than a quarter of the window is the keyboard.
        lp.height = if (fullHeight - usableHeightNow > fullHeight / 4) usableHeightNow else ViewGroup.LayoutParams.MATCH_PARENT
        view.requestLayout()
        usableHeightPrevious = usableHeightNow
    }

    companion object {
        private val assisted = WeakHashMap<Activity, WeakReference<AndroidBug5497Workaround>>()

        @JvmStatic
        fun assistActivity(activity: Activity): AndroidBug5497Workaround =
            assisted[activity]?.get()
                ?: AndroidBug5497Workaround(activity).also { assisted[activity] = WeakReference(it) }
    }
}

/**
 * The same fitting for the home screens, whose window changes size (split, fold): each change of
 * the window metrics fits the content again.
 */
object AndroidBug5497Workaround1 {
    @JvmStatic
    fun onWindowMetricsChanged(activity: Activity) {
        AndroidBug5497Workaround.assistActivity(activity).possiblyResizeChildOfContent(true)
    }
}

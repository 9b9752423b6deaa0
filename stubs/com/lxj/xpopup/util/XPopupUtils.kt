// Stand-in for XPopup's com.lxj.xpopup.util.XPopupUtils (not served by a registry): the two
// helpers the app calls, a rounded colour background and the app window's height.
package com.lxj.xpopup.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.WindowManager

object XPopupUtils {

    /** A solid [color] shape whose corners have the given radii (px), clockwise from top-left. */
    @JvmStatic
    fun createDrawable(color: Int, tlRadius: Float, trRadius: Float, brRadius: Float, blRadius: Float): Drawable =
        GradientDrawable().apply {
            setColor(color)
            cornerRadii = floatArrayOf(tlRadius, tlRadius, trRadius, trRadius, brRadius, brRadius, blRadius, blRadius)
        }

    /** Height in px of the window the app's screens get. */
    @JvmStatic
    fun getAppHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (wm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return wm.currentWindowMetrics.bounds.height()
        }
        return context.resources.displayMetrics.heightPixels
    }
}

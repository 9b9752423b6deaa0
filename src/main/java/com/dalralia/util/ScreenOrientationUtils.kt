/*
 * Reads the context's current configuration on each call. Any orientation other than landscape,
 * including undefined, counts as portrait.
 */
package com.dalralia.util

import android.content.Context
import android.content.res.Configuration

/**
 * 当前配置的横竖屏。
 */
object ScreenOrientationUtils {
    @JvmStatic
    fun isPortrait(context: Context): Boolean =
        context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
}

/*
 * Exposes window-size and layout checks as Context extensions, all delegating to
 * WindowSizeClassUtil or ActivityEmbeddingStateUtil except orientation, which reads the current
 * configuration directly.
 */
package com.android.steadywork.app.ext

import android.content.Context
import android.content.res.Configuration
import com.android.steadywork.app.util.ActivityEmbeddingStateUtil
import com.android.steadywork.app.util.ScreenLayoutMode
import com.android.steadywork.app.util.WindowSizeClassUtil
import com.android.steadywork.app.util.WindowWidthSizeClass

val Context.screenLayoutMode: ScreenLayoutMode
    get() = WindowSizeClassUtil.screenLayoutMode(this)

/**
 * Same result as isWideWindow, so embedding navigation turns on exactly when the width is medium
 * or expanded.
 */
val Context.shouldUseActivityEmbeddingNav: Boolean
    get() = isWideWindow()

val Context.windowWidthSizeClass: WindowWidthSizeClass
    get() {
        return WindowSizeClassUtil.windowWidthSizeClass(this)
    }

fun Context.isActivityEmbedded(): Boolean = ActivityEmbeddingStateUtil.isActivityEmbedded(this)

fun Context.isDualPaneScreenLayout(): Boolean = WindowSizeClassUtil.isDualPaneScreenLayout(this)

/**
 * Reflects the configuration at the moment of the call, so it changes after rotation.
 */
val Context.isLandscape: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * The property getter already compiles to a static isLandscape(Context) method, so this function
 * needs another JVM name to avoid a signature clash.
 */
@JvmName("isLandscapeOf")
fun isLandscape(context: Context): Boolean = context.isLandscape

/**
 * Despite the name, this checks window width rather than the hardware, so a phone in a wide window
 * also counts.
 */
fun Context.isPadDevice(): Boolean = isWideWindow()

fun Context.isPadScreenLayout(): Boolean = WindowSizeClassUtil.isPadScreenLayout(this)

fun Context.isSingleScreenLayout(): Boolean = WindowSizeClassUtil.isSingleScreenLayout(this)

fun Context.isWideWindow(): Boolean = WindowSizeClassUtil.isMediumOrExpandedWidth(this)

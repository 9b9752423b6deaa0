/*
 * Reports wide screen whenever the layout mode is dual-pane or PAD.
 */
package com.android.steadywork.app.util

import android.content.Context

object WideScreenManager {
    fun currentIsWideScreen(context: Context): Boolean {
        return !WindowSizeClassUtil.isSingleScreenLayout(context)
    }
}

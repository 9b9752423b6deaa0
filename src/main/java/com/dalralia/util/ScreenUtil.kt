/*
 * Both sizes are read from the context's resource display metrics on each call; nothing is cached.
 */
package com.dalralia.util

import android.content.Context

/**
 * 屏幕像素尺寸（当前方向）。
 */
object ScreenUtil {
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels
}

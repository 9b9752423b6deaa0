package com.android.steadywork.app.util

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * Set-up that App posts to the main thread once onCreate has returned: the utility library that
 * the device, screen and log helpers read their Application from.
 */
object MainThreadInitializer {

    @JvmStatic
    fun init(context: Context) {
        Utils.init(context.applicationContext as Application)
    }
}

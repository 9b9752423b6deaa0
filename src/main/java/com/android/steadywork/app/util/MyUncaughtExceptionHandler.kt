/*
 * Handles an uncaught throwable by calling CrashHandler.handleCrash with the App instance,
 * printing any exception that call throws.
 */
package com.android.steadywork.app.util

import com.android.steadywork.app.App
import crash.CrashHandler

// 未捕获异常处理
class MyUncaughtExceptionHandler : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        try {
            CrashHandler.handleCrash(App.instance)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}

package com.android.steadywork.app.ext

import app.support.AppLog
import kotlinx.coroutines.CancellationException

/** Steps of a coroutine that may fail without ending it. */
object AppCoroutineExt {
    private const val TAG = "AppCoroutineExt"

    /** Runs [block]; a failure is logged and gives null (cancellation still ends the coroutine). */
    inline fun <T> safeCall(block: () -> T): T? {
        return try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logFailure(e)
            null
        }
    }

    fun logFailure(e: Exception) {
        AppLog.e(TAG, "safeCall failed: ${e.message}")
    }
}

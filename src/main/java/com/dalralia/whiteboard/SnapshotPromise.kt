/*
 * Adapts the SDK snapshot promise to a Kotlin callback. The callback gets the bitmap, possibly
 * null, on success, and null after a log entry on failure.
 */
package com.dalralia.whiteboard

import android.graphics.Bitmap

import com.melrenix.sdk.domain.Promise
import com.melrenix.sdk.domain.SDKError

import app.support.AppLog

/** 截图结果适配：失败时记日志并回调 null。 */
internal class SnapshotPromise(private val callback: (Bitmap?) -> Unit) : Promise<Bitmap> {

    override fun then(bitmap: Bitmap?) = callback(bitmap)

    override fun catchEx(e: SDKError?) {
        AppLog.e("WhiteboardEngine", "截图失败 ${e?.message}")
        callback(null)
    }
}

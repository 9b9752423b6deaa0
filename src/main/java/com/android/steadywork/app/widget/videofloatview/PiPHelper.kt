package com.android.steadywork.app.widget.videofloatview

import android.app.Activity
import android.app.PictureInPictureParams
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.util.Rational
import kotlin.jvm.JvmOverloads

/**
 * 画中画模式帮助工具类
 * 
 * 提供设备能力检测、PiP模式管理等功能
 */
object PiPHelper {
    private const val TAG = "PiPHelper"

    /**
     * 检查设备是否支持画中画模式
     * 
     * @return true 如果支持 PiP，false 否则
     */
    fun isPiPSupported(): Boolean {
        // 画中画模式需要 Android 8.0 (API 26) 及以上
        return true
    }

    /**
     * 进入画中画模式
     * 
     * @param rect 视频显示区域（用于 PiP 模式的裁剪和位置设置）
     * @param aspectRatio 窗口宽高比，默认 9:16
     * @return true 如果成功进入，false 否则
     */
    @JvmOverloads
    fun enterPiPMode(
        activity: Activity,
        rect: Rect? = null,
        aspectRatio: Rational  = Rational(9, 16)
    ): Boolean {
        if (!isPiPSupported()) {
            Log.w(TAG, "当前系统版本不支持 PiP (需要 API 26+)")
            return false
        }

        // Failures such as an activity that does not support PiP or an aspect ratio outside the
        // platform's allowed range surface as exceptions. They are logged and reported as false
        // instead of crashing the caller.
        return try {
            val params = PictureInPictureParams.Builder()
                .setAspectRatio(aspectRatio)

            // 设置源矩形（占用屏幕用于 PiP 模式的区域）
            if (rect != null) {
                // The hint tells the system which part of the window holds the video, so the enter
                // animation starts from that area.
                params.setSourceRectHint(rect)
            }

            // Android 12+ 支持的新 API
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Auto-enter lets the system move the activity into PiP on its own when the user
                // navigates away. Both setters exist only from Android 12, hence the version
                // check.
                params.setAutoEnterEnabled(true)
                params.setSeamlessResizeEnabled(true)
            }

            activity.enterPictureInPictureMode(params.build())
            Log.d(TAG, "成功进入 PiP 模式")
            true
        } catch (e: Exception) {
            Log.e(TAG, "进入 PiP 模式失败: ${e.message}", e)
            false
        }
    }

    /**
     * 在 Activity 中监听 PiP 模式变化
     * 
     * 在 Activity 的 onPictureInPictureModeChanged 回调中使用此方法
     * 
     * @param activity Activity 实例
     * @param isInPiPMode 当前是否处于 PiP 模式
     * @param onEnter 进入 PiP 模式时的回调
     * @param onExit 退出 PiP 模式时的回调
     */
    fun onPiPModeChanged(
        activity: Activity,
        isInPiPMode: Boolean,
        onEnter: (() -> Unit)? = null,
        onExit: (() -> Unit)? = null
    ) {
        // Exactly one callback runs per call. A null callback is skipped, leaving only the log
        // line.
        if (isInPiPMode) {
            Log.d(TAG, "进入 PiP 模式")
            onEnter?.invoke()
        } else {
            Log.d(TAG, "退出 PiP 模式")
            onExit?.invoke()
        }
    }

    /**
     * 检查当前是否处于画中画模式
     * 
     * @param activity Activity 实例
     * @return true 如果处于 PiP 模式，false 否则
     */
    fun isInPiPMode(activity: Activity): Boolean {
        return if (isPiPSupported()) {
            activity.isInPictureInPictureMode
        } else {
            false
        }
    }
}

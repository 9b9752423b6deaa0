/*
 * Watches the system accelerometer-rotation setting and reports to one listener only when its
 * on/off value actually changes. startListening records the current value as a baseline and
 * registers a ContentObserver on that setting's URI. The observer, posted on the main looper,
 * rereads the setting and compares it with the baseline. stopListening drops the listener and
 * unregisters the observer.
 */
package com.dalralia.util

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings

/**
 * 系统自动旋转设置监听器
 */
class AutoRotationMonitor(private val context: Context) {
    // 监听器接口
    interface OnRotationSettingChangedListener {
        fun onRotationSettingChanged(isEnabled: Boolean)
    }

    private var listener: OnRotationSettingChangedListener? = null
    /**
     * The baseline for change detection; it is updated on each reported change, so repeated
     * notifications with the same value are suppressed.
     */
    private var lastRotationState = false

    // 创建ContentObserver来监听系统设置变化
    private val rotationObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)

            // 检查是否是旋转设置变化
            if (uri == Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION)) {
                val isCurrentlyEnabled = isAutoRotationEnabled(context)

                // 只有当状态实际发生变化时才触发回调
                if (isCurrentlyEnabled != lastRotationState) {
                    lastRotationState = isCurrentlyEnabled
                    listener?.onRotationSettingChanged(isCurrentlyEnabled)
                }
            }
        }
    }

    // 获取系统自动旋转状态
    private fun isAutoRotationEnabled(context: Context): Boolean {
        return try {
            val rotationSetting = Settings.System.getInt(
                context.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION
            )
            // Only the value 1 counts as enabled; a missing setting is treated as disabled.
            rotationSetting == 1
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    // 开始监听系统设置变化
    fun startListening(listener: OnRotationSettingChangedListener) {
        this.listener = listener

        // 记录初始状态
        lastRotationState = isAutoRotationEnabled(context)

        // 注册ContentObserver
        context.contentResolver.registerContentObserver(
            Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
            false,
            rotationObserver
        )
    }

    // 停止监听
    fun stopListening() {
        listener = null
        context.contentResolver.unregisterContentObserver(rotationObserver)
    }
}

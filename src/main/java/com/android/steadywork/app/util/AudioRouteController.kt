/*
 * Routes intercom audio to the loudspeaker. init switches the device into communication mode and
 * registers a headset plug receiver, and release undoes both. Every plug or unplug event forces
 * the speaker back on, so a wired headset does not take over the audio. Calls are expected in the
 * order init, then any speaker toggles, then release, and the receiver stays registered until
 * release.
 */
package com.android.steadywork.app.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.util.Log

/**
 * 音频路由控制器，专门用于管理对讲场景下的音频输出和输入设备
 * 主要功能：
 * 1. 管理 MODE_IN_COMMUNICATION 模式
 * 2. 在有耳机接入时自动启用手机扬声器
 * 3. 释放音频资源
 */
class AudioRouteController(private val context: Context) {

    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    
    // 耳机拔插广播
    private var headsetPlugReceiver: BroadcastReceiver? = null

    /**
     * 初始化音频路由
     * 1. 设置 audioMode
     * 2. 注册耳机拔插广播监听
     */
    fun init() {
        // 设置音频模式为 MODE_IN_COMMUNICATION
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION

        // 注册耳机拔插广播
        registerHeadsetReceiver()
    }

    /**
     * 注册耳机拔插监听
     *   - state=1: 已插入（有线耳机）
     *   - state=0: 已拔出
     */
    private fun registerHeadsetReceiver() {
        headsetPlugReceiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent?) {
                // Headset plug is a sticky broadcast, so this receiver fires with the current
                // state right after registration, which turns the speaker on during init.
                if (intent?.action != Intent.ACTION_HEADSET_PLUG) return

                // A missing state extra reads as -1 and is only logged.
                when (intent.getIntExtra("state", -1)) {
                    1 -> {
                        // 耳机已插入 - 仍然强制使用扬声器
                        Log.d("AudioRoute", "耳机已插入，仍强制使用扬声器")
                        enableSpeakerphone()
                    }
                    0 -> {
                        // 耳机已拔出 - 启用扬声器
                        Log.d("AudioRoute", "耳机已拔出")
                        enableSpeakerphone()
                    }
                    else -> {
                        Log.d("AudioRoute", "未知耳机状态")
                    }
                }
            }
        }

        val filter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
        context.registerReceiver(headsetPlugReceiver, filter)
    }

    /**
     * 启用手机扬声器
     * 对于 Android 12+：先使用 clearCommunicationDevice() 清除通信设备设置
     * 所有版本：使用 setSpeakerphoneOn(true)
     */
    fun enableSpeakerphone() {
        try {
            // From API 31, any device chosen through setCommunicationDevice is cleared before the
            // speakerphone flag is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12+ 清除通信设备
                audioManager.clearCommunicationDevice()
            }
            // 启用扬声器（所有 Android 版本）
            audioManager.isSpeakerphoneOn = true
            Log.d("AudioRoute", "扬声器已开启")
        } catch (e: Exception) {
            Log.e("AudioRoute", "切换扬声器失败: ${e.message}")
        }
    }

    /**
     * 关闭手机扬声器
     * 使用 setSpeakerphoneOn(false)
     */
    fun disableSpeakerphone() {
        try {
            audioManager.isSpeakerphoneOn = false
            Log.d("AudioRoute", "扬声器已关闭")
        } catch (e: Exception) {
            Log.e("AudioRoute", "关闭扬声器失败: ${e.message}")
        }
    }

    /**
     * 释放音频路由控制器资源
     */
    fun release() {
        // 注销广播接收器
        headsetPlugReceiver?.let {
            // The null check and the reset mean that a second release skips unregistering.
            context.unregisterReceiver(it)
            headsetPlugReceiver = null
        }

        // 重置音频模式
        audioManager.mode = AudioManager.MODE_NORMAL
    }
}

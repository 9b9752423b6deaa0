/*
 * Tracks whether a wired or Bluetooth headset is present and drives the platform AudioManager for
 * speakerphone, audio mode and microphone mute. The speaker and mute flags start from the cached
 * meeting settings. setupAudioDetection registers a receiver for headset-plug and SCO updates,
 * then scans the current output devices, and reports each change through one optional
 * AudioStateListener. The headset flags gate toggleAudioOutput, which refuses to switch while
 * either flag is set. Set the listener before setupAudioDetection so the initial scan reaches it,
 * and call destroy to unregister the receiver.
 */
package com.dalralia.ui.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import com.android.steadywork.app.util.CacheUtil

/**
 * 音频设备管理器
 * 负责管理扬声器、麦克风、耳机等音频设备
 */
class AudioDeviceManager(private val context: Context) {
    private var audioManager: AudioManager
    /**
     * Taken from the cached meeting settings rather than read from AudioManager, so it only drives
     * the system speakerphone once toggleAudioOutput runs.
     */
    private var isSpeakerOn = CacheUtil.getMeetingSet().autoSpeakerOn
    /**
     * Stored as the inverse of the cached autoMicOn setting, so autoMicOn true gives false here;
     * it is written only by toggleMicrophone(Boolean) and resetAudioSettings.
     */
    var microphoneMuted = !CacheUtil.getMeetingSet().autoMicOn
        private set
    /**
     * Set by both the receiver and the initial scan; while this or the Bluetooth flag is true,
     * toggleAudioOutput does nothing and returns false.
     */
    private var isWiredHeadsetOn = false
    private var isBluetoothHeadsetOn = false
    /**
     * Kept so destroy can unregister the same instance; it stays null until setupAudioDetection
     * runs.
     */
    private var headsetReceiver: BroadcastReceiver? = null
    // 音频状态监听接口
    interface AudioStateListener {
        fun onSpeakerToggled(enabled: Boolean)
        fun onAudioDeviceChanged(isHeadsetConnected: Boolean)
    }
    /**
     * Holds only one listener: a new one replaces the old, and destroy clears it.
     */
    private var audioStateListener: AudioStateListener? = null
    init {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * 设置音频状态监听器
     */
    fun setAudioStateListener(listener: AudioStateListener) {
        this.audioStateListener = listener
    }
    /**
     * 初始化音频设备检测
     */
    fun setupAudioDetection() {
        // 创建耳机状态广播接收器
        headsetReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    Intent.ACTION_HEADSET_PLUG -> {
                        // A missing extra gives -1, which matches neither branch, so the flag and
                        // the listener are left untouched.
                        val state = intent.getIntExtra("state", -1)
                        when (state) {
                            0 -> { // 耳机拔出
                                isWiredHeadsetOn = false
                                // 通知监听器
                                audioStateListener?.onAudioDeviceChanged(false)
                            }
                            1 -> { // 耳机插入
                                isWiredHeadsetOn = true
                                // 通知监听器
                                audioStateListener?.onAudioDeviceChanged(true)
                            }
                        }
                    }
                    AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED -> {
                        // Any SCO state other than connected or disconnected, including -1 when
                        // the extra is absent, is ignored.
                        val scoState = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)
                        when (scoState) {
                            AudioManager.SCO_AUDIO_STATE_CONNECTED -> {
                                isBluetoothHeadsetOn = true
                                audioStateListener?.onAudioDeviceChanged(true)
                            }
                            AudioManager.SCO_AUDIO_STATE_DISCONNECTED -> {
                                isBluetoothHeadsetOn = false
                                // After Bluetooth drops, the listener is told whether a wired
                                // headset is still plugged, so a wired headset keeps the headset
                                // reported as connected.
                                audioStateListener?.onAudioDeviceChanged(isWiredHeadsetOn())
                            }
                        }
                    }
                }
            }
        }

        // 注册广播接收器
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_HEADSET_PLUG)
            addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
        }

        // Registered without a handler, so onReceive runs on the main thread and writes the same
        // flags that the toggle methods read.
        context.registerReceiver(headsetReceiver, filter)

        // 初始化音频设备状态检测
        checkInitialAudioDeviceState()
    }

    /**
     * 初始化检查音频设备状态
     */
    private fun checkInitialAudioDeviceState() {
        // 使用新的AudioDeviceInfo API检查输出设备
        val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        // True if any output is a wired headset, wired headphones, or Bluetooth A2DP or SCO
        // device. For example, a built-in speaker plus an A2DP device gives true and sets the
        // Bluetooth flag. The scan only sets flags to true and never clears them.
        var hasExternalDevice = false
        
        for (device in devices) {
            when (device.type) {
                AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES -> {
                    isWiredHeadsetOn = true
                    hasExternalDevice = true
                }
                AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> {
                    isBluetoothHeadsetOn = true
                    hasExternalDevice = true
                }
            }
        }
        
        // 通知监听器初始状态
        audioStateListener?.onAudioDeviceChanged(hasExternalDevice)
    }

    /**
     * 切换扬声器状态
     */
    fun toggleAudioOutput(): Boolean {
        // 如果有线耳机或蓝牙耳机已连接，不允许切换扬声器
        if (!isWiredHeadsetOn && !isBluetoothHeadsetOn) {
            // Only reached with no headset flag set; it flips the flag, applies it, notifies the
            // listener and returns true.
            isSpeakerOn = !isSpeakerOn
            // Speaker on is paired with MODE_NORMAL, and speaker off with MODE_IN_COMMUNICATION.
            if (isSpeakerOn) {
                audioManager.isSpeakerphoneOn = true
                audioManager.mode = AudioManager.MODE_NORMAL
            } else {
                audioManager.isSpeakerphoneOn = false
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
            }
            audioStateListener?.onSpeakerToggled(isSpeakerOn)
            return true
        } else {
            return false
        }
    }

    /**
     * 切换麦克风状态
     * @return 切换后的静音状态
     */
    fun toggleMicrophone(): Boolean {
        // Requests the opposite of the current flag and returns the flag after the attempt; if the
        // system call throws, this is the unchanged old value.
        toggleMicrophone(!microphoneMuted)
        return microphoneMuted
    }

    /**
     * Returns whether the system mute call succeeded; microphoneMuted changes only after that call
     * returns, so it matches the last successful write.
     */
    fun toggleMicrophone(muted: Boolean) : Boolean {
        return try {
            audioManager.isMicrophoneMute = muted
            microphoneMuted = muted
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * 获取麦克风静音状态
     */
    fun isMicrophoneMuted(): Boolean = microphoneMuted

    /**
     * 获取扬声器状态
     */
    fun isSpeakerOn(): Boolean = isSpeakerOn

    /**
     * 获取有线耳机状态
     */
    fun isWiredHeadsetOn(): Boolean = isWiredHeadsetOn

    /**
     * 获取蓝牙耳机状态
     */
    fun isBluetoothHeadsetOn(): Boolean = isBluetoothHeadsetOn


    /**
     * 重置音频设置到默认状态
     */
    fun resetAudioSettings() {
        // Restores normal mode, turns off speakerphone and Bluetooth SCO, and unmutes; isSpeakerOn
        // and the headset flags are left as they are.
        audioManager.mode = AudioManager.MODE_NORMAL
        audioManager.isSpeakerphoneOn = false
        audioManager.isBluetoothScoOn = false
        audioManager.stopBluetoothSco()
        audioManager.isMicrophoneMute = false
        microphoneMuted = false
    }

    /**
     * 清理资源
     */
    fun destroy() {
        // The listener is dropped before the receiver is unregistered, so an event arriving in
        // between updates the flags but notifies no one.
        audioStateListener = null
        // 取消注册广播接收器
        headsetReceiver?.let { context.unregisterReceiver(it) }
    }
}

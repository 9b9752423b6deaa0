/*
 * Maps AudioManager's mode to CallState on each check and writes the result into the view state of
 * the current ConferenceController.
 */
package com.dalralia.util

import android.content.Context
import android.media.AudioManager
import com.dalralia.manager.ConferenceController
import com.dalralia.data.enum_.CallState

/**
 * 系统电话检测：轮询时调用 check，设备处于电话通话中（MODE_IN_CALL，会议自身的 VoIP 是
 * MODE_IN_COMMUNICATION）时把 viewState.systemCallIng 置为 CALL，否则为 DEF。
 */
class MicrophoneMonitor(context: Context) {
    /**
     * The cast allows null. If the audio service is missing, every check yields DEF.
     */
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    fun check() {
        val state = if (audioManager?.mode == AudioManager.MODE_IN_CALL) CallState.CALL else CallState.DEF
        val systemCallIng = ConferenceController.getInstance().viewState.systemCallIng
        // The value is set only when it changes, so repeated checks in the same mode leave it
        // untouched.
        if (systemCallIng.get() != state) systemCallIng.set(state)
    }
}

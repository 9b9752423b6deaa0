/*
 * Holds a meeting's local media state as LiveData fields, each starting from the value shown.
 * Controllers and screens read and observe these fields.
 */
package com.dalralia.state

import android.media.projection.MediaProjection
import com.dalralia.data.enum_.AudioType
import com.dalralia.livedata.LiveData
import com.dalralia.util.SubtitleMessage

/**
 * 媒体状态：本地麦克风、摄像头、音频路由、屏幕共享投影与字幕。
 */
class MediaState {
    var isAudioEnable = LiveData(false)
    var isVideoEnable = LiveData(false)
    var isFrontCamera = LiveData(true)
    var isSpeakerType = LiveData(true)

    // 用户选择的音频路由，以及引擎当前实际的路由（-1 表示没有）
    var mCurrentAudioRoute = LiveData(0)
    var selectAudioRoute = LiveData(-1)
    var currentAgoraAudioRoute = LiveData(-1)

    /**
     * Changing a field of the MediaConfig in place does not go through set on this LiveData.
     */
    var mediaConfig = LiveData(MediaConfig())

    // 竖屏为 true
    var screenOrientation = LiveData(true)

    // 屏幕共享
    var mediaProjection = LiveData<MediaProjection?>(null)
    var captureAudioAudio = LiveData(false)

    // 字幕
    var isSubtitleEnable = LiveData(false)
    var subtitleMessage = LiveData<SubtitleMessage?>(null)
    var subtitleStreamError = LiveData(0)

    /** 入会时的设备选择。 */
    class MediaConfig {
        // The defaults mean speaker audio, camera closed and speaker opened.
        var audioType: AudioType = AudioType.speaker
        var cameraOpened = false
        var speakerOpened = true
    }
}

/*
 * Plays one raw-resource tone at a time through a single shared MediaPlayer and drives the
 * vibrator alongside it. playMusic is the only place that creates or releases the player;
 * stopMusic and restartCurrentWithPreferredDevice both route through it. The fields remember the
 * current resource, looping flag and stream, so the tone can be replayed on another output device.
 * playMusic and the completion listener maintain isMediaPlaying, but setMediaPlaying can overwrite
 * it. The audio focus helpers stand apart: requestAudioFocus returns the request that must later
 * be passed to abandonAudioFocusRequest.
 */
package com.android.steadywork.app.util

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import com.android.steadywork.R
import com.android.steadywork.app.App
import kotlin.jvm.JvmStatic
import app.support.AppLog

object MediaPlayerUtil {
    /**
     * Shared player; null when idle, after completion, or after a stop.
     */
    private var mMediaPlayer: MediaPlayer? = null
    private var isMediaPlaying = false
    /**
     * Raw id of the tone last started, or 0 after a stop, which makes
     * restartCurrentWithPreferredDevice a no-op. It is not cleared on completion, so a finished
     * tone can still be restarted.
     */
    private var mFileResource = 0
    private var mIsLooping = false
    private var vibrator: Vibrator? = null
    private var mFileName = ""
    /**
     * Usage value of the last started tone, reused on restart; it defaults to 8, like the stream
     * parameter.
     */
    private var mLastStream = 8

    //播放音频
    fun playMusic(
        isPlay: Boolean = false,
        isLOOPing: Boolean = false,
        fileRawResource: Int = 0,
        isVibrate: Boolean = false,
        isLongVibrate: Boolean = false,
        stream: Int = 8,
        shortVibrateDelay: Long = 100,
        forceRestart: Boolean = false,
        preferredOutputDevice: AudioDeviceInfo? = null
    ) {
        // True only while a new player is being set up, so the catch releases a half-built player
        // but never one left from an earlier call.
        var starting = false
        try {
            if (mMediaPlayer != null) {
                // With a player present and no forceRestart, asking again for the current resource
                // returns without restarting, except ringtone_call_calling, which always restarts.
                // A ringtone_msg_received request also returns while the current player is
                // playing. The early return skips the vibration step too.
                if ((!forceRestart && fileRawResource == mFileResource && fileRawResource != R.raw.ringtone_call_calling) ||
                    (!forceRestart && fileRawResource == R.raw.ringtone_msg_received && mMediaPlayer!!.isPlaying)
                ) {
                    // 非强制重启时，不重复播放同一铃声
                    return
                }
                // Any other call, including a stop, releases the old player before deciding what
                // to play next.
                mMediaPlayer!!.release()
                mMediaPlayer = null
                isMediaPlaying = false
            }
            // A stop clears the remembered tone, so a later restart has nothing to replay.
            if (!isPlay) {
                mFileResource = 0
                mIsLooping = false
            }
            if (isPlay) {
                starting = true
                mMediaPlayer = MediaPlayer()
                mFileResource = fileRawResource
                mIsLooping = isLOOPing
                mLastStream = stream
                // The resource is addressed by an android.resource URI built from the package name
                // and the raw id.
                mMediaPlayer!!.setDataSource(
                    App.instance,
                    Uri.parse("android.resource://" + App.instance.packageName + "/" + fileRawResource)
                )
                // Usage 8 is tagged as sonification content; any other stream value is tagged as
                // speech.
                if (stream == 8) {
                    mMediaPlayer!!.setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(stream)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                    )
                } else {
                    mMediaPlayer!!.setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(stream)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build()
                    )
                }
                // setPreferredDevice exists only from Android P, so older versions play on the
                // default route.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && preferredOutputDevice != null) {
                    mMediaPlayer!!.setPreferredDevice(preferredOutputDevice)
                }
                // Completion fires only for non-looping playback; it releases the player and
                // clears the flag but keeps mFileResource.
                mMediaPlayer!!.setOnCompletionListener(MediaPlayer.OnCompletionListener {
                    if (mMediaPlayer != null) {
                        // 释放 MediaPlayer 资源
                        mMediaPlayer?.release()
                        mMediaPlayer = null
                        isMediaPlaying = false

                    }
                })
                // prepare() is synchronous and throws if the resource cannot be read; the catch
                // then releases the new player.
                mMediaPlayer!!.prepare()
                mMediaPlayer!!.isLooping = isLOOPing
                mMediaPlayer!!.start()
                isMediaPlaying = true
                starting = false
            }
            // The vibrator service is looked up once and then cached.
            if (vibrator == null) {
                vibrator =
                    App.instance.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            }
            if (vibrator != null) {
                // Vibration is cancelled when it is not requested or when the ringer is silent, so
                // a stop also ends any repeating vibration.
                if (!isVibrate || isSilentMode()) {
                    vibrator!!.cancel()
                } else if (vibrator!!.hasVibrator()) {
                    if (isLongVibrate) {
                        // Waits 1000 ms, vibrates for 1500 ms, and repeats from index 0 until
                        // cancelled.
                        val pattern = longArrayOf(1000, 1500) // 长震动
                        vibrator!!.vibrate(pattern, 0)
                    } else {
                        // Waits shortVibrateDelay ms (100 by default), then vibrates once for 500
                        // ms; -1 means no repeat.
                        val pattern = longArrayOf(shortVibrateDelay, 500) // 延迟短震动
                        vibrator!!.vibrate(pattern, -1)
                    }
                }
            }
        } catch (e: Exception) {
            if (starting) {
                mMediaPlayer?.release()
                mMediaPlayer = null
            }
            // Failures are only logged; the caller is not told.
            AppLog.e("MainActivity", "receiver mMediaPlayer Exception:  " + e.message)
            e.printStackTrace()
        }
    }

    fun setPreferredDevice(targetDevice: AudioDeviceInfo) {
        // Changes the route of the tone already playing without restarting it; does nothing when
        // idle or below Android P.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && mMediaPlayer != null) {
            mMediaPlayer!!.setPreferredDevice(targetDevice)
        }
    }

    /** 用指定的输出设备重新播放当前铃声。 */
    fun restartCurrentWithPreferredDevice(inputDevice: AudioDeviceInfo? = null) {
        // Replays the remembered tone with forceRestart, so the same-resource check is bypassed.
        // Vibration flags are not passed, so any running vibration is cancelled.
        if (mFileResource == 0) return
        playMusic(
            isPlay = true,
            isLOOPing = mIsLooping,
            fileRawResource = mFileResource,
            stream = mLastStream,
            forceRestart = true,
            preferredOutputDevice = inputDevice
        )
    }

    /** 当前是否连接了有线或蓝牙耳机 */
    private fun checkIsWired(): Boolean {

        val audioManager = App.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            for (device in devices) {
                val t = device.type
                if (t == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || t == AudioDeviceInfo.TYPE_WIRED_HEADSET
                    || t == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                    || t == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                ) {
                    return true
                }
            }
        }
        return false
    }

    fun isAllowNotification(): Boolean {
        return true
    }

    //获取铃声模式
    private fun getRingerMode(): Int {
        val audioManager =
            App.instance.getApplicationContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.ringerMode
    }

    //是否为静音模式
    private fun isSilentMode(): Boolean {
        val audioManager =
            App.instance.getApplicationContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audioManager.ringerMode == AudioManager.RINGER_MODE_SILENT
    }

    /**
     * 关闭媒体铃声播放
     */
    @JvmStatic
    fun stopMusic() {
        // Passing isPlay false releases the player, clears the remembered tone and cancels
        // vibration.
        playMusic(false)
    }

    //    获取焦点
    fun requestAudioFocus(context: Context): AudioFocusRequest? {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        }

        val focusRequest =
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION) // 用于语音通信
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)  // 内容类型为语音
                        .build()
                )
                .setOnAudioFocusChangeListener(focusChangeListener)
                .build()

        val focusResult = audioManager.requestAudioFocus(focusRequest)

        // Only a granted result returns the request; any other result returns null, leaving
        // nothing to abandon.
        if (focusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            return focusRequest
        }
        return null
    }

    fun abandonAudioFocusRequest(context: Context,focusRequest: AudioFocusRequest) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Must receive the same request object that requestAudioFocus returned.
        audioManager.abandonAudioFocusRequest(focusRequest)
    }

    fun isMediaPlaying():Boolean{
        return isMediaPlaying
    }

    /**
     * Sets the flag without touching the player, so the flag can disagree with actual playback
     * until playMusic or completion sets it again.
     */
    fun setMediaPlaying(isPlaying:Boolean){
        isMediaPlaying =isPlaying
    }
}

/*
 * Plays a picked video in the selector's preview on a platform VideoView and reports its state to
 * every registered listener. onStarPlayer wires the prepared, completion and error callbacks, then
 * sets the source. onResume and onPause toggle playback, detaching or destroying stops it, and
 * destroy also drops all listeners. The copy-on-write list lets a listener add or remove listeners
 * during a callback.
 */
package com.android.steadywork.app.util

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.View
import android.widget.VideoView
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.VideoPlayerEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPlayerListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * PictureSelector's video player for the preview of picked videos, on Android's VideoView (the
 * app ships no ExoPlayer): plays the local or remote file and tells the selector's listeners
 * when it is loading, ready, ended or failed.
 */
class ExoPlayerEngine : VideoPlayerEngine<VideoView> {

    private val listeners = CopyOnWriteArrayList<OnPlayerListener>()

    override fun onCreateVideoPlayer(context: Context): View = VideoView(context)

    override fun onStarPlayer(player: VideoView, media: LocalMedia) {
        val path = media.availablePath
        listeners.forEach { it.onPlayerLoading() }
        // Looping is off, so completion fires once per play, and start waits until the source is
        // prepared.
        player.setOnPreparedListener { mp: MediaPlayer ->
            mp.isLooping = false
            listeners.forEach { it.onPlayerReady() }
            player.start()
        }
        player.setOnCompletionListener { listeners.forEach { it.onPlayerEnd() } }
        // Returning true marks the error as handled, so VideoView shows no dialog of its own and
        // no completion callback follows.
        player.setOnErrorListener { _, _, _ ->
            listeners.forEach { it.onPlayerError() }
            true
        }
        // Content and http paths need a parsed Uri, and anything else is taken as a file path.
        if (PictureMimeType.isContent(path) || PictureMimeType.isHasHttp(path)) {
            player.setVideoURI(Uri.parse(path))
        } else {
            player.setVideoPath(path)
        }
    }

    override fun onResume(player: VideoView) {
        if (!player.isPlaying) player.start()
    }

    override fun onPause(player: VideoView) {
        if (player.isPlaying) player.pause()
    }

    override fun isPlaying(player: VideoView): Boolean = player.isPlaying

    override fun addPlayListener(playerListener: OnPlayerListener) {
        listeners.add(playerListener)
    }

    override fun removePlayListener(playerListener: OnPlayerListener?) {
        listeners.remove(playerListener)
    }

    override fun onPlayerAttachedToWindow(player: VideoView) {}

    override fun onPlayerDetachedFromWindow(player: VideoView) {
        player.stopPlayback()
    }

    override fun destroy(player: VideoView) {
        player.stopPlayback()
        listeners.clear()
    }
}

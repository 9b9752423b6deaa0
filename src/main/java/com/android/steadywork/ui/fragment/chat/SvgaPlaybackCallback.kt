/*
 * Playback listener that removes the SVGA view with true and closes the stream from
 * SvgaParseCallback when the animation finishes; pause, repeat and step events do nothing.
 */
package com.android.steadywork.ui.fragment.chat

import com.opensource.svgaplayer.SVGACallback
import java.io.InputStream

/**
 * 播放
 */
class SvgaPlaybackCallback(
    private val fragment: MergeGroupChatFragment,
    private val inputStream: InputStream
) : SVGACallback {
    override fun onPause() {
    }

    override fun onFinished() {
        //移除SVGA画面
        fragment.removeView(true)
        inputStream.close()
    }

    override fun onRepeat() {
    }

    override fun onStep(frame: Int, percentage: Double) {
    }
}

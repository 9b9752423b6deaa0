// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAImageView (not served by a registry;
// its frame renderer is not rebuilt): shows nothing, and on startAnimation reports each of its
// loops and then the end to the callback on the next turn of the main thread.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SVGAImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    var loops = 0
    var callback: SVGACallback? = null
    var isAnimating = false
        private set
    private var videoItem: SVGAVideoEntity? = null
    private val main = Handler(Looper.getMainLooper())
    private val finish = Runnable {
        isAnimating = false
        for (i in 1 until loops) callback?.onRepeat()
        callback?.onFinished()
    }

    fun setVideoItem(videoItem: SVGAVideoEntity?) {
        this.videoItem = videoItem
    }

    fun startAnimation() {
        if (videoItem == null) return
        isAnimating = true
        callback?.onStep(0, 0.0)
        main.removeCallbacks(finish)
        main.post(finish)
    }

    fun stopAnimation() {
        if (!isAnimating) return
        main.removeCallbacks(finish)
        isAnimating = false
        callback?.onFinished()
    }
}

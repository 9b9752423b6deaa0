/*
 * Receives the result of parsing an SVGA animation from the given stream and plays it once in the
 * fragment's SVGA view, handing the stream to SvgaPlaybackCallback, which closes it when playback
 * ends. Paths that do not start playback close the stream here.
 */
package com.android.steadywork.ui.fragment.chat

import android.app.Activity
import app.support.AppLog
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.io.InputStream

/**
 * 解析
 */
class SvgaParseCallback(private val activity: Activity,
                        private val fragment: MergeGroupChatFragment,
                        private val inputStream: InputStream) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        if (activity.isFinishing || activity.isDestroyed) {
            //页面已关闭，移除SVGA画面
            fragment.removeView(false)
            // runCatching keeps a failing close from throwing out of the callback after the view
            // is removed.
            runCatching { inputStream.close() }
            return
        }
        // When the fragment has no SVGA view, the stream is only closed and no view is removed.
        fragment.svgaImageView?.also {
            //设置播放次数
            it.loops = 1
            //设置绑定实体
            it.setVideoItem(videoItem)
            //设置播放监听器
            it.callback = SvgaPlaybackCallback(fragment,inputStream)
            it.startAnimation()
        } ?: runCatching { inputStream.close() }
    }

    override fun onError() {
        AppLog.e2(fragment.TAG,"SVGA\u89e3\u6790\u5931\u8d25")
        runCatching { inputStream.close() }
        // Removes the view with false, as for a closed page.
        fragment.removeView(false)
    }
}

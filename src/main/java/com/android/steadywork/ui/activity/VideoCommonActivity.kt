/*
 * Plays a video whose URI is the domain prefix followed by the video id, both read from intent
 * extras, and seeks to a start offset once the video is prepared. The Navigator builds the intent
 * through chained setters; its init posts startActivity to the main looper, so setters chained in
 * the same main-thread turn fill the intent before it is sent.
 */
package com.android.steadywork.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.android.steadywork.R

/**
 * 通用视频播放页：播放 domainPrefix + videoId，从 displayedSeconds 秒处开始
 */
class VideoCommonActivity : AppCompatActivity() {

    companion object {
        /**
         * The page opens once the caller's chain of settings has run.
         */
        fun navigateTo(context: Context): Navigator = Navigator(context)
    }

    class Navigator(private val context: Context) {
        private val intent = Intent(context, VideoCommonActivity::class.java)

        init {
            // Starting an activity from a non-activity context requires a new task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Handler(Looper.getMainLooper()).post { context.startActivity(intent) }
        }

        fun videoId(videoId: String?) = apply { intent.putExtra("videoId", videoId) }

        fun domainPrefix(domainPrefix: String?) = apply { intent.putExtra("domainPrefix", domainPrefix) }

        fun displayedSeconds(seconds: Int) = apply { intent.putExtra("displayedSeconds", seconds) }

        fun cardId(cardId: String?) = apply { intent.putExtra("cardId", cardId) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_common)
        val videoView = findViewById<VideoView>(R.id.video_view)
        // A missing extra adds nothing to the URI.
        val url = (intent.getStringExtra("domainPrefix") ?: "") + (intent.getStringExtra("videoId") ?: "")
        videoView.setMediaController(MediaController(this).also { it.setAnchorView(videoView) })
        videoView.setVideoURI(Uri.parse(url))
        videoView.setOnPreparedListener {
            // Seconds become milliseconds for seekTo, so 90 starts at 90000 ms; without the extra
            // playback starts at 0.
            videoView.seekTo(intent.getIntExtra("displayedSeconds", 0) * 1000)
            videoView.start()
        }
    }
}

/*
 * Plays one video in a preview page through a MediaPlayer that draws into a Surface built on the
 * page's TextureView. newInstance packs the ImageInfo and page index into arguments, and
 * onViewCreated reads them and wires the listeners. The player opens only when the TextureView
 * reports its surface. After asynchronous preparation sets prepared, the play button starts or
 * pauses playback, and a main-thread tick keeps the seek bar and clock current. Destroying the
 * texture or the view releases the player and Surface and resets the shared fields, so a later
 * surface opens a fresh player.
 */
package com.library

import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.android.steadywork.databinding.ShItemVideoviewExoBinding
import com.library.bean.ImageInfo
import java.util.Locale

/**
 * One video page of the preview: plays the message's local video, or streams its url, on the
 * page's TextureView with a play/pause button and a seek bar.
 */
class ExoVideoPreviewFragment : Fragment() {
    /**
     * The binding is null before onCreateView and after onDestroyView, so player callbacks check
     * it before touching views.
     */
    private var binding: ShItemVideoviewExoBinding? = null
    private var imageInfo: ImageInfo? = null
    private var position = 0
    private var player: MediaPlayer? = null
    private var videoSurface: Surface? = null
    /**
     * Guards start, seekTo and the progress tick, which MediaPlayer only allows once preparation
     * has finished.
     */
    private var prepared = false
    private var onClickListener: ImageClickListener? = null
    private var longClickListener: View.OnLongClickListener? = null
    /**
     * Bound to the main looper, so progressTick may update views directly.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** Moves the seek bar and the elapsed time along while the video plays. */
    private val progressTick = object : Runnable {
        override fun run() {
            // If the player or view is gone, the tick returns without reposting, which ends the
            // loop.
            val mp = player ?: return
            val b = binding ?: return
            if (prepared) {
                // Progress is in milliseconds, matching the seek bar max set to the duration. At
                // 75300 ms, the bar sits at 75300 and the label reads 1:15.
                b.seekBar.progress = mp.currentPosition
                b.tvStartTime.text = formatTime(mp.currentPosition)
            }
            // Reposts itself every 500 ms until removeCallbacks is called.
            handler.postDelayed(this, 500)
        }
    }

    companion object {
        fun newInstance(bean: ImageInfo, position: Int): ExoVideoPreviewFragment {
            val fragment = ExoVideoPreviewFragment()
            // These keys match the ones read in onViewCreated.
            fragment.arguments = Bundle().apply {
                putParcelable("data", bean)
                putInt("position", position)
            }
            return fragment
        }

        /** Milliseconds as m:ss, e.g. 75000 gives 1:15. */
        private fun formatTime(ms: Int): String {
            // Integer division truncates: 59999 ms gives 0:59. Minutes never roll into hours, so
            // 3600000 ms gives 60:00.
            val seconds = ms / 1000
            return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ShItemVideoviewExoBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding ?: return
        arguments?.let {
            imageInfo = it.getParcelable("data")
            position = it.getInt("position")
        }
        b.ivBottomPlay.setImageName("video_play_list.png")
        // The lambda reads onClickListener at click time, so a listener set after this line is
        // still used. The page position tells the caller which page was tapped.
        b.videoPlayView.setOnClickListener { v -> onClickListener?.onClick(v, position) }
        longClickListener?.let { b.videoPlayView.setOnLongClickListener(it) }
        b.ivBottomPlay.setOnClickListener { togglePlay() }
        b.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The fromUser check keeps the tick's own progress updates from seeking the player
                // back to where it already is.
                if (fromUser && prepared) player?.seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        b.videoPlayView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                val videoOut = Surface(surface)
                // The Surface is kept so that releasePlayer can release it together with the
                // player.
                videoSurface = videoOut
                openPlayer(videoOut)
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                // Returning true lets the TextureView release the SurfaceTexture itself once the
                // player and Surface are freed here.
                releasePlayer()
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
        }
    }

    /** The local file when the message's video is on the device, otherwise its url. */
    private fun openPlayer(surface: Surface) {
        val info = imageInfo ?: return
        // Uses videoSource() when non-null, otherwise a non-empty videoUrl. With neither, no
        // player is created and the button does nothing.
        val source = info.videoSource() ?: info.videoUrl?.takeIf { it.isNotEmpty() } ?: return
        val b = binding ?: return
        b.progressView.visibility = View.VISIBLE
        val mp = MediaPlayer()
        // The player is stored before preparing so releasePlayer can free it even if preparation
        // fails or the surface goes away first.
        player = mp
        try {
            mp.setDataSource(source)
            mp.setSurface(surface)
            mp.setOnPreparedListener {
                // Preparing does not start playback; the user must press the button.
                prepared = true
                binding?.let { view ->
                    view.progressView.visibility = View.GONE
                    view.seekBar.max = it.duration
                    view.tvEndTime.text = formatTime(it.duration)
                }
            }
            // prepared stays true, so pressing the button calls start again, and MediaPlayer
            // replays from the beginning.
            mp.setOnCompletionListener {
                binding?.ivCover?.visibility = View.VISIBLE
                handler.removeCallbacks(progressTick)
            }
            mp.setOnErrorListener { _, _, _ ->
                binding?.let { view ->
                    view.progressView.visibility = View.GONE
                    view.tvReload.visibility = View.VISIBLE
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            mp.prepareAsync()
        } catch (e: Exception) {
            // A synchronous failure, such as from setDataSource, shows the same reload state as an
            // asynchronous error. The player stays stored until releasePlayer runs.
            b.progressView.visibility = View.GONE
            b.tvReload.visibility = View.VISIBLE
        }
    }

    private fun togglePlay() {
        val mp = player ?: return
        // Presses before preparation finishes are ignored rather than queued.
        if (!prepared) return
        if (mp.isPlaying) {
            mp.pause()
            handler.removeCallbacks(progressTick)
        } else {
            mp.start()
            binding?.ivCover?.visibility = View.GONE
            // Runs the first tick at once; it then reschedules itself.
            handler.post(progressTick)
        }
    }

    private fun releasePlayer() {
        // The tick is stopped before the player is released so no tick reads a released player.
        // The player is released before the Surface it draws into.
        handler.removeCallbacks(progressTick)
        player?.release()
        player = null
        videoSurface?.release()
        videoSurface = null
        // Reset so the player opened on the next surface starts unprepared.
        prepared = false
    }

    override fun onPause() {
        super.onPause()
        // A page that leaves the screen stops playing; the button resumes it.
        player?.takeIf { prepared && it.isPlaying }?.pause()
        handler.removeCallbacks(progressTick)
    }

    override fun onDestroyView() {
        // Release runs before binding is cleared. If the texture was already destroyed, the fields
        // are null and this second call does nothing.
        releasePlayer()
        binding = null
        super.onDestroyView()
    }

    /**
     * Stored and read at click time, so it may be set before or after the view exists.
     */
    fun setViewOnclickListener(listener: ImageClickListener) {
        this.onClickListener = listener
    }

    fun setViewOnLongClickListener(listener: View.OnLongClickListener) {
        this.longClickListener = listener
        // The view may not exist yet, so the listener is kept and applied in onViewCreated.
        binding?.videoPlayView?.setOnLongClickListener(listener)
    }
}

/** The preview's video page under its other name. */
typealias VideoPreviewFragment = ExoVideoPreviewFragment

/*
 * Shows a seat's speaking border by following a shared volume flow. The collector runs in the
 * lifecycleScope of the view tree's owner, parses each sample from JSON into a list and looks up
 * the bound user in it. Binding sets the user and starts the collector, attaching restarts it, and
 * detaching or recycling cancels it. Each loud sample shows the border and re-arms a delayed hide
 * on the main handler, so the border stays up while loud samples keep arriving.
 */
package com.dalralia.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalralia.manager.ConferenceController
import com.dalralia.state.UserState.UserVolumeInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.android.steadywork.app.util.JsonUtil

/**
 * Frames a video seat while its user speaks: the border shows when the bound user's volume is
 * above 30 and hides 250 ms after the last loud sample.
 */
class VolumeIndicatorBorder @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : View(context, attributeSet) {

    private val mMainHandler = Handler(Looper.getMainLooper())
    /**
     * Posted on the main looper, so hiding happens on the UI thread.
     */
    private val mHideRun = Runnable { visibility = INVISIBLE }
    private var mUserId: String? = null
    private var observationJob: Job? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.rgb(0x2E, 0xCC, 0x71)
        strokeWidth = 3 * resources.displayMetrics.density
    }

    fun onBindToRecyclerView(userId: String?) {
        // A reused row starts hidden, so it never keeps the previous user's border.
        visibility = INVISIBLE
        mUserId = userId
        // A collector that is already running is kept; each sample is matched against mUserId at
        // that moment, so the new user takes effect without a restart.
        startObserving()
    }

    fun onRecycledByRecyclerView() {
        observationJob?.cancel()
        observationJob = null
        mMainHandler.removeCallbacks(mHideRun)
        // With the user cleared, startObserving starts nothing until the next bind; visibility
        // stays as it is.
        mUserId = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-creates the collector that detaching cancelled, as long as a user is still bound.
        startObserving()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        observationJob?.cancel()
        observationJob = null
    }

    private fun startObserving() {
        if (observationJob != null || mUserId.isNullOrEmpty()) return
        // Without a lifecycle owner in the view tree, nothing is observed until the next attach or
        // bind.
        val owner = findViewTreeLifecycleOwner() ?: return
        observationJob = owner.lifecycleScope.launch {
            ConferenceController.getInstance().userState.userVolumeInfoFlow.collect { value ->
                val list = JsonUtil.fromJson<MutableList<UserVolumeInfo>>(value, UserVolumeInfoListType().type)
                onVolumeChanged(list)
            }
        }
    }

    private fun onVolumeChanged(userVolumeInfoList: MutableList<UserVolumeInfo>?) {
        // A null list or no entry for this user returns early and leaves any pending hide to run.
        val volume = userVolumeInfoList?.find { it.userId == mUserId }?.volume ?: return
        if (volume > 30) {
            visibility = VISIBLE
            // Each loud sample cancels the pending hide and posts a fresh one: with samples 100 ms
            // apart the border stays on, and it goes 250 ms after the last sample above 30.
            mMainHandler.removeCallbacks(mHideRun)
            mMainHandler.postDelayed(mHideRun, 250)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on the rectangle's edge, so an inset of half its width keeps it
        // inside the view: 3 dp at density 2 is a 6 px stroke inset by 3 px.
        val half = paint.strokeWidth / 2
        canvas.drawRect(half, half, width - half, height - half, paint)
    }
}

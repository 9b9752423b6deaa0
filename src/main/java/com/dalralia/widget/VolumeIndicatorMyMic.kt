package com.dalralia.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.android.steadywork.R
import com.android.steadywork.data.model.bean.videochat.ChatBtnBean
import com.dalralia.manager.ConferenceController
import com.dalralia.state.UserState

/**
 * The ring around the mic button of a voice call: it shows while the local user speaks (volume
 * above 30, louder above 127) and hides 250 ms after the last loud sample. Other buttons never
 * show it.
 */
class VolumeIndicatorMyMic @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : View(context, attributeSet) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private val hideRun = Runnable { visibility = INVISIBLE }
    private var observing = false

    private val volumeObserver = Observer<UserState.UserVolumeInfo> { info -> onMyVolumeChanged(info.volume) }

    private fun onMyVolumeChanged(volume: Int) {
        if (volume <= 30) return
        background = ContextCompat.getDrawable(
            context,
            if (volume > 0x7f) R.drawable.meeting_list_mic_loud_dw else R.drawable.meeting_list_mic_medium_dw
        )
        visibility = VISIBLE
        mainHandler.removeCallbacks(hideRun)
        mainHandler.postDelayed(hideRun, 250)
    }

    /** Binds the row of the given button; only the mic button follows the local user's volume. */
    fun onBindToRecyclerView(myUid: String?, btnType: Int) {
        visibility = INVISIBLE
        onRecycledByRecyclerView()
        if (btnType == ChatBtnBean.BtnType.Mic.value && !myUid.isNullOrEmpty()) {
            ConferenceController.getInstance().userState.selfVolumeInfo.observeForever(volumeObserver)
            observing = true
        }
    }

    fun onRecycledByRecyclerView() {
        if (observing) {
            ConferenceController.getInstance().userState.selfVolumeInfo.removeObserver(volumeObserver)
            observing = false
        }
        mainHandler.removeCallbacks(hideRun)
    }
}

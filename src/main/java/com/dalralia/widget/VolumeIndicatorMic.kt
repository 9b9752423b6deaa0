/*
 * Shows a microphone activity indicator for one list row's user. It switches between a medium and
 * a loud background and hides itself 250 ms after the last qualifying volume reading. Two sources
 * feed it. A JSON volume-list flow is collected through VolumeInfoCollector into onVolumeChanged
 * while the LifecycleOwner found in the context chain is started. When the bound user is the local
 * one, the selfVolumeInfo LiveData is also observed forever into onMyVolumeChanged.
 * onBindToRecyclerView sets the user and registers these sources, while onRecycledByRecyclerView,
 * window detach or ON_DESTROY tear them down through cleanup.
 */
package com.dalralia.widget

import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.android.steadywork.R
import com.dalralia.manager.ConferenceController
import com.dalralia.state.UserState.UserVolumeInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class VolumeIndicatorMic @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : View(context, attributeSet), LifecycleEventObserver {

    /**
     * Owner whose lifecycle events start and stop the flow collection; null until found from the
     * context chain, and reset to null by cleanup.
     */
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Handler on the main looper, so the delayed hide runs on the UI thread that changes
     * visibility.
     */
    private val mMainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Id of the user this row shows; while it is null or empty, both update paths ignore every
     * reading.
     */
    private var mUserId: String? = null

    /**
     * Current collection job, kept so that a new start or a stop can cancel it and only one
     * collector runs at a time.
     */
    private var observationJob: kotlinx.coroutines.Job? = null

    private val mHideRun = Runnable { hideBorder() }

    /**
     * Held as one instance so that the same observer registered with observeForever can later be
     * removed.
     */
    private val mVolumeObserver = Observer<UserVolumeInfo> { volumeInfo ->
        onMyVolumeChanged(volumeInfo)
    }

    private val viewScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    init {
        // addObserver replays events up to the owner's current state, so an owner that is already
        // started triggers startObserving right away.
        getLifecycleOwner()?.let {
            attachToLifecycle(it)
        }

        ContextCompat.getDrawable(context, R.drawable.meeting_list_mic_medium_dw)
    }

    private fun attachToLifecycle(owner: LifecycleOwner) {
        // Unregisters from any previous owner first, so the view never gets events from two
        // lifecycles.
        lifecycleOwner?.lifecycle?.removeObserver(this)
        lifecycleOwner = owner
        owner.lifecycle.addObserver(this)
    }

    private fun cleanup() {
        viewScope.cancel()
        stopObserving()
        // Dropping the owner means a later bind or window attach must find the owner and attach to
        // it again.
        lifecycleOwner?.lifecycle?.removeObserver(this)
        lifecycleOwner = null
    }

    private fun getLifecycleOwner(): LifecycleOwner? {
        var context = context
        // Walks through wrapper contexts until one of them is a LifecycleOwner; reaching a context
        // that is not a wrapper ends the search with null.
        while (context is ContextWrapper) {
            if (context is LifecycleOwner) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    private fun stopObserving() {
        observationJob?.cancel()
        observationJob = null
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> startObserving()
            Lifecycle.Event.ON_STOP -> stopObserving()
            Lifecycle.Event.ON_DESTROY -> cleanup()
            else -> {}
        }
    }

    fun startObserving() {
        observationJob?.cancel() // Cancel any existing observation
        // Without an owner, nothing is launched.
        lifecycleOwner?.let { owner ->
            observationJob = owner.lifecycleScope.launch {
                // repeatOnLifecycle restarts the collect each time the owner reaches STARTED and
                // cancels it when the owner drops below, so no volume work runs while stopped.
                owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    ConferenceController.getInstance().userState.userVolumeInfoFlow.collect(
                        collector = VolumeInfoCollector(this@VolumeIndicatorMic)
                    )
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-attaches when an earlier detach has cleared the owner.
        if (lifecycleOwner == null) getLifecycleOwner()?.let { attachToLifecycle(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching stops the collection but leaves the selfVolumeInfo observer, which only
        // onRecycledByRecyclerView removes.
        cleanup()
    }

    private fun hideBorder() {
        visibility = INVISIBLE
    }

    private fun onMyVolumeChanged(userVolumeInfo: UserVolumeInfo) {
        val userUuid = userVolumeInfo.userId
        val `val` = userVolumeInfo.volume

        // The indicator shows only if a user is bound, the volume is at least 30, that user is the
        // local one and audio is enabled. For example, 29 is ignored, 30 to 127 selects the medium
        // drawable, and 128 or more selects the loud one.
        if (!TextUtils.isEmpty(mUserId) && `val` >= 30) {
            if (TextUtils.equals(
                    mUserId,
                    ConferenceController.getInstance().userState.myMUid.get().toString()
                )
            ) {
                if (ConferenceController.getInstance().mediaState.isAudioEnable.get()) {
                    if (`val` > 0x7f) {
                        background = ContextCompat.getDrawable(
                            context,
                            R.drawable.meeting_list_mic_loud_dw
                        )
                    } else {
                        background = ContextCompat.getDrawable(
                            context,
                            R.drawable.meeting_list_mic_medium_dw
                        )
                    }
                    visibility = VISIBLE
                    // Reposting the hide on each reading keeps the indicator visible while
                    // readings keep arriving, then hides it 250 ms after the last one.
                    mMainHandler.removeCallbacks(mHideRun)
                    mMainHandler.postDelayed(mHideRun, 250)
                }
            }
        }
    }

    fun onVolumeChanged(userVolumeInfoList: MutableList<UserVolumeInfo>) {
        if (!TextUtils.isEmpty(mUserId)) {
            // Uses the first entry whose userId matches; a list without one leaves the view
            // unchanged.
            userVolumeInfoList.find { it.userId == mUserId }?.let {
                val `val` = it.volume
                // The threshold here is strictly above 30, so a reading of exactly 30 shows
                // nothing on this path; 31 to 127 gives medium and anything above 127 gives loud.
                if (`val` > 30) {
                    if (`val` > 0x7f) {
                        setBackground(
                            ContextCompat.getDrawable(
                                getContext(),
                                R.drawable.meeting_list_mic_loud_dw
                            )
                        )
                    } else {
                        setBackground(
                            ContextCompat.getDrawable(
                                getContext(),
                                R.drawable.meeting_list_mic_medium_dw
                            )
                        )
                    }

                    setVisibility(VISIBLE)
                    mMainHandler.removeCallbacks(mHideRun)
                    mMainHandler.postDelayed(mHideRun, 250)
                }
            }
        }
    }

    fun onBindToRecyclerView(mUserId: String?) {
        // Starts hidden so that a reused row does not show the previous user's indicator.
        visibility = INVISIBLE
        this.mUserId = mUserId
        if (lifecycleOwner == null) getLifecycleOwner()?.let { attachToLifecycle(it) }
        if (TextUtils.equals(
                mUserId,
                ConferenceController.getInstance().userState.myMUid.get().toString()
            )
        ) {
            // observeForever is not tied to any lifecycle, so this registration lasts until
            // onRecycledByRecyclerView removes it.
            ConferenceController.getInstance().userState.selfVolumeInfo.observeForever(mVolumeObserver)
        }
    }

    fun onRecycledByRecyclerView() {
        cleanup()
        // Compares against the id still stored from the bind, so this removal matches the
        // registration made there.
        if (TextUtils.equals(
                mUserId,
                ConferenceController.getInstance().userState.myMUid.get().toString()
            )
        ) {
            ConferenceController.getInstance().userState.selfVolumeInfo
                .removeObserver(mVolumeObserver)
        }
    }
}

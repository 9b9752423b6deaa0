/*
 * Runs an account data wipe on a dedicated daemon thread while a 1.8-second progress animation
 * plays, then shows a completion message and jumps to login. initView clears the PIN and token and
 * queues the wipe before logging out, then starts the animation. The wipe and the animation can
 * finish in either order. wipeDone marks the background side, and if the animation ends first it
 * parks its end handler in pendingEnd, which the worker posts back to the main thread.
 * onDestroyView sets wipeCancelled, cancels the animator and calls shutdownNow on the executor.
 */
package com.android.steadywork.ui.fragment.offlinepin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.animation.LinearInterpolator
import com.android.steadywork.R
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.jumpLogin
import com.android.steadywork.app.ext.logout
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.offlinepin.OfflinePinDataWiper
import com.android.steadywork.app.manger.offlinepin.OfflinePinLocalStore
import com.android.steadywork.app.manger.offlinepin.OfflinePinUiHelper
import com.android.steadywork.app.util.CacheUtil
import com.android.steadywork.databinding.FragmentOfflinePinWipeBinding
import com.android.steadywork.viewmodel.state.OfflinePinViewModel
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Wipes local account data while showing a progress animation, then returns to login.
 */
class OfflinePinWipeFragment : BaseFragment<OfflinePinViewModel, FragmentOfflinePinWipeBinding>() {

    private var animator: ValueAnimator? = null
    /**
     * Set in onDestroyView and checked in onAnimationEnd, since cancelling the animator also
     * delivers an end callback.
     */
    private var wipeCancelled = false
    /**
     * Animation end deferred until the background wipe completes. Main thread only.
     */
    private var pendingEnd: (() -> Unit)? = null
    private var wipeSnapshot: OfflinePinDataWiper.WipeSnapshot? = null
    /**
     * Written on the wipe thread and read on the main thread in onAnimationEnd, hence atomic.
     */
    private val wipeDone = AtomicBoolean(false)
    /**
     * One thread keeps the wipe serial, and the daemon flag keeps it from holding the process
     * alive.
     */
    private val wipeExecutor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "OfflinePin-Wipe").apply { isDaemon = true }
    }

    override fun isBackPressed(): Boolean = true

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.titleLayout.setOnLeftIconClickListener { }
        OfflinePinUiHelper.styleCard(mDatabind.cardContent)
        OfflinePinUiHelper.styleCapsuleProgress(mDatabind.progress)
        beginWipeLogout()
        startWipe()
    }

    override fun onDestroyView() {
        wipeCancelled = true
        animator?.cancel()
        animator = null
        wipeExecutor.shutdownNow()
        super.onDestroyView()
    }

    /**
     * Clears the local PIN and the token, wipes local data on a background thread
     * and logs out. The snapshot is captured before anything is cleared.
     */
    private fun beginWipeLogout() {
        wipeSnapshot = OfflinePinDataWiper.captureWipeSnapshot()
        OfflinePinLocalStore.clearAccountLocalPin()
        CacheUtil.setToken(null, 13)
        appViewModel.token.value = null
        val appContext = requireContext().applicationContext
        // Copied into a local val so the worker lambda reads a stable, smart-castable value rather
        // than the mutable field.
        val snapshot = wipeSnapshot
        wipeExecutor.execute {
            // runCatching swallows any failure, so wipeDone is still set and the pending end still
            // runs when the wipe throws.
            runCatching {
                if (snapshot != null) {
                    OfflinePinDataWiper.wipeLocalData(appContext, snapshot)
                } else {
                    OfflinePinDataWiper.wipeLocalData(appContext)
                }
            }
            wipeDone.set(true)
            // Posting keeps pendingEnd read and cleared on the main thread only.
            Handler(Looper.getMainLooper()).post {
                // Nulls pendingEnd before invoking it so it runs at most once. If the animation
                // has not ended yet, pendingEnd is null and the later end callback finds wipeDone
                // true.
                pendingEnd?.let { pendingEnd = null; it() }
            }
        }
        // Runs on the main thread right after queueing, without waiting for the wipe to finish.
        logout()
    }

    private fun startWipe() {
        // Linear 0 to 100 over 1800 ms, so the bar reads about 50 at 900 ms whatever the wipe's
        // real progress.
        val va = ValueAnimator.ofInt(0, 100).apply {
            duration = 1800L
            interpolator = LinearInterpolator()
            addUpdateListener { anim ->
                if (!isAdded) return@addUpdateListener
                mDatabind.progress.progress = anim.animatedValue as Int
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // When this runs again from pendingEnd, the same guards apply, so a view
                    // destroyed meanwhile is left untouched.
                    if (!isAdded || wipeCancelled) return
                    // Wait for the background task if it has not completed yet
                    if (!wipeDone.get()) {
                        // Resumed on the main thread once the background wipe completes.
                        pendingEnd = { onAnimationEnd(animation) }
                        return
                    }
                    // Set explicitly because this path may run later, from pendingEnd, after the
                    // last update frame.
                    mDatabind.progress.progress = 100
                    mDatabind.tvProgressText.text = getString(R.string.offline_pin_wipe_done)
                    this@OfflinePinWipeFragment.showToast(getString(R.string.offline_pin_wipe_done))
                    // activity is nullable; without one, no navigation happens.
                    activity?.jumpLogin()
                }
            })
        }
        va.start()
        animator = va
    }
}

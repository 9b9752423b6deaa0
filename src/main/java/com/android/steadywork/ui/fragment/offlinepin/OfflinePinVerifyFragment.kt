/*
 * Shows a full-screen offline PIN gate. It checks a six-character entry against the local store
 * and, based on the verify result, finishes, opens the wipe or lock screen, or shows a retry
 * message. initView bails out when the feature is unsupported. Otherwise it wires the binding, the
 * PIN listener and the remaining-attempts label. dismissIfOnline runs from initView, onResume and
 * the validated-online observer, and each run releases the gate and finishes once the network is
 * reachable. onDestroyView releases the gate flag only when the session was not marked verified.
 */
package com.android.steadywork.ui.fragment.offlinepin

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import app.theme.ThemeManager
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.offlinepin.OfflinePinFeature
import com.android.steadywork.app.manger.offlinepin.OfflinePinGate
import com.android.steadywork.app.manger.offlinepin.OfflinePinLocalStore
import com.android.steadywork.app.manger.offlinepin.OfflinePinUiHelper
import com.android.steadywork.app.receiver.ReliableNetworkMonitor
import com.android.steadywork.databinding.FragmentOfflinePinVerifyBinding
import com.android.steadywork.viewmodel.state.OfflinePinViewModel

/**
 * Full-screen gate for offline PIN verification.
 * Closes itself as soon as the network is available again.
 */
class OfflinePinVerifyFragment : BaseFragment<OfflinePinViewModel, FragmentOfflinePinVerifyBinding>() {

    /**
     * Assigned to mDatabind.click in initView so the layout can call forgot() and enter().
     */
    inner class ProxyClick {
        fun forgot() {
            // OfflinePinGate supplies the fragment name and args; this fragment only performs the
            // launch.
            OfflinePinGate.openForgotFlow(requireContext(), 1) { name, args ->
                startFullScreenContainerActivity(name, args)
            }
        }

        fun enter() {
            val pin = mDatabind.pinDots.getText()
            // Ignores the tap until exactly six characters are entered, matching the enable rule
            // in refreshPinUi; five characters return without submitting.
            if (pin.length != 6) {
                return
            }
            submit(pin)
        }
    }

    override fun isBackPressed(): Boolean = true

    override fun initView(savedInstanceState: Bundle?) {
        if (!OfflinePinFeature.isSupported()) {
            finish()
            return
        }
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        // Registers a no-op listener so tapping the title bar's left icon does nothing on this
        // screen.
        mDatabind.titleLayout.setOnLeftIconClickListener { }
        OfflinePinUiHelper.styleCard(mDatabind.cardContent)
        bindPinInput()
        refreshRemaining()
        // Disables the button explicitly, after bindPinInput has already set it from the current
        // text.
        OfflinePinUiHelper.updateConfirmButton(mDatabind.btnEnter, false)
        // Checks once at start, so a gate opened while already online closes at once.
        dismissIfOnline()
    }

    override fun createObserver() {
        super.createObserver()
        ReliableNetworkMonitor.validatedOnline.observe(viewLifecycleOwner) {
            // Only true triggers a check; false or null leave the gate up, and dismissIfOnline
            // re-checks availability itself.
            if (it == true) dismissIfOnline()
        }
    }

    override fun onResume() {
        super.onResume()
        dismissIfOnline()
    }

    private fun dismissIfOnline() {
        // The observer and onResume can fire while the fragment is not attached, and
        // requireContext would throw then.
        if (!isAdded || isRemoving || isDetached) return
        if (!ReliableNetworkMonitor.isNetworkAvailable(requireContext())) return
        OfflinePinGate.releaseGateShowing()
        finish()
    }

    override fun onDestroyView() {
        // A verified session skips the release here; otherwise leaving the screen frees the gate
        // flag.
        if (!OfflinePinGate.isOfflineSessionVerified()) {
            OfflinePinGate.releaseGateShowing()
        }
        super.onDestroyView()
    }

    private fun bindPinInput() {
        refreshPinUi(mDatabind.pinDots.getText())
        mDatabind.pinDots.setOnPinChangedListener { pin ->
            mViewModel.clearError()
            refreshPinUi(pin)
        }
        mDatabind.pinDots.requestInputFocus()
    }

    private fun refreshPinUi(pin: String) {
        OfflinePinUiHelper.updateConfirmButton(mDatabind.btnEnter, pin.length == 6)
    }

    private fun refreshRemaining() {
        val left = OfflinePinLocalStore.remainingAttempts()
        // Formats the remaining count with the fixed total of 3; for example, left = 2 yields text
        // containing 2 and 3.
        val text = getString(R.string.offline_pin_remaining, left, 3)
        val spannable = SpannableString(text)
        val numStr = left.toString()
        // Looks for the first occurrence of the count in the formatted text; if it is not found,
        // start is -1 and the label stays unstyled.
        val start = text.indexOf(numStr)
        if (start >= 0) {
            spannable.setSpan(
                ForegroundColorSpan(ThemeManager.getInstance().currentTheme.getThemeColor()),
                start,
                start + numStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        mDatabind.tvRemaining.text = spannable
    }

    private fun submit(pin: String) {
        when (val result = OfflinePinLocalStore.verifyOffline(pin)) {
            is OfflinePinLocalStore.OfflineVerifyResult.Correct -> {
                mViewModel.clearError()
                OfflinePinGate.markOfflineVerified(requireContext())
                finish()
            }
            is OfflinePinLocalStore.OfflineVerifyResult.Reverse -> {
                startFullScreenContainerActivity(OfflinePinWipeFragment::class.java.canonicalName)
                finish()
            }
            is OfflinePinLocalStore.OfflineVerifyResult.Locked -> {
                startFullScreenContainerActivity(OfflinePinLockedFragment::class.java.canonicalName)
                finish()
            }
            is OfflinePinLocalStore.OfflineVerifyResult.Wrong -> {
                mViewModel.clearError()
                // remaining comes from the result: 1 selects the last-chance message, any other
                // value the retry message.
                val msgRes = if (result.remaining == 1) {
                    R.string.offline_pin_wrong_last
                } else {
                    R.string.offline_pin_wrong_retry
                }
                showToast(getString(msgRes))
                // Clears the dots and disables the button, then rereads the count from the store
                // so the label reflects the failed attempt.
                mDatabind.pinDots.clear()
                refreshPinUi("")
                refreshRemaining()
            }
            is OfflinePinLocalStore.OfflineVerifyResult.NotEnabled -> {
                finish()
            }
        }
    }
}

/*
 * Shows the offline "forgot PIN" screen and, once the device is back online, sends the user on to
 * SMS verification. initView binds the view model and a ProxyClick handler into the layout, then
 * styles the cards and buttons. ProxyClick.redetect checks the network first. It then copies the
 * scene and reset-destination arguments into a new Bundle and opens OfflinePinSmsVerifyFragment,
 * full screen or in a regular container as OfflinePinArgs.shouldOpenFullScreen decides, before
 * closing this page.
 */
package com.android.steadywork.ui.fragment.offlinepin

import android.os.Bundle
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.offlinepin.OfflinePinArgs
import com.android.steadywork.app.manger.offlinepin.OfflinePinUiHelper
import com.android.steadywork.databinding.FragmentOfflinePinForgotOfflineBinding
import com.android.steadywork.viewmodel.state.OfflinePinViewModel

/**
 * 离线状态下忘记密码：联网后改走短信验证
 */
class OfflinePinForgotOfflineFragment : BaseFragment<OfflinePinViewModel, FragmentOfflinePinForgotOfflineBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }
        OfflinePinUiHelper.styleCard(mDatabind.cardContent)
        OfflinePinUiHelper.styleCard(mDatabind.cardSecurity)
        OfflinePinUiHelper.updateConfirmButton(mDatabind.btnRedetect, true)
        OfflinePinUiHelper.styleBtnWithe(mDatabind.btnBack)
    }

    inner class ProxyClick {
        fun backHome() {
            finish()
        }

        fun redetect() {
            // With no network the user only gets a toast and stays on this page; nothing is
            // started and finish() is not reached.
            if (!OfflinePinUiHelper.requireNetwork(requireContext())) {
                showToast(getString(R.string.offline_pin_network_required_toast))
                return
            }
            // Both the getInt default and the elvis fallback give 1, so a missing key and missing
            // arguments are treated the same.
            val destination = arguments?.getInt("offline_pin_reset_destination", 1)
                ?: 1
            val scene = arguments?.getInt("offline_pin_sms_scene", 1)
                ?: 1
            val bundle = Bundle().apply {
                putInt("offline_pin_sms_scene", scene)
                putInt("offline_pin_reset_destination", destination)
            }
            if (OfflinePinArgs.shouldOpenFullScreen(destination)) {
                startFullScreenContainerActivity(OfflinePinSmsVerifyFragment::class.java.canonicalName, bundle)
            } else {
                startContainerActivity(OfflinePinSmsVerifyFragment::class.java.canonicalName, bundle)
            }
            // finish() runs only after the SMS screen has been started.
            finish()
        }
    }
}

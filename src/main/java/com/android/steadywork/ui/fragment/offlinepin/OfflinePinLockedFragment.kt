/*
 * Lock screen for the offline PIN, where a restore card and a no-network banner are visible only
 * while the device is offline. refreshRestoreCardByNetwork sets both views to one shared
 * visibility taken from ReliableNetworkMonitor.isNetworkAvailable. It runs at the end of initView,
 * on each validatedOnline emission and again in onResume. Unlock requires network and opens SMS
 * verification full screen, while forgot hands off to OfflinePinGate.openForgotFlow.
 */
package com.android.steadywork.ui.fragment.offlinepin

import android.os.Bundle
import android.view.View
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.offlinepin.OfflinePinGate
import com.android.steadywork.app.manger.offlinepin.OfflinePinUiHelper
import com.android.steadywork.app.receiver.ReliableNetworkMonitor
import com.android.steadywork.databinding.FragmentOfflinePinLockedBinding
import com.android.steadywork.viewmodel.state.OfflinePinViewModel

/**
 * 离线密码锁定页
 */
class OfflinePinLockedFragment : BaseFragment<OfflinePinViewModel, FragmentOfflinePinLockedBinding>() {

    /**
     * 按网络状态刷新锁定页的“恢复入口”：
     * - 页面刚展示时主动跑一遍当前网络判断
     * - 网络恢复或断开时再次刷新
     * - 页面重新回到前台时再校正一次
     */
    private fun refreshRestoreCardByNetwork() {
        // requireContext() below throws when the fragment is not attached, so the refresh is
        // skipped in that case.
        if (!isAdded) return
        // Online gives GONE for both the card and the banner; offline gives VISIBLE for both, so
        // they always show or hide together.
        val visibility = if (ReliableNetworkMonitor.isNetworkAvailable(requireContext())) {
            View.GONE
        } else {
            View.VISIBLE
        }
        mDatabind.cardRestore.visibility = visibility
        mDatabind.layoutNoNetwork.visibility = visibility
    }

    override fun isBackPressed() = true

    override fun createObserver() {
        super.createObserver()
        // The emitted value is ignored; each emission just triggers a fresh isNetworkAvailable
        // check, tied to the view lifecycle so mDatabind exists.
        ReliableNetworkMonitor.validatedOnline.observe(viewLifecycleOwner) {
            refreshRestoreCardByNetwork()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        // The listener is empty, so tapping the title's left icon does nothing on this page.
        mDatabind.titleLayout.setOnLeftIconClickListener { }
        OfflinePinUiHelper.styleCard(mDatabind.cardContent)
        OfflinePinUiHelper.styleCard(mDatabind.cardRestore)
        OfflinePinUiHelper.styleWarnBanner(mDatabind.layoutNoNetwork)
        OfflinePinUiHelper.updateConfirmButton(mDatabind.btnUnlock, true)
        OfflinePinUiHelper.styleBtnWithe(mDatabind.btnForgot)
        // Runs after styling so the first display already matches the current network state.
        refreshRestoreCardByNetwork()
    }

    override fun onResume() {
        super.onResume()
        // 回到前台时再校正一次恢复入口显隐。
        refreshRestoreCardByNetwork()
    }

    inner class ProxyClick {
        fun unlock() {
            if (!OfflinePinUiHelper.requireNetwork(requireContext())) {
                // Refreshing before the toast makes the restore entry and banner appear if the
                // network dropped since the last update.
                refreshRestoreCardByNetwork()
                showToast(getString(R.string.offline_pin_network_required_toast))
                return
            }
            val bundle = Bundle().apply {
                // Only scene 2 is passed, with no reset destination, and the SMS screen is always
                // opened full screen.
                putInt("offline_pin_sms_scene", 2)
            }
            startFullScreenContainerActivity(OfflinePinSmsVerifyFragment::class.java.canonicalName, bundle)
        }

        fun forgot() {
            // Passes 1 and a callback, so the flow chooses the fragment name and bundle while this
            // fragment launches it full screen.
            OfflinePinGate.openForgotFlow(requireContext(), 1) { name, bundle ->
                startFullScreenContainerActivity(name, bundle)
            }
        }
    }
}

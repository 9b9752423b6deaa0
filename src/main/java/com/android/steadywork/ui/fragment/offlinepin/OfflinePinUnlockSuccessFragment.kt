/*
 * Shows the confirmation screen after a successful offline PIN unlock. Its only forward action is
 * the enter button, which hands control to OfflinePinGate.enterMainApp. The title's left icon is
 * given an empty listener, so tapping it does nothing, and isBackPressed is overridden to return
 * true.
 */
package com.android.steadywork.ui.fragment.offlinepin

import android.os.Bundle
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.manger.offlinepin.OfflinePinGate
import com.android.steadywork.app.manger.offlinepin.OfflinePinUiHelper
import com.android.steadywork.databinding.FragmentOfflinePinUnlockSuccessBinding
import com.android.steadywork.viewmodel.state.OfflinePinViewModel

class OfflinePinUnlockSuccessFragment : BaseFragment<OfflinePinViewModel, FragmentOfflinePinUnlockSuccessBinding>() {
    override fun isBackPressed(): Boolean = true

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.setOnLeftIconClickListener { }
        OfflinePinUiHelper.styleCard(mDatabind.cardContent)
        OfflinePinUiHelper.updateConfirmButton(mDatabind.btnEnter, true)
    }

    inner class ProxyClick {
        fun enter() {
            OfflinePinGate.enterMainApp(requireContext())
        }
    }
}

/*
 * Shows the screen for managing an offline PIN, backed by two view models: a request view model
 * that fetches the PIN status from the server and a state view model bound to the layout. Each
 * time the screen resumes, it starts a status fetch. A successful result is written into
 * OfflinePinLocalStore before the state view model refreshes its enabled state. Failed or empty
 * results skip the store and only refresh. The set, modify and close actions each require network
 * access before opening their own fragment in a container activity.
 */
package com.android.steadywork.ui.fragment.offlinepin

import android.os.Bundle
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.offlinepin.OfflinePinFeature
import com.android.steadywork.app.manger.offlinepin.OfflinePinLocalStore
import com.android.steadywork.app.manger.offlinepin.OfflinePinUiHelper
import com.android.steadywork.databinding.FragmentOfflinePinManageBinding
import com.android.steadywork.viewmodel.request.RequestOfflinePinViewModel
import com.android.steadywork.viewmodel.state.OfflinePinViewModel
import me.hgj.jetpackmvvm.ext.parseState

class OfflinePinManageFragment :
    BaseFragment<OfflinePinViewModel, FragmentOfflinePinManageBinding>() {

    private val requestOfflinePinViewModel: RequestOfflinePinViewModel by viewModels()
    private fun applyStyle() {
        OfflinePinUiHelper.styleCard(mDatabind.layoutDisabled)
        OfflinePinUiHelper.styleCard(mDatabind.cardEnabledStatus)
        OfflinePinUiHelper.styleIconBg(mDatabind.lockIcon)
        OfflinePinUiHelper.styleIconBg(mDatabind.unlockIcon)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // When the feature is unsupported the screen closes right away, before any binding, click
        // proxy or loading observer is set up.
        if (!OfflinePinFeature.isSupported()) {
            finish()
            return
        }
        addLoadingObserve(requestOfflinePinViewModel)
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }
        applyStyle()
    }

    override fun createObserver() {
        super.createObserver()
        // Every branch ends in refreshEnabledState, so the shown state is refreshed even when the
        // fetch fails or returns nothing; only the success branch overwrites the local store
        // first.
        requestOfflinePinViewModel.statusResult.observe(viewLifecycleOwner) { listResult ->
            parseState(
                resultState = listResult,
                onSuccess = { status ->
                    OfflinePinLocalStore.syncFromServer(status.isOpened(), status.pinHash)
                    mViewModel.refreshEnabledState()
                },
                onError = {
                    showToast(it)
                    mViewModel.refreshEnabledState()
                },
                onEmpty = {
                    mViewModel.refreshEnabledState()
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching here instead of in initView reloads the status each time the user comes back
        // from the set, modify or close screens.
        requestOfflinePinViewModel.fetchOfflinePinStatus()
        applyStyle()
    }

    /**
     * Each handler stops with a toast when requireNetwork returns false; otherwise it opens the
     * target fragment by its canonical class name.
     */
    inner class ProxyClick {

        fun setPin() {
            if (!OfflinePinUiHelper.requireNetwork(requireContext())) {
                showToast(getString(R.string.offline_pin_network_required_toast))
                return
            }
            startContainerActivity(OfflinePinSetFragment::class.java.canonicalName)
        }

        fun modifyPin() {
            if (!OfflinePinUiHelper.requireNetwork(requireContext())) {
                showToast(getString(R.string.offline_pin_network_required_toast))
                return
            }
            startContainerActivity(OfflinePinModifyFragment::class.java.canonicalName)
        }

        fun closePin() {
            if (!OfflinePinUiHelper.requireNetwork(requireContext())) {
                showToast(getString(R.string.offline_pin_network_required_toast))
                return
            }
            startContainerActivity(OfflinePinCloseFragment::class.java.canonicalName)
        }
    }
}

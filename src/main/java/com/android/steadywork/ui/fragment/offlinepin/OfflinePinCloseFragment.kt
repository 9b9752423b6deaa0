/*
 * Screen that turns the offline PIN off once the current PIN has been checked on the device and
 * then by the server. The layout calls the handlers in ProxyClick. confirm needs network, a
 * six-digit entry and a local match before it sends a hash of the PIN through
 * RequestOfflinePinViewModel. createObserver watches closeResult: success and empty results both
 * clear the local enabled flag, show a toast and close the screen, while errors go to
 * OfflinePinErrorHelper. Error state lives in mViewModel.showError, and applyInputStyle repaints
 * the input border after each change to it.
 */
package com.android.steadywork.ui.fragment.offlinepin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import androidx.fragment.app.viewModels
import com.android.steadywork.R
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.offlinepin.OfflinePinErrorHelper
import com.android.steadywork.app.manger.offlinepin.OfflinePinGate
import com.android.steadywork.app.manger.offlinepin.OfflinePinLocalStore
import com.android.steadywork.app.manger.offlinepin.OfflinePinRules
import com.android.steadywork.app.manger.offlinepin.OfflinePinUiHelper
import com.android.steadywork.app.manger.offlinepin.OfflinePinUtil
import com.android.steadywork.databinding.FragmentOfflinePinCloseBinding
import com.android.steadywork.viewmodel.request.RequestOfflinePinViewModel
import com.android.steadywork.viewmodel.state.OfflinePinViewModel
import com.blankj.utilcode.util.KeyboardUtils
import me.hgj.jetpackmvvm.ext.parseState
import app.theme.ThemeManager

/**
 * 关闭离线 PIN 的页面。
 */
class OfflinePinCloseFragment : BaseFragment<OfflinePinViewModel, FragmentOfflinePinCloseBinding>() {

    inner class ProxyClick {
        fun toggleCurrentVisible() {
            // The flag lives in the view model and initView applies it again, so the field's
            // masking always follows the stored value rather than the view's own state.
            val next = !mViewModel.isCurrentPinVisible.get()
            mViewModel.isCurrentPinVisible.set(next)
            setPasswordVisible(mDatabind.etCurrent, next)
        }

        fun forgot() {
            // Whatever root and arguments the forgot flow picks are passed straight to
            // startContainerActivity.
            OfflinePinGate.openForgotFlow(
                requireContext(),
                2,
                3,
            ) { nextRoot, nextArgs ->
                startContainerActivity(nextRoot, nextArgs)
            }
        }

        fun confirm() {
            // The network check comes first, so an offline tap only shows a toast and leaves the
            // field's error styling alone.
            if (!OfflinePinUiHelper.requireNetwork(requireContext())) {
                showToast(getString(R.string.offline_pin_network_required_toast))
                return
            }
            val current = mViewModel.pinCurrent.get().orEmpty()
            // A short entry such as "1234" gets a field error here and stops before the local PIN
            // check runs.
            if (!OfflinePinRules.isSixDigits(current)) {
                mViewModel.setError(getString(R.string.offline_pin_need_six_digits))
                applyInputStyle()
                return
            }
            // A wrong PIN is rejected on the device, so no request is sent for it.
            if (!OfflinePinLocalStore.verifyCurrentPin(current)) {
                mViewModel.setError(getString(R.string.offline_pin_close_wrong))
                applyInputStyle()
                return
            }
            // The error is cleared before sending, so the border is back to normal while the
            // request runs.
            mViewModel.clearError()
            applyInputStyle()
            // The server receives only the value from buildServerPinHash, never the typed digits.
            requestOfflinePinViewModel.closeOfflinePin(OfflinePinUtil.buildServerPinHash(current))
        }
    }

    private val requestOfflinePinViewModel by viewModels<RequestOfflinePinViewModel>()

    override fun createObserver() {
        super.createObserver()
        // Observing with viewLifecycleOwner ties the observer to the fragment's view and not to
        // the fragment itself.
        requestOfflinePinViewModel.closeResult.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                onSuccess = {
                    handleCloseSuccess()
                },
                onError = { error ->
                    OfflinePinErrorHelper.handleOfflinePinApiError(
                        fragment = this,
                        e = error,
                        wrongPinHint = OfflinePinErrorHelper.WrongPinHint.CLOSE_CURRENT,
                        showFieldError = { msg ->
                            mViewModel.setError(msg)
                            applyInputStyle()
                        },
                    )
                },
                // The close answers without data, which arrives here rather than in onSuccess.
                onEmpty = {
                    handleCloseSuccess()
                }
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(requestOfflinePinViewModel)
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }
        OfflinePinUiHelper.digitsOnlyFilter(mDatabind.etCurrent)
        OfflinePinUiHelper.styleCard(mDatabind.cardContent)
        // The lambda reads showError each time it is called, so the border reflects the error
        // state at that moment.
        OfflinePinUiHelper.bindInputBorder(mDatabind.layoutCurrent, mDatabind.etCurrent) { mViewModel.showError.get() }
        setPasswordVisible(mDatabind.etCurrent, mViewModel.isCurrentPinVisible.get())
        bindConfirmButtonState()
        mDatabind.etCurrent.requestFocus()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // initView only requests focus, and this is where the soft keyboard is also opened.
        mDatabind.etCurrent.requestFocus()
        KeyboardUtils.showSoftInput(mDatabind.etCurrent)
    }

    private fun applyInputStyle() {
        // The border depends on two things: the error flag and whether the field has focus.
        OfflinePinUiHelper.applyInputBorder(
            mDatabind.layoutCurrent,
            mViewModel.showError.get(),
            mDatabind.etCurrent.hasFocus(),
        )
    }

    private fun bindConfirmButtonState() {
        // An initial refresh makes the button match any text already in the field before the user
        // types.
        refreshConfirmButton()
        mDatabind.etCurrent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                refreshConfirmButton()
            }
        })
    }

    /**
     * 关闭成功后的收尾：本地开关置 false；Toast 提示用户；finish 回到上级页面。
     */
    private fun handleCloseSuccess() {
        // The local switch is turned off only after the server has accepted the close.
        OfflinePinLocalStore.setEnabled(false)
        showToast(getString(R.string.offline_pin_close_success))
        finish()
    }

    private fun refreshConfirmButton() {
        // Null text becomes an empty string, which leaves the button disabled.
        val pinReady = OfflinePinRules.isSixDigits(mDatabind.etCurrent.text?.toString().orEmpty())
        OfflinePinUiHelper.updateConfirmButton(mDatabind.btnConfirm, pinReady)
    }

    private fun setPasswordVisible(editText: EditText, visible: Boolean) {
        // Changing transformationMethod can move the cursor, so its end position is saved and
        // restored. selectionEnd can be -1 when there is no selection, which is why it is raised
        // to 0.
        val selection = editText.selectionEnd
        editText.transformationMethod = if (visible) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }
        editText.setSelection(selection.coerceAtLeast(0))
    }
}

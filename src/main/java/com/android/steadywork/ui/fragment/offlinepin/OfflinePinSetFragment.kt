/*
 * Collects a new offline PIN twice, checks it locally, sends a hash of it to the server and, once
 * the server accepts, stores the PIN on the device. The view model's observable fields hold the
 * PIN texts, the error flags and the visibility toggles, and both the data binding and this class
 * read them. initView sets up digit-only input, borders, masking and a confirm button that text
 * watchers keep in sync with both fields. ProxyClick.confirm checks the network, validates the
 * PIN, marks the failing field and calls setupOfflinePin. The setupResult observer then either
 * saves the PIN and closes the screen or shows the server error on the first field.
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
import com.android.steadywork.app.manger.offlinepin.OfflinePinLocalStore
import com.android.steadywork.app.manger.offlinepin.OfflinePinRules
import com.android.steadywork.app.manger.offlinepin.OfflinePinUiHelper
import com.android.steadywork.app.manger.offlinepin.OfflinePinUtil
import com.android.steadywork.databinding.FragmentOfflinePinSetBinding
import com.android.steadywork.viewmodel.request.RequestOfflinePinViewModel
import com.android.steadywork.viewmodel.state.OfflinePinViewModel
import com.blankj.utilcode.util.KeyboardUtils
import me.hgj.jetpackmvvm.ext.parseState

class OfflinePinSetFragment : BaseFragment<OfflinePinViewModel, FragmentOfflinePinSetBinding>() {

    private val requestOfflinePinViewModel: RequestOfflinePinViewModel by viewModels()

    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(requestOfflinePinViewModel)
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }
        OfflinePinUiHelper.digitsOnlyFilter(mDatabind.etPin)
        OfflinePinUiHelper.digitsOnlyFilter(mDatabind.etPinConfirm)
        OfflinePinUiHelper.styleCard(mDatabind.cardContent)

        // The lambda is passed rather than a flag value, so the helper reads the current error
        // flag each time it restyles.
        OfflinePinUiHelper.bindInputBorder(mDatabind.layoutPin, mDatabind.etPin) { mViewModel.showPinError.get() }
        OfflinePinUiHelper.bindInputBorder(mDatabind.layoutPinConfirm, mDatabind.etPinConfirm) { mViewModel.showPinConfirmError.get() }

        // Starts each field masked or shown according to the stored toggle state, so masking
        // matches the view model on entry.
        setPasswordVisible(mDatabind.etPin, mViewModel.isPinVisible.get())
        setPasswordVisible(mDatabind.etPinConfirm, mViewModel.isPinConfirmVisible.get())

        bindConfirmButtonState()
        mDatabind.etPin.requestFocus()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // The focus request in initView alone does not open the keyboard, so the keyboard is shown
        // here once the data loads.
        mDatabind.etPin.requestFocus()
        KeyboardUtils.showSoftInput(mDatabind.etPin)
    }

    override fun createObserver() {
        super.createObserver()
        requestOfflinePinViewModel.setupResult.observe(viewLifecycleOwner) { resultState ->
            parseState(resultState, {
                handleSetupSuccess()
            }, {
                // A server rejection is shown on the first PIN field, and applyInputStyle repaints
                // the borders because setting the error flag does not restyle them by itself.
                OfflinePinErrorHelper.handleOfflinePinApiError(this, it, OfflinePinErrorHelper.WrongPinHint.MODIFY_CURRENT) { message ->
                    mViewModel.setPinError(message)
                    applyInputStyle()
                }
            }, null, {
                // The last callback passed to parseState finishes setup the same way as the
                // success callback.
                handleSetupSuccess()
            })
        }
    }

    /**
     * Repaints both borders from the current error flags and focus. It must run after any
     * setPinError, setPinConfirmError or clearError call.
     */
    private fun applyInputStyle() {
        OfflinePinUiHelper.applyInputBorder(mDatabind.layoutPin, mViewModel.showPinError.get(), mDatabind.etPin.hasFocus())
        OfflinePinUiHelper.applyInputBorder(mDatabind.layoutPinConfirm, mViewModel.showPinConfirmError.get(), mDatabind.etPinConfirm.hasFocus())
    }

    private fun bindConfirmButtonState() {
        refreshConfirmButton()
        mDatabind.etPin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { refreshConfirmButton() }
        })
        mDatabind.etPinConfirm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) { refreshConfirmButton() }
        })
    }

    private fun refreshConfirmButton() {
        // Enables the button only when both fields pass isSixDigits. For example, "12345" and
        // "123456" leave it disabled. A mismatch between the fields is not checked here; confirm
        // handles it.
        val canConfirm = OfflinePinRules.isSixDigits(mDatabind.etPin.text?.toString().orEmpty()) &&
                OfflinePinRules.isSixDigits(mDatabind.etPinConfirm.text?.toString().orEmpty())
        OfflinePinUiHelper.updateConfirmButton(mDatabind.btnConfirm, canConfirm)
    }

    private fun handleSetupSuccess() {
        // Saves the PIN from the view model only after the server call succeeds, so a failed
        // request stores nothing locally.
        OfflinePinLocalStore.savePin(mViewModel.pin.get().orEmpty())
        showToast(getString(R.string.offline_pin_set_success))
        finish()
    }

    private fun setPasswordVisible(editText: EditText, visible: Boolean) {
        // Changing transformationMethod moves the cursor, so the old end is restored afterwards.
        // It is clamped to 0 because selectionEnd can be -1.
        val selectionEnd = editText.selectionEnd
        editText.transformationMethod = if (visible) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }
        editText.setSelection(selectionEnd.coerceAtLeast(0))
    }

    inner class ProxyClick {
        fun togglePinVisible() {
            val visible = !mViewModel.isPinVisible.get()
            mViewModel.isPinVisible.set(visible)
            setPasswordVisible(mDatabind.etPin, visible)
        }

        fun toggleConfirmVisible() {
            val visible = !mViewModel.isPinConfirmVisible.get()
            mViewModel.isPinConfirmVisible.set(visible)
            setPasswordVisible(mDatabind.etPinConfirm, visible)
        }

        fun confirm() {
            // Without a network, nothing is validated or sent and only a toast is shown.
            if (!OfflinePinUiHelper.requireNetwork(requireContext())) {
                showToast(getString(R.string.offline_pin_network_required_toast))
                return
            }
            val pin = mViewModel.pin.get().orEmpty()
            val confirm = mViewModel.pinConfirm.get().orEmpty()
            when (val validateResult = OfflinePinRules.validateNewPin(pin, confirm)) {
                is OfflinePinRules.ValidateResult.Fail -> {
                    val message = OfflinePinUiHelper.failReasonMessage(requireContext(), validateResult.reason)
                    // A NOT_MATCH failure marks the confirm field, and every other failure reason
                    // marks the first PIN field.
                    if (validateResult.reason == OfflinePinRules.FailReason.NOT_MATCH) {
                        mViewModel.setPinConfirmError(message)
                    } else {
                        mViewModel.setPinError(message)
                    }
                    applyInputStyle()
                }
                OfflinePinRules.ValidateResult.Ok -> {
                    mViewModel.clearError()
                    applyInputStyle()
                    // Only the value from buildServerPinHash is sent in the request; the raw PIN
                    // stays on the device.
                    requestOfflinePinViewModel.setupOfflinePin(OfflinePinUtil.buildServerPinHash(pin))
                }
            }
        }
    }
}

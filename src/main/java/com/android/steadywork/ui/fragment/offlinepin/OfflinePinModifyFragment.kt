/*
 * Runs the screen for changing an offline PIN, where the user types the current PIN, a new PIN and
 * its confirmation. confirm() checks them locally and then sends server hashes of the old and new
 * PIN through the request view model. The state view model holds the three inputs, their
 * visibility flags and three error flags, and applyInputStyle copies those flags onto the input
 * borders after each change. Text watchers clear errors and refresh the confirm button on every
 * edit. modifyResult is observed in createObserver, where success saves the PIN locally and closes
 * the screen, and errors land on the current-PIN field.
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
import com.android.steadywork.databinding.FragmentOfflinePinModifyBinding
import com.android.steadywork.viewmodel.request.RequestOfflinePinViewModel
import com.android.steadywork.viewmodel.state.OfflinePinViewModel
import com.blankj.utilcode.util.KeyboardUtils
import me.hgj.jetpackmvvm.ext.parseState

class OfflinePinModifyFragment : BaseFragment<OfflinePinViewModel, FragmentOfflinePinModifyBinding>() {

    /**
     * Scoped to this fragment, this view model performs the modify call and exposes modifyResult,
     * and initView hands it to addLoadingObserve.
     */
    private val requestOfflinePinViewModel by viewModels<RequestOfflinePinViewModel>()

    override fun initView(savedInstanceState: Bundle?) {
        addLoadingObserve(requestOfflinePinViewModel)
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }

        OfflinePinUiHelper.digitsOnlyFilter(mDatabind.etCurrent)
        OfflinePinUiHelper.digitsOnlyFilter(mDatabind.etNew)
        OfflinePinUiHelper.digitsOnlyFilter(mDatabind.etConfirm)
        OfflinePinUiHelper.styleCard(mDatabind.cardContent)
        // The lambdas read the error flags when invoked rather than once here, so the border
        // helper always sees the current error state.
        OfflinePinUiHelper.bindInputBorder(mDatabind.layoutCurrent, mDatabind.etCurrent) { mViewModel.showError.get() }
        OfflinePinUiHelper.bindInputBorder(mDatabind.layoutNew, mDatabind.etNew) { mViewModel.showPinError.get() }
        OfflinePinUiHelper.bindInputBorder(mDatabind.layoutConfirm, mDatabind.etConfirm) { mViewModel.showPinConfirmError.get() }

        // The initial transformation follows the stored visibility flags, so the fields match what
        // the view model says is visible.
        setPasswordVisible(mDatabind.etCurrent, mViewModel.isCurrentPinVisible.get())
        setPasswordVisible(mDatabind.etNew, mViewModel.isPinVisible.get())
        setPasswordVisible(mDatabind.etConfirm, mViewModel.isPinConfirmVisible.get())
        // This runs after the filters and borders are set up, and refreshConfirmButton inside it
        // sets the button once before any text is typed.
        bindConfirmButtonState()

        mDatabind.etCurrent.requestFocus()
    }

    /**
     * Focus is requested again here and the soft keyboard is opened on the current-PIN field once
     * the fragment loads.
     */
    override fun lazyLoadData() {
        super.lazyLoadData()
        mDatabind.etCurrent.requestFocus()
        KeyboardUtils.showSoftInput(mDatabind.etCurrent)
    }

    override fun createObserver() {
        super.createObserver()
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed; an empty
        // result is handled the same as success.
        requestOfflinePinViewModel.modifyResult.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                onSuccess = {
                    handleModifySuccess()
                },
                onError = { error ->
                    OfflinePinErrorHelper.handleOfflinePinApiError(
                        fragment = this,
                        e = error,
                        wrongPinHint = OfflinePinErrorHelper.WrongPinHint.MODIFY_CURRENT
                    ) { message ->
                        mViewModel.setError(message)
                        // The message goes through setError, the same setter confirm uses for a
                        // too-short current PIN, so the border shown is the current-PIN one.
                        applyInputStyle()
                    }
                },
                onEmpty = {
                    handleModifySuccess()
                }
            )
        }
    }

    /**
     * Bound to the layout through mDatabind.click; each toggle flips its flag and then reapplies
     * the transformation so the field and the flag stay in step.
     */
    inner class ProxyClick {
        fun toggleCurrentVisible() {
            val next = !mViewModel.isCurrentPinVisible.get()
            mViewModel.isCurrentPinVisible.set(next)
            setPasswordVisible(mDatabind.etCurrent, next)
        }

        fun togglePinVisible() {
            val next = !mViewModel.isPinVisible.get()
            mViewModel.isPinVisible.set(next)
            setPasswordVisible(mDatabind.etNew, next)
        }

        fun toggleConfirmVisible() {
            val next = !mViewModel.isPinConfirmVisible.get()
            mViewModel.isPinConfirmVisible.set(next)
            setPasswordVisible(mDatabind.etConfirm, next)
        }

        /**
         * The gate supplies a class name and bundle, which are launched through
         * startContainerActivity.
         */
        fun forgot() {
            OfflinePinGate.openForgotFlow(requireContext(), 2) { className, bundle ->
                startContainerActivity(className, bundle)
            }
        }

        /**
         * Checks run in a fixed order and stop at the first failure: network, current PIN length,
         * new-PIN rules, then new equal to current. Only after all pass is the request sent.
         */
        fun confirm() {
            if (!OfflinePinUiHelper.requireNetwork(requireContext())) {
                showToast(getString(R.string.offline_pin_network_required_toast))
                return
            }
            val currentPin = mViewModel.pinCurrent.get().orEmpty()
            if (!OfflinePinRules.isSixDigits(currentPin)) {
                mViewModel.setError(getString(R.string.offline_pin_need_six_digits))
                applyInputStyle()
                return
            }

            val newPin = mViewModel.pin.get().orEmpty()
            val confirm = mViewModel.pinConfirm.get().orEmpty()
            // A failed rule puts NOT_MATCH under the confirmation field and any other reason under
            // the new-PIN field, then returns before the request is sent.
            when (val result = OfflinePinRules.validateNewPin(newPin, confirm)) {
                is OfflinePinRules.ValidateResult.Fail -> {
                    val msg = OfflinePinUiHelper.failReasonMessage(requireContext(), result.reason)
                    // not_match 显示在二次输入框下，其余显示在新 PIN 框下。
                    if (result.reason == OfflinePinRules.FailReason.NOT_MATCH) {
                        mViewModel.setPinConfirmError(msg)
                    } else {
                        mViewModel.setPinError(msg)
                    }
                    applyInputStyle()
                    return
                }
                OfflinePinRules.ValidateResult.Ok -> Unit
            }

            // This check comes after validateNewPin, so it only sees new PINs that already passed
            // the rules. For example, current 123456 with new and confirm both 123456 ends here,
            // with E338 on the new-PIN field.
            if (currentPin == newPin) {
                mViewModel.setPinError(getString(R.string.E338))
                applyInputStyle()
                return
            }

            // Clearing errors and restyling before the request removes borders left by an earlier
            // failed attempt.
            mViewModel.clearError()
            applyInputStyle()
            // Only hashes built by buildServerPinHash are passed on; the plain PINs stay in the
            // view model.
            requestOfflinePinViewModel.modifyOfflinePin(
                oldPinHash = OfflinePinUtil.buildServerPinHash(currentPin),
                newPinHash = OfflinePinUtil.buildServerPinHash(newPin)
            )
        }

    }

    private fun handleModifySuccess() {
        // The value stored is whatever the new-PIN field holds when the result arrives.
        OfflinePinLocalStore.savePin(mViewModel.pin.get().orEmpty())
        showToast(getString(R.string.offline_pin_modify_success))
        finish()
    }

    // 把当前 VM 的错误态同步到三个输入框的描边。
    private fun applyInputStyle() {
        // Each border call also receives the field's focus state, so its look depends on both
        // error and focus.
        OfflinePinUiHelper.applyInputBorder(
            mDatabind.layoutCurrent, mViewModel.showError.get(), mDatabind.etCurrent.hasFocus()
        )
        OfflinePinUiHelper.applyInputBorder(
            mDatabind.layoutNew, mViewModel.showPinError.get(), mDatabind.etNew.hasFocus()
        )
        OfflinePinUiHelper.applyInputBorder(
            mDatabind.layoutConfirm, mViewModel.showPinConfirmError.get(), mDatabind.etConfirm.hasFocus()
        )
    }

    // 监听三个输入以实时驱动确认按钮状态；任一输入有变化即清错并刷新按钮。
    private fun bindConfirmButtonState() {
        refreshConfirmButton()
        // Every watcher clears all errors, not just its own field's, so editing any one field
        // removes errors shown under the other two.
        mDatabind.etCurrent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mViewModel.clearError()
                applyInputStyle()
                refreshConfirmButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        mDatabind.etNew.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mViewModel.clearError()
                applyInputStyle()
                refreshConfirmButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        mDatabind.etConfirm.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mViewModel.clearError()
                applyInputStyle()
                refreshConfirmButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    // 三框均为 6 位数字时视为填写完整，据此更新确认按钮。
    private fun refreshConfirmButton() {
        // The result is true only when all three fields are six digits, read from the EditTexts
        // rather than the view model. For example, a current PIN of "12345" keeps it false.
        val complete = OfflinePinRules.isSixDigits(mDatabind.etCurrent.text?.toString().orEmpty()) &&
                OfflinePinRules.isSixDigits(mDatabind.etNew.text?.toString().orEmpty()) &&
                OfflinePinRules.isSixDigits(mDatabind.etConfirm.text?.toString().orEmpty())
        OfflinePinUiHelper.updateConfirmButton(mDatabind.btnConfirm, complete)
    }

    private fun setPasswordVisible(editText: EditText, isVisible: Boolean) {
        // Changing transformationMethod can move the cursor, so the end position is saved first
        // and restored afterwards.
        val selection = editText.selectionEnd
        editText.transformationMethod = if (isVisible) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }
        // selectionEnd is -1 when the field has no selection, and coerceAtLeast(0) keeps
        // setSelection from receiving a negative index.
        editText.setSelection(selection.coerceAtLeast(0))
    }
}

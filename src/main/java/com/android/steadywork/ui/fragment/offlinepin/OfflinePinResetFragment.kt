/*
 * Lets the user set a new offline PIN once an SMS check has produced a check flag, with no old PIN
 * required. initView reads the flag and a destination code from the arguments and closes the page
 * if the flag is blank. Two digit-only fields drive the confirm button and the error borders as
 * the user types. confirm checks the network and the PIN rules, then sends the flag and a server
 * hash of the PIN through the request view model. The observer in createObserver then saves the
 * plain PIN locally and navigates, or shows the server error under the first field.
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
import com.android.steadywork.app.App
import com.android.steadywork.app.base.BaseFragment
import com.android.steadywork.app.ext.showToast
import com.android.steadywork.app.manger.offlinepin.OfflinePinErrorHelper
import com.android.steadywork.app.manger.offlinepin.OfflinePinLocalStore
import com.android.steadywork.app.manger.offlinepin.OfflinePinRules
import com.android.steadywork.app.manger.offlinepin.OfflinePinUiHelper
import com.android.steadywork.app.manger.offlinepin.OfflinePinUtil
import com.android.steadywork.databinding.FragmentOfflinePinResetBinding
import com.android.steadywork.viewmodel.request.RequestOfflinePinViewModel
import com.android.steadywork.viewmodel.state.OfflinePinViewModel
import com.blankj.utilcode.util.KeyboardUtils
import me.hgj.jetpackmvvm.ext.parseState

/**
 * 短信核验成功后直接设置新离线 PIN（无需本地旧 PIN 校验）
 */
class OfflinePinResetFragment : BaseFragment<OfflinePinViewModel, FragmentOfflinePinResetBinding>() {
    /**
     * Scoped to this fragment; its resetBySmsResult is observed in createObserver and fed by
     * confirm.
     */
    private val requestOfflinePinViewModel: RequestOfflinePinViewModel by viewModels()
    /**
     * Token from the SMS step, sent with the reset request; a blank value closes the page in
     * initView.
     */
    private var checkFlag: String = ""
    /**
     * Defaults to 1 when the argument is absent; only the value 2 changes the path taken in
     * handleResetSuccess.
     */
    private var resetDestination: Int = 1

    /**
     * Redraws both field borders from each field's error flag and focus, so it is called after
     * every change to the error state.
     */
    private fun applyInputStyle() {
        OfflinePinUiHelper.applyInputBorder(
            mDatabind.layoutPin,
            mViewModel.showPinError.get(),
            mDatabind.etPin.hasFocus()
        )
        OfflinePinUiHelper.applyInputBorder(
            mDatabind.layoutPinConfirm,
            mViewModel.showPinConfirmError.get(),
            mDatabind.etPinConfirm.hasFocus()
        )
    }

    /**
     * Sets the button once for any prefilled text; after that each edit in either field clears
     * both errors and re-checks the button.
     */
    private fun bindConfirmButtonState() {
        refreshConfirmButton()
        mDatabind.etPin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                mViewModel.clearError()
                applyInputStyle()
                refreshConfirmButton()
            }
        })
        mDatabind.etPinConfirm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                mViewModel.clearError()
                applyInputStyle()
                refreshConfirmButton()
            }
        })
    }

    /**
     * Stores the PIN typed by the user rather than the hash that was sent, reading it from the
     * view model after the server accepted the reset.
     */
    private fun handleResetSuccess() {
        val newPin = mViewModel.pin.get().orEmpty()
        OfflinePinLocalStore.savePin(newPin)
        showToast(getString(R.string.offline_pin_modify_success))
        // Destination 2 returns to the manage page; otherwise the unlock success page is shown
        if (resetDestination == 2) {
            returnToManage()
            return
        }
        startFullScreenContainerActivity(OfflinePinUnlockSuccessFragment::class.java.canonicalName)
        finish()
    }

    /**
     * Reads the EditTexts directly, so the button is enabled only when both fields pass the
     * six-digit check, e.g. "123456" and "12345" keep it disabled.
     */
    private fun refreshConfirmButton() {
        val pinReady = OfflinePinRules.isSixDigits(mDatabind.etPin.text?.toString().orEmpty()) &&
            OfflinePinRules.isSixDigits(mDatabind.etPinConfirm.text?.toString().orEmpty())
        OfflinePinUiHelper.updateConfirmButton(mDatabind.btnConfirm, pinReady)
    }

    /**
     * Starts the manage page only if no open activity hosts it, then closes every open activity
     * hosting one of the PIN flow pages, including this one.
     */
    private fun returnToManage() {
        // Works on a snapshot taken once, so the check and the finishing loop see the same set of
        // activities.
        val activities = App.Companion.instance.activityList.toList()
        val manageFragmentName = OfflinePinManageFragment::class.java.canonicalName
        val hasManageActivity = activities.any {
            it.intent?.getStringExtra("fragment") == manageFragmentName
        }
        if (!hasManageActivity) {
            startContainerActivity(manageFragmentName)
        }
        val fragmentsToFinish = setOf(
            OfflinePinVerifyFragment::class.java.canonicalName,
            OfflinePinLockedFragment::class.java.canonicalName,
            OfflinePinForgotOfflineFragment::class.java.canonicalName,
            OfflinePinSmsVerifyFragment::class.java.canonicalName,
            OfflinePinResetFragment::class.java.canonicalName,
            OfflinePinModifyFragment::class.java.canonicalName,
            OfflinePinCloseFragment::class.java.canonicalName,
            OfflinePinUnlockSuccessFragment::class.java.canonicalName,
        )
        activities
            .filter { activity -> activity.intent?.getStringExtra("fragment") in fragmentsToFinish }
            .forEach { it.finish() }
    }

    /**
     * Changing the transformation method resets the cursor, so the end of the selection is saved
     * first and restored.
     */
    private fun setPasswordVisible(editText: EditText, visible: Boolean) {
        val cursor = editText.selectionEnd
        editText.transformationMethod = if (visible) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }
        // selectionEnd is -1 when there is no selection, so it is clamped to 0 before being
        // restored.
        editText.setSelection(cursor.coerceAtLeast(0))
    }

    /**
     * Bound to the layout as the click handler; each toggle flips the stored flag and applies it
     * to its field.
     */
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

        /**
         * The network check comes first, so no validation or error display happens while offline.
         */
        fun confirm() {
            if (!OfflinePinUiHelper.requireNetwork(requireContext())) {
                showToast(getString(R.string.offline_pin_network_required_toast))
                return
            }
            val pin = mViewModel.pin.get().orEmpty()
            val pinConfirm = mViewModel.pinConfirm.get().orEmpty()
            when (val result = OfflinePinRules.validateNewPin(pin, pinConfirm)) {
                is OfflinePinRules.ValidateResult.Fail -> {
                    val message = OfflinePinUiHelper.failReasonMessage(requireContext(), result.reason)
                    // A mismatch is shown under the confirm field; every other rule failure is
                    // shown under the first field.
                    if (result.reason == OfflinePinRules.FailReason.NOT_MATCH) {
                        mViewModel.setPinConfirmError(message)
                    } else {
                        mViewModel.setPinError(message)
                    }
                    applyInputStyle()
                }

                OfflinePinRules.ValidateResult.Ok -> {
                    mViewModel.clearError()
                    applyInputStyle()
                    // Errors are cleared before the request so that stale borders do not remain
                    // while it runs.
                    requestOfflinePinViewModel.resetOfflinePinBySms(
                        checkFlag,
                        OfflinePinUtil.buildServerPinHash(pin)
                    )
                }
            }
        }
    }

    override fun createObserver() {
        super.createObserver()
        // Both the first and last handlers call handleResetSuccess, so either of those states
        // saves the PIN and navigates; the null slot installs no handler.
        requestOfflinePinViewModel.resetBySmsResult.observe(viewLifecycleOwner) { resultState ->
            parseState(
                resultState,
                { handleResetSuccess() },
                {
                    // The error helper receives the MODIFY_CURRENT hint, and its callback puts the
                    // message under the first PIN field.
                    OfflinePinErrorHelper.handleOfflinePinApiError(
                        this,
                        it,
                        OfflinePinErrorHelper.WrongPinHint.MODIFY_CURRENT
                    ) { msg ->
                        mViewModel.setPinError(msg)
                        applyInputStyle()
                    }
                },
                null,
                { handleResetSuccess() }
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        checkFlag = arguments?.getString("offline_pin_check_flag").orEmpty()
        // getInt supplies 1 when the key is missing and the elvis operator supplies 1 when there
        // are no arguments, so either case leads to the unlock success page.
        resetDestination = arguments?.getInt("offline_pin_reset_destination", 1) ?: 1

        // Leaves before any binding or loading observer is set up, because the reset cannot be
        // sent without the flag.
        if (checkFlag.isBlank()) {
            showToast(getString(R.string.offline_pin_sms_empty))
            finish()
            return
        }

        addLoadingObserve(requestOfflinePinViewModel)
        mDatabind.viewModel = mViewModel
        mDatabind.click = ProxyClick()

        mDatabind.titleLayout.setOnLeftIconClickListener { finish() }
        OfflinePinUiHelper.digitsOnlyFilter(mDatabind.etPin)
        OfflinePinUiHelper.digitsOnlyFilter(mDatabind.etPinConfirm)
        OfflinePinUiHelper.styleSuccessBanner(mDatabind.successBanner)
        OfflinePinUiHelper.styleCard(mDatabind.cardContent)
        OfflinePinUiHelper.bindInputBorder(mDatabind.layoutPin, mDatabind.etPin) { mViewModel.showPinError.get() }
        OfflinePinUiHelper.bindInputBorder(mDatabind.layoutPinConfirm, mDatabind.etPinConfirm) { mViewModel.showPinConfirmError.get() }
        // Applies the stored visibility flags so that the fields match the toggles when the view
        // is created again.
        setPasswordVisible(mDatabind.etPin, mViewModel.isPinVisible.get())
        setPasswordVisible(mDatabind.etPinConfirm, mViewModel.isPinConfirmVisible.get())
        bindConfirmButtonState()

        mDatabind.etPin.requestFocus()
    }

    override fun lazyLoadData() {
        super.lazyLoadData()
        // Focuses the first field again before showing the keyboard, so the soft input opens on
        // it.
        mDatabind.etPin.requestFocus()
        KeyboardUtils.showSoftInput(mDatabind.etPin)
    }
}

/*
 * Holds the screen state for setting, confirming and entering an offline PIN, along with an SMS
 * code, a masked phone and an attempt counter. Errors live in three pairs of message and show
 * flag: a general one, one for the PIN field and one for the confirmation field. setError,
 * setPinError and setPinConfirmError each fill one pair and empty the other two, so at most one
 * error is shown at a time, and clearError empties all three.
 */
package com.android.steadywork.viewmodel.state

import com.android.steadywork.app.manger.offlinepin.OfflinePinLocalStore
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.IntObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class OfflinePinViewModel : BaseViewModel() {

    val enabled = BooleanObservableField(false)
    val errorMsg = StringObservableField("")
    val showError = BooleanObservableField(false)
    val pinErrorMsg = StringObservableField("")
    val showPinError = BooleanObservableField(false)
    val pinConfirmErrorMsg = StringObservableField("")
    val showPinConfirmError = BooleanObservableField(false)

    val pin = StringObservableField("")
    val pinConfirm = StringObservableField("")
    val pinCurrent = StringObservableField("")
    val isPinVisible = BooleanObservableField(false)
    val isPinConfirmVisible = BooleanObservableField(false)
    val isCurrentPinVisible = BooleanObservableField(false)

    val smsCode = StringObservableField("")
    val maskedPhone = StringObservableField("")
    /**
     * Starts at 3 and is only changed by callers.
     */
    val remainingAttempts = IntObservableField(3)
    val inputPin = StringObservableField("")

    fun clearError() {
        showError.set(false)
        errorMsg.set("")
        showPinError.set(false)
        pinErrorMsg.set("")
        showPinConfirmError.set(false)
        pinConfirmErrorMsg.set("")
    }

    fun refreshEnabledState() {
        // Copies OfflinePinLocalStore.isEnabled() once. The field does not follow the store on its
        // own, so call this again after the store changes.
        enabled.set(OfflinePinLocalStore.isEnabled())
    }

    fun setError(msg: String) {
        errorMsg.set(msg)
        // The flag follows the text, so setError("") hides the general error and also clears both
        // PIN errors, which leaves the same state as clearError.
        showError.set(msg.isNotEmpty())
        showPinError.set(false)
        pinErrorMsg.set("")
        showPinConfirmError.set(false)
        pinConfirmErrorMsg.set("")
    }

    fun setPinError(msg: String) {
        pinErrorMsg.set(msg)
        // Example: setPinError("too short") shows the PIN error and hides any confirmation or
        // general error that was showing.
        showPinError.set(msg.isNotEmpty())
        showPinConfirmError.set(false)
        pinConfirmErrorMsg.set("")
        showError.set(false)
        errorMsg.set("")
    }

    fun setPinConfirmError(msg: String) {
        pinConfirmErrorMsg.set(msg)
        // Mirrors setPinError with the roles swapped, so showing the confirmation error always
        // hides the PIN error.
        showPinConfirmError.set(msg.isNotEmpty())
        showPinError.set(false)
        pinErrorMsg.set("")
        showError.set(false)
        errorMsg.set("")
    }
}

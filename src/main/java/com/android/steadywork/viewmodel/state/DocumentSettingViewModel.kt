/*
 * Backs a document settings form in which each change to either password field re-runs validation
 * and updates canSave. The two callbacks are registered in init and removed in onCleared. This
 * keeps the observable fields from holding this ViewModel after it is cleared.
 */
package com.android.steadywork.viewmodel.state

import androidx.databinding.Observable
import androidx.lifecycle.MutableLiveData

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class DocumentSettingViewModel : BaseViewModel() {
    var isPassword = BooleanObservableField(false)

    var documentType = StringObservableField("Excel")

    val password = StringObservableField("")
    val password2 = StringObservableField("")

    val isPasswordShow = BooleanObservableField(false)
    val isPasswordShow2 = BooleanObservableField(false)

    /**
     * Has no value until one of the passwords first changes. For example, "abcd1234" in both
     * fields gives true, while "abcdefgh" gives false because it has no digit.
     */
    val canSave = MutableLiveData<Boolean>()

    /**
     * Each field has its own callback object so that onCleared can remove exactly what init added.
     */
    private val passwordPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable?, propertyId: Int) {
            validatePasswords()
        }
    }

    private val password2PropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable?, propertyId: Int) {
            validatePasswords()
        }
    }

    init {
        password.addOnPropertyChangedCallback(passwordPropertyChangedCallback)
        // Validation runs only on these change events, not when the object is constructed.
        password2.addOnPropertyChangedCallback(password2PropertyChangedCallback)
    }

    // 校验密码，更新是否可保存
    private fun validatePasswords() {
        // 验证两个密码是否相同
        val passwordsMatch = password.get() == password2.get()
        // 验证密码是否至少包含8个字符
        val passwordLengthValid = password.get().length >= 8
        // 验证密码是否同时包含字母和数字
        val containsLetterAndDigit = password.get().any { it.isLetter() } && password.get().any { it.isDigit() }

        // 只有当所有条件都满足时，才能保存
        canSave.value = passwordsMatch && passwordLengthValid && containsLetterAndDigit
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the callbacks after the base cleanup, so later edits to the fields no longer
        // write to canSave.
        password.removeOnPropertyChangedCallback(passwordPropertyChangedCallback)
        password2.removeOnPropertyChangedCallback(password2PropertyChangedCallback)
    }
}

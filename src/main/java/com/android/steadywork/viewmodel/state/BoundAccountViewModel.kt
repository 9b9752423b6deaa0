/*
 * Holds the input for binding a phone or email account: area, phone, email and a verification
 * code. type starts as the phone login type, and two derived flags enable the bind buttons.
 */
package com.android.steadywork.viewmodel.state

import android.text.TextUtils

import androidx.databinding.ObservableBoolean

import com.android.steadywork.data.model.enums.LoginType

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.IntObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class BoundAccountViewModel : BaseViewModel() {
    var area: StringObservableField = StringObservableField()
    var phone: StringObservableField = StringObservableField("")
    var email: StringObservableField = StringObservableField()
    var code: StringObservableField = StringObservableField()
    var type: IntObservableField = IntObservableField(LoginType.Phone.type)

    // 邮箱绑定按钮是否可点击
    var boundEmailBtnEnable: ObservableBoolean = object : ObservableBoolean(email, code) {
        override fun get(): Boolean {
            return !TextUtils.isEmpty(email.get()) && email.get().length >= 6 &&
                    !TextUtils.isEmpty(code.get()) && code.get().length >= 6
        }
    }

    // 手机号绑定按钮是否可点击
    var boundPhoneBtnEnable: ObservableBoolean = object : ObservableBoolean(phone, code) {
        // Same rule as the email button, applied to phone plus code, so a phone value shorter than
        // six characters keeps the button disabled.
        override fun get(): Boolean {
            return !TextUtils.isEmpty(phone.get()) && phone.get().length >= 6 &&
                    !TextUtils.isEmpty(code.get()) && code.get().length >= 6
        }
    }
}

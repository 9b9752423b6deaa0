/*
 * Holds the inputs for sending a verification code and binding or unbinding an email: the address,
 * the code, a login type that defaults to phone, and a flag for arriving from another screen. The
 * button-enable flag depends on the email and code fields and is recomputed when either changes.
 */
package com.android.steadywork.viewmodel.state

import android.text.TextUtils
import androidx.databinding.ObservableBoolean
import com.android.steadywork.data.model.enums.LoginType
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.IntObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

/**
 * 发送验证码、绑定/解绑邮箱参数
 *
 */
class ChangeEmailViewModel: BaseViewModel() {

    var email = StringObservableField()
    var type = IntObservableField(LoginType.Phone.type)
    var code = StringObservableField()
    var fromOther = BooleanObservableField(false) //是否从其他UI加载过来

    var boundEmailBtnEnable = object : ObservableBoolean(email, code){
        // Both fields must hold at least 6 characters, so a 5-character code keeps the button
        // disabled.
        override fun get(): Boolean {
            //绑定/解绑邮箱按钮
            return (!TextUtils.isEmpty(email.get()) && email.get().length >= 6) &&
                    (!TextUtils.isEmpty(code.get()) && code.get().length >= 6)
        }
    }

}

/*
 * Holds the inputs for sending a verification code and binding or unbinding a phone number: area
 * code, number, code, a login type that defaults to phone, and a flag for arriving from another
 * screen.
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
 * 发送验证码、绑定/解绑手机号参数
 *
 */
class ChangePhoneViewModel: BaseViewModel() {

    var areaCode = StringObservableField()
    var phone = StringObservableField()
    var type = IntObservableField(LoginType.Phone.type)
    var code = StringObservableField()
    var fromOther = BooleanObservableField(false) //是否从其他UI加载过来

    /**
     * The area code is listed as a dependency, so editing it re-notifies, but the result only
     * requires the phone number and the code to each have at least 6 characters.
     */
    var boundPhoneBtnEnable = object : ObservableBoolean(areaCode, phone, code){
        override fun get(): Boolean {
            //绑定/解绑手机号按钮
            return (!TextUtils.isEmpty(phone.get()) && phone.get().length >= 6) &&
                    (!TextUtils.isEmpty(code.get()) && code.get().length >= 6)
        }
    }

}

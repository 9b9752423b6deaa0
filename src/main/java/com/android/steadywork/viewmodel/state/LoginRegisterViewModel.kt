/*
 * Holds the input state of the login, registration and password-reset forms as observable fields,
 * and derives button-enabled and visibility flags from them. Each derived flag is an ObservableInt
 * or ObservableBoolean built with its source fields as dependencies and an overridden get(). Data
 * binding therefore re-reads the rule whenever a listed field changes, and the stored value is
 * never used. Most rules ask for a non-empty field of at least six characters.
 */
package com.android.steadywork.viewmodel.state

import android.text.TextUtils
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.android.steadywork.data.model.bean.EnterpriseInfo
import com.android.steadywork.data.model.bean.UserInfo
import com.android.steadywork.data.model.enums.LoginType
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.IntObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField
import me.hgj.jetpackmvvm.callback.livedata.BooleanLiveData

class LoginRegisterViewModel : BaseViewModel() {
    val loading = BooleanLiveData()
    val enterpriseInfo = MutableLiveData<EnterpriseInfo>()
    val userInfo = MutableLiveData<UserInfo>()
    /**
     * Plain integers, unlike the fields below, so assigning them notifies no binding.
     */
    var userId = 0
    var steadyWorkUserId = 0
    var userPhoneNo = StringObservableField()
    var account = StringObservableField()
    var area = StringObservableField()
    var phone = StringObservableField()
    var email = StringObservableField()
    var password = StringObservableField()
    var password2 = StringObservableField()
    /**
     * Starts on the phone login type, so loginBtnEnable first applies its phone rule.
     */
    var type = IntObservableField(LoginType.Phone.type)
    var code = StringObservableField("")     //电话/邮箱验证码
    var showTitle = ""
    var agreement = MutableLiveData<Boolean>(false)
    var accountSecret = BooleanObservableField(false)
    var isSteadyInstalled = BooleanObservableField(false)

    //region 密码显示/隐藏
    var passwordVisible = object : ObservableInt(password) {
        // Hides the dependent view while password is empty and shows it otherwise; password2
        // drives the same rule in passwordVisible2.
        override fun get(): Int {
            return if (password.get().isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }
    var passwordVisible2 = object : ObservableInt(password2) {
        override fun get(): Int {
            return if (password2.get().isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }
    //endregion

    //region 登录-手机/邮箱
    var loginBtnEnable =
        object : ObservableBoolean(type, area, phone, email) {
            // Because && binds tighter than ||, this gives two alternatives: phone type with a
            // non-empty area and a phone of six or more characters, or email type with an email of
            // six or more. With type Phone, area set and phone "12345" it is false, while "123456"
            // makes it true. Any other type value yields false.
            override fun get(): Boolean {
                return if (type.get() == LoginType.Phone.type && !TextUtils.isEmpty(area.get()) && !TextUtils.isEmpty(
                        phone.get()
                    ) && phone.get().length >= 6 || type.get() == LoginType.Email.type && !TextUtils.isEmpty(email.get()) && email.get().length>=6
                ) true else false
            }
        }
    //endregion

    //region 手机登录
    var loginPhonePasswordBtnEnable =
        object : ObservableBoolean(password) {
            override fun get(): Boolean {
                // Enabled once the password reaches six characters; the email password flag below
                // applies the same rule.
                return if (!TextUtils.isEmpty(password.get()) && password.get().length >= 6) true else false
            }
        }
    var loginPhoneBtnEnable =
        object : ObservableBoolean(phone) {
            override fun get(): Boolean {
                return if (!TextUtils.isEmpty(phone.get()) && phone.get().length >= 6) true else false
            }
        }
    var loginPhoneCodeBtnEnable =
        object : ObservableBoolean(code) {
            override fun get(): Boolean {
                return if (!TextUtils.isEmpty(code.get()) && code.get().length >= 6) true else false
            }
        }
    //endregion

    //region 注册
    var registerBtnEnable =
        object : ObservableBoolean(code, password) {
            override fun get(): Boolean {
                // Both code and password need six or more characters, so a six-digit code with a
                // five-character password stays disabled; resetPasswordBtnEnable repeats this
                // rule.
                return if (!TextUtils.isEmpty(code.get()) && code.get().length >= 6 && !TextUtils.isEmpty(
                        password.get()
                    ) && password.get().length >= 6
                ) true else false
            }
        }
    //endregion

    //region 邮箱
    var loginEmailPasswordBtnEnable =
        object : ObservableBoolean(password) {
            override fun get(): Boolean {
                return if (!TextUtils.isEmpty(password.get()) && password.get().length >=6) true else false
            }
        }
    var loginEmailCodeBtnEnable =
        object : ObservableBoolean(code) {
            override fun get(): Boolean {
                return if (!TextUtils.isEmpty(code.get()) && code.get().length >= 6) true else false
            }
        }
    //endregion


    //region 忘记密码
    var forgetByPhoneBtnEnable =
        object : ObservableBoolean(area, phone) {
            override fun get(): Boolean {
                // Unlike loginPhoneBtnEnable, this also needs a non-empty area, and it lists area
                // as a dependency so choosing one re-evaluates it.
                return if (!TextUtils.isEmpty(area.get()) && !TextUtils.isEmpty(phone.get()) && phone.get().length >= 6) true else false
            }
        }
    var forgetByEmailBtnEnable =
        object : ObservableBoolean(email) {
            override fun get(): Boolean {
                // Only checks that the email is non-empty, with no six-character minimum as in the
                // email login rule.
                return if (!TextUtils.isEmpty(email.get())) true else false
            }
        }
    //设置密码
    var resetPasswordBtnEnable =
        object : ObservableBoolean(code, password) {
            override fun get(): Boolean {
                return if (!TextUtils.isEmpty(code.get()) && code.get().length >= 6 && !TextUtils.isEmpty(
                        password.get()
                    ) && password.get().length >= 6
                ) true else false
            }
        }
    //endregion

    //region 账号登录
    var loginAccountBtnEnable =
        object : ObservableBoolean(account, password) {
            override fun get(): Boolean {
                // The account only needs to be non-empty; the password still needs six or more
                // characters.
                return if (!TextUtils.isEmpty(account.get()) && !TextUtils.isEmpty(password.get())
                    && password.get().length>=6) true else false
            }
        }
    //endregion
}

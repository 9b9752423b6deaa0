/*
 * Holds the old and new password text as observable string fields for data binding; both start
 * empty.
 */
package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class SetPasswordViewModel : BaseViewModel() {

    /** 旧密码 */
    var passwordOld = StringObservableField("")

    /** 新密码 */
    var passwordNew = StringObservableField("")
}

/*
 * Holds the old and new password text for the change-password screen, and both start empty.
 */
package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

/**
 * 更改密码
 *
 */
class ChangePasswordViewModel: BaseViewModel() {

    var passwordOld = StringObservableField("")
    var passwordNew = StringObservableField("")

}

/*
 * Holds the three data-bound text fields, area, phone and code, that the registration screen reads
 * and writes.
 */
package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

/**
 * 用户注册
 */
class UserRegisterViewModel: BaseViewModel() {
    var area: StringObservableField = StringObservableField()
    var phone: StringObservableField = StringObservableField()
    var code: StringObservableField = StringObservableField()
}

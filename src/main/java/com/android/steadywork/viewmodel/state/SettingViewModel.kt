package com.android.steadywork.viewmodel.state

import com.android.steadywork.app.util.AppUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

/** The settings screens: the app version, the customer service address and the network switch. */
class SettingViewModel : BaseViewModel() {
    val version = StringObservableField(AppUtil.getAppVersionName())
    val customer = StringObservableField()
    val isNetworkSwitch = BooleanObservableField()
}

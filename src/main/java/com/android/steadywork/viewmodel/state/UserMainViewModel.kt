package com.android.steadywork.viewmodel.state

import com.android.steadywork.app.util.AppUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

/** The user main screens: the app version shown in settings. */
class UserMainViewModel : BaseViewModel() {
    val aboutVersion = StringObservableField(AppUtil.getAppVersionName())
}

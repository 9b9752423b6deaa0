package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The user center: the enterprise whose profile is shown. */
class UserCenterViewModel : BaseViewModel() {
    var tenantId = 0
}

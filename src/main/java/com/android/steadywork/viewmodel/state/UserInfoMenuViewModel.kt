package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The user info menu; it keeps no state of its own. */
class UserInfoMenuViewModel : BaseViewModel()

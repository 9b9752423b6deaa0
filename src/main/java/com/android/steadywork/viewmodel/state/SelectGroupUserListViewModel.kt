package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The group member picker; it keeps no state of its own. */
class SelectGroupUserListViewModel : BaseViewModel()

package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The group picker; it keeps no state of its own. */
class SelectGroupListViewModel : BaseViewModel()

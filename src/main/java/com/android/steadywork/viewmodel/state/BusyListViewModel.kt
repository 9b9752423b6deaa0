package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The members' busy list; it keeps no state of its own. */
class BusyListViewModel : BaseViewModel()

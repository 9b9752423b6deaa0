package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The list of PC logins; it keeps no state beyond the theme. */
class PcLoginListViewModel : BaseViewModel()

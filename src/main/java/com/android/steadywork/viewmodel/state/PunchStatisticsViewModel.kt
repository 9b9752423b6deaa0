package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The punch statistics screen; it keeps no state of its own. */
class PunchStatisticsViewModel : BaseViewModel()

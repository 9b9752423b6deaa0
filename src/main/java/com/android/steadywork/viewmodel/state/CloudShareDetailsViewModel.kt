package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The cloud share details; it keeps no state beyond the theme. */
class CloudShareDetailsViewModel : BaseViewModel()

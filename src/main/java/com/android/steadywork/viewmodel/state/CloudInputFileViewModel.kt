package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The cloud file import screen; it keeps no state of its own. */
class CloudInputFileViewModel : BaseViewModel()

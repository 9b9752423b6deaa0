package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The group owner transfer screen; it keeps no state of its own. */
class TransferenceGroupLeaderViewModel : BaseViewModel()

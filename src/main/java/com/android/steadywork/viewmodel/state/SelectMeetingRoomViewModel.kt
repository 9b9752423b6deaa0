package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The meeting room picker; it keeps no state of its own. */
class SelectMeetingRoomViewModel : BaseViewModel()

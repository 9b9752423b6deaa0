package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The screen that unlocks the phone from the PC; it keeps no state beyond the theme. */
class PcToPhoneUnLockViewModel : BaseViewModel()

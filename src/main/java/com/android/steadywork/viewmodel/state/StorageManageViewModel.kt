package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The storage management screen; it keeps no state beyond the theme. */
class StorageManageViewModel : BaseViewModel()

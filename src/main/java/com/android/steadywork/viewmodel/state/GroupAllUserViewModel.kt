package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The list of all group members; it keeps no state beyond the theme. */
class GroupAllUserViewModel : BaseViewModel()

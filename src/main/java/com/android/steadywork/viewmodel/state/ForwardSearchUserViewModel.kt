package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The user search of the forward screen; it keeps no state beyond the theme. */
class ForwardSearchUserViewModel : BaseViewModel()

package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The screen of the current login; it keeps no state beyond the theme. */
class BeCurrentViewModel : BaseViewModel()

package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The to-do lists' screens; they keep no state beyond the theme. */
class TodoViewModel : BaseViewModel()

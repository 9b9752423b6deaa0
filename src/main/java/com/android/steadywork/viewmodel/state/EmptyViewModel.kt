package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * The view model of screens that keep no state of their own.
 */
class EmptyViewModel : BaseViewModel()

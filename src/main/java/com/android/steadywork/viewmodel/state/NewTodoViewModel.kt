package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The new to-do form; it keeps no state of its own. */
class NewTodoViewModel : BaseViewModel()

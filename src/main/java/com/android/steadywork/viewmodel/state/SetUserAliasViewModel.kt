package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

/** The contact alias editor: the alias typed. */
class SetUserAliasViewModel : BaseViewModel() {
    val userAlias = StringObservableField()
}

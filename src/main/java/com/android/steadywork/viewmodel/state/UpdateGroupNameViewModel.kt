package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.IntObservableField

/** The group name and announcement editors: the kind of group edited. */
class UpdateGroupNameViewModel : BaseViewModel() {
    val groupType = IntObservableField()
}

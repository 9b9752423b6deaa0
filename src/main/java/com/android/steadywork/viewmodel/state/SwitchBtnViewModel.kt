package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField

/** The switch settings screen: whether the enter key sends the message. */
class SwitchBtnViewModel : BaseViewModel() {
    val isSendBtn = BooleanObservableField()
}

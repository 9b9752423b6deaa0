package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

/** The voice call screen: the name of the other side. */
class VoiceTelephoneViewModel : BaseViewModel() {
    val nickname = StringObservableField()
}

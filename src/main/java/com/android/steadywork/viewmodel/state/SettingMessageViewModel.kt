package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField

/** The message settings: whether images sent together merge into one message. */
class SettingMessageViewModel : BaseViewModel() {
    val isImageMessageAutoMerge = BooleanObservableField()
}

package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.IntObservableField

/** The subscriber manager: the user's role in the subscription (1 its owner). */
class SubscriberManagerViewModel : BaseViewModel() {
    val myMemberType = IntObservableField()
}

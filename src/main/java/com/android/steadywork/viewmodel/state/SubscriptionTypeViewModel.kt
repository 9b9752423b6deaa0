/*
 * Holds one data-bound subscription type, which starts at 2 so tenant subscriptions are selected
 * until it is changed.
 */
package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.IntObservableField

class SubscriptionTypeViewModel: BaseViewModel() {
    // 订阅类型: 1: 个人的订阅，2： 租户的订阅
    var type: IntObservableField = IntObservableField(2)
}

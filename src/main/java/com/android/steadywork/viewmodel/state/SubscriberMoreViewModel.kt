/*
 * Holds data-binding state for a subscription-account user's detail screen: name and profile text,
 * plus flags for do-not-disturb, star, group leader and whether more options are shown.
 */
package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class SubscriberMoreViewModel : BaseViewModel() {
    var name = StringObservableField()
    var profile = StringObservableField()
    // 订阅号用户选择免打扰
    val isNoDisturb = BooleanObservableField()
    // 订阅号用户是否显示更多功能
    val isVisMoreView = BooleanObservableField()
    // 当前登录用户是否是群主
    val isGroupLeader = BooleanObservableField()
    // 订阅号用户是否星标用户
    val isStar = BooleanObservableField()
}

/*
 * Holds shared punch screen state: an observable team id that starts at 0, a chat flag, a
 * replaceable enterprise list and a fixed tag string for the float view.
 */
package com.android.steadywork.viewmodel.state

import com.android.steadywork.data.model.bean.EnterpriseInfo

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.BooleanObservableField
import me.hgj.jetpackmvvm.callback.databind.IntObservableField

class PunchMainViewModel : BaseViewModel() {

    /** 团队id */
    val tenantId = IntObservableField(0)

    /** 是否聊天 */
    val isChat = BooleanObservableField(false)

    /** 企业集合 */
    var mEnterpriseList: List<EnterpriseInfo> = ArrayList()

    /** 打卡浮窗标识 */
    val floatTag = "PunchMainFloatView"
}

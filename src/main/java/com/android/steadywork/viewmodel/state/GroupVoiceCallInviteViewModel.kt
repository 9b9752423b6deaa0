/*
 * Holds setup state for inviting users to a group voice call: group id, call type, the user's own
 * ids, preselected users and the invite type.
 */
package com.android.steadywork.viewmodel.state

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.callback.databind.IntObservableField
import me.hgj.jetpackmvvm.callback.databind.StringObservableField

class GroupVoiceCallInviteViewModel : BaseViewModel() {

    /**
     * 群ID
     */
    val groupId:StringObservableField= StringObservableField("")

    /**
     * 通话类型
     */
    var callType:IntObservableField = IntObservableField(0)

    /**
     * Starts at 0; nothing in this class sets it.
     */
    val myTenantId:IntObservableField= IntObservableField(0)

    val myImUserId:StringObservableField= StringObservableField("")

    val mySteadyWorkUserId:StringObservableField= StringObservableField("")

    /**
     * 预选中的用户列表
     */
    var preSelectedUserIds:Array<String>? = null

    /**
     * START, the default for inviteType below, and ADD are the only two invite kinds.
     */
    enum class InviteType {
        START,
        ADD
    }

    /**
     * 邀请类型（发起/添加）
     */
    var inviteType: InviteType = InviteType.START

}

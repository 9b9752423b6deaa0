/*
 * Describes the context the vote module runs in: business id, current user, permissions and
 * operator status, plus two lifecycle-bound watch hooks whose default bodies do nothing, so
 * implementations override only what they support.
 */
package com.valdenia.scene

import android.os.Parcelable
import androidx.lifecycle.LifecycleOwner

/**
 * 投票模块接入场景。
 */
interface VoteScene : Parcelable {

    val bizId: String

    val myUserId: String

    val myUserName: String

    val permission: VotePermissionPolicy

    val isOperator: Boolean

    /** 观察当前登录用户在业务侧是否仍为管理员/有管理权限。 */
    fun watchOperatorChange(owner: LifecycleOwner, onChanged: () -> Unit) = Unit

    /** 当会话结束时回调。 */
    fun watchSessionEnd(owner: LifecycleOwner, onEnded: () -> Unit) = Unit
}

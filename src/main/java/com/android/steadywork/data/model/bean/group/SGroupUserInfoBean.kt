package com.android.steadywork.data.model.bean.group

import com.tencent.qcloud.tuicore.component.indexlib.indexbar.bean.BaseIndexPinyinBean

/**
 * A member of a group chat as the user's enterprise (myTenantId) sees it: who, their role and state in the group.
 * Stored by greenDAO (SGroupUserInfoBeanDao).
 */
class SGroupUserInfoBean : BaseIndexPinyinBean() {
    var id: Long? = null
    var groupId: String = ""
    var imUserId: String = ""
    var userId: Long = 0L
    var steadyWorkUserId: String = ""
    var nickName: String = ""
    var userAlias: String = ""
    var avatar: String = ""
    var gender: String = ""
    var tenantId: Int = 0
    var tenantName: String = ""
    var myTenantId: Int = 0
    var memberType: Int = 0
    var memberStatus: Int = 0
    var isNoDisturb: Boolean = false
    var creationTimestamp: Long = 0L
    /** When the member joined, as the server sends it (read into creationTimestamp before storing). */
    var creationDate: String? = null
    /** The member's shown name, by whose pinyin member lists are sorted: the alias, else the nickname. */
    override fun getTarget(): String = userAlias.ifEmpty { nickName }
    /** Whether the user gave this member an alias. */
    val isSetAlias: Boolean
        get() = userAlias.isNotEmpty()
    
    /** The name to @ this member by: the alias when one is set, else the nickname. */
    fun getAtTarget(isSearching: Boolean): String = if (isSetAlias && (isSearching || userAlias != nickName)) userAlias else nickName
}

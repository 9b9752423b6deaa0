/*
 * Reads the contact, org, group and online caches held in appViewModel and turns them into lookups
 * and display text. It builds org trees and ancestor paths, collects a user's contacts from the
 * current org, and resolves names by IM id or tenant/user id, adding a "~" prefix for users who
 * have left office. It also packs and unpacks tenant and user ids into one Int. saveFriendInfo
 * reconciles external friends against a deleted-friend table and map, then saves users and
 * refreshes their IM conversations inside an application-scope coroutine.
 */
package com.android.steadywork.app.util

import android.text.TextUtils
import com.android.steadywork.app.App
import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.eventViewModel
import com.android.steadywork.app.db.ExternalFriendDeleteDbController
import com.android.steadywork.data.model.bean.contact.ContactOrgBean
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.enums.UserInfoDisplayEnum
import com.android.steadywork.data.model.enums.WorkStatusEnum
import com.im.imsdk.conversation.Conversation
import com.im.imsdk.conversation.ConversationManager
import kotlinx.coroutines.launch

object ContactUtil {

    /**
     * 根据部门列表映射成结构化的部门列表
     */
    private fun buildOrgStructure(orgList: List<ContactOrgBean>, parentOrgId: Int): List<ContactOrgBean> {
        // Only the top-level call, with parentOrgId 0, refreshes every org's user list from
        // contactKeyIMUserIdMap; recursive calls pass an orgId, so the refresh is skipped unless
        // that id is 0.
        if (parentOrgId == 0) {
            for (contactOrgBean in orgList) {
                // Clearing first keeps repeated builds from adding the same user twice; a null
                // list is only created below when at least one user matches, so orgs with no users
                // keep a null list.
                contactOrgBean.user?.clear()
                for (contactUser in appViewModel.contactKeyIMUserIdMap.values) {
                    if (contactUser.orgIds.contains(contactOrgBean.orgId.toLong())) {
                        if (contactOrgBean.user == null) {
                            contactOrgBean.user = ArrayList()
                        }
                        contactOrgBean.user?.add(contactUser)
                    }
                }
            }
        }
        val orgs: MutableList<ContactOrgBean> = ArrayList()
        // 找到指定 parentId 的部门
        for (org in orgList) {
            if (org.parentOrgId == parentOrgId) {
                orgs.add(org)
            }
        }
        // 递归构建子部门
        for (org in orgs) {
            // Each recursive call scans the whole orgList again, so building the tree costs one
            // full scan per org.
            org.children = buildOrgStructure(orgList, org.orgId)
        }
        // Every level is sorted by orgId and returned as a new list, so each children list in the
        // tree is ordered too.
        return orgs.sortedBy { it.orgId }.toMutableList()
    }

    /**
     * 根据ID查找项目
     */
    private fun findContactOrgById(org: ContactOrgBean, id: Int): ContactOrgBean? {
        // 如果当前项目ID匹配，返回当前项目
        if (org.orgId == id) {
            return org
        }
        // 遍历所有的children，递归查找
        if (org.children != null) {
            // Depth-first search: each child is compared directly before the search descends into
            // it, and children with a null child list are not descended into.
            for (i in org.children!!.indices) {
                val children = org.children!![i]
                if (children.orgId == id) {
                    return children
                }
                if (children.children != null) {
                    val result = findContactOrgById(children, id)
                    if (result != null) {
                        return result
                    }
                }
            }
        }
        // 如果没有找到匹配的项目，返回 null
        return null
    }

    @JvmStatic
    fun findOrgChainString(
        tenantId: Int,
        orgId: Int,
        defaultName: String?
    ): String {
        // findOrgName fills the list from the given org upward, child first, so the list ends with
        // the top-level org.
        val list: MutableList<String> = ArrayList()
        findOrgName(tenantId, list, orgId)
        // An orgId that is not found in the tenant's org list yields the default name.
        if (list.isEmpty()) {
            return defaultName ?: ""
        }
        // Drops the starting org so only its ancestors remain; for A (top) > B > C and orgId C,
        // [C, B, A] becomes [B, A] and reads back as "A/B".
        list.removeAt(0)
        val builder = StringBuilder()
        for (orgName in list.asReversed()) {
            if (builder.isEmpty()) {
                builder.append(orgName)
            } else {
                builder.append("/").append(orgName)
            }
        }
        // A top-level org has no ancestors, so the builder stays empty and the default name is
        // returned.
        return if (builder.isNotEmpty()) {
            builder.toString()
        } else defaultName ?: ""
    }

    /**
     * Walks parentOrgId links within one tenant's list until it reaches a parentOrgId of 0 or a
     * parent that is missing from the list.
     */
    private fun findOrgName(tenantId: Int, list: MutableList<String>, orgId: Int) {
        val findOrg: ContactOrgBean? =
            (appViewModel.allOrgList[tenantId] as List<ContactOrgBean>?)?.firstOrNull { it.orgId == orgId }
        if (findOrg != null) {
            list.add(findOrg.orgName)
            if (findOrg.parentOrgId != 0) {
                findOrgName(tenantId, list, findOrg.parentOrgId)
            }
        }
    }

    /**
     * 获取用户的所有联系人列表
     */
    private fun getContacts(
        myTenantId: Int,
        contactOrgBean: ContactOrgBean,
        contactUserBeanSet: MutableSet<ContactUserBean>,
        isCreateTop: Boolean
    ) {
        // Adds this org's users, skipping hidden users, users who have left office and the current
        // user.
        contactOrgBean.user?.forEach {
            //隐藏的用户、离职用户不添加
            if (!it.isHide && it.workStatus != WorkStatusEnum.LeaveOffice.type) {
                //自己不加入列表
                val myself =
                    appViewModel.getMyUserInfo(myTenantId)
                if (myself != null && it.userId == myself.userId) {
                    return@forEach
                }
                // Sets the flag on the bean itself, so the value stays on that object after this
                // call.
                it.isCreateTop = isCreateTop
                contactUserBeanSet.add(it)
            }
        }
        // A hidden sub-org is skipped along with its whole subtree.
        contactOrgBean.children?.forEach {
            if (!it.isHide) {
                //添加子部门的用户
                getContacts(myTenantId, it, contactUserBeanSet, isCreateTop)
            }
        }
    }

    /**
     * 根据imUserId获取用户昵称
     */
    @JvmStatic
    fun getNickNameByImUserId(imUserId: String, default: String = "", tenantId: Int): String {
        val user = appViewModel.getContactUserInfo(imUserId, tenantId)
        //是否存在于外部联系人表中
        appViewModel.externalFriendKeyIMUserIdMap.values.firstOrNull { it.imUserId == imUserId }
        // An unknown user or an empty nickname gives the default; otherwise the nickname gets the
        // left-office prefix when it applies.
        return if (user == null || TextUtils.isEmpty(user.nickName)) {
            default
        } else {
            withLeaveOfficeDisplayPrefix(user, user.nickName)
        }
    }

    /**
     * 根据imUserId获取用户别名or昵称
     */
    @JvmStatic
    fun getUserAliasOrNickNameByImUserId(
        imUserId: String,
        default: String = "",
        tenantId: Int = appViewModel.currentTenantId.value ?: 0
    ): String {
        val isRealNameModel = isRealNameModel(tenantId)
        // An unknown user returns the default without any prefix.
        val user = appViewModel.getContactUserInfo(imUserId, tenantId) ?: return default
        // External friends prefer alias, then nickname; in real-name mode only the nickname is
        // used, falling back to the default; otherwise alias, then nickname.
        val showNameField = if (user.isExternalFriend) {
            //外部联系人优先显示备注别名，其次昵称
            if (user.userAlias.isNullOrEmpty()) user.nickName else user.userAlias
        } else if (isRealNameModel) {
            if (user.nickName.isNullOrEmpty()) default else user.nickName
        } else {
            if (user.userAlias.isNullOrEmpty()) user.nickName else user.userAlias
        }
        // A name equal to the default is returned unchanged, so the default never gets the "~"
        // prefix.
        return if (showNameField.isNullOrEmpty() || showNameField == default)
            showNameField!!
        else
            withLeaveOfficeDisplayPrefix(user, showNameField)
    }

    /**
     * 根据imUserId获取用户离职状态
     */
    @JvmStatic
    fun isLeaveOffice(imUserId: String, tenantId: Int = appViewModel.currentTenantId.value ?: 0): Boolean {
        // An unknown user counts as not left office.
        val user = appViewModel.getContactUserInfo(imUserId, tenantId)
        return user != null && user.workStatus == WorkStatusEnum.LeaveOffice.type
    }

    /**
     * 为离职用户添加前缀
     */
    @JvmStatic
    @JvmOverloads
    fun withLeaveOfficeDisplayPrefix(userName: String?, workStatus: Int = 0): String {
        // Null gives "" and empty stays empty; for example ("Lee", LeaveOffice type) gives "~Lee",
        // and any other status returns the name unchanged.
        return if (userName.isNullOrEmpty()) {
            userName ?: ""
        } else {
            if (workStatus == WorkStatusEnum.LeaveOffice.type) {
                "~$userName"
            } else {
                userName
            }
        }
    }

    /**
     * 按用户的在职状态为名称添加离职前缀
     */
    @JvmStatic
    fun withLeaveOfficeDisplayPrefix(bean: ContactUserBean, userName: String?): String {
        return withLeaveOfficeDisplayPrefix(userName, bean.workStatus)
    }

    /**
     * 通过org id找到org的信息
     */
    fun findOrgWithOrgId(
        orgList: List<ContactOrgBean>,
        tenantId: Int,
        orgId: Int
    ): ContactOrgBean? {
        // Linear scan that returns the first org matching both tenantId and orgId.
        for (contactOrgBean in orgList) {
            if (contactOrgBean.tenantId == tenantId && contactOrgBean.orgId == orgId) {
                return contactOrgBean
            }
        }
        return null
    }

    /**
     * 获取用户的联系人列表
     */
    fun getAllContacts(myTenantId: Int, isCreateTop: Boolean): List<ContactUserBean> {
        // mutableSetOf keeps insertion order, so the list follows the traversal order of the
        // current org tree; a null current org gives an empty list.
        val userBeanSet = mutableSetOf<ContactUserBean>()
        val contactOrgBean: ContactOrgBean? = appViewModel.currentOrg.value
        if (contactOrgBean != null) {
            getContacts(myTenantId, contactOrgBean, userBeanSet, isCreateTop)
        }
        return userBeanSet.toMutableList()
    }

    /**
     * 开放数据查询应用通知群
     */
    fun getAppGroup(appType: Int, tenantId: Int): SGroupInfoBean? {
        // Returns the first group in map iteration order with type 8 that matches both the
        // application type and the tenant.
        return appViewModel.groupListMap.values.firstOrNull {
            it.groupType == 8 &&
                    it.applicationType == appType &&
                    it.tenantId == tenantId
        }
    }

    /**
     * 获取部门
     */
    fun getContactOrgById(tenantId: Int?, orgId: Int?): ContactOrgBean? {
        // A null tenantId or orgId, or a tenant with no org list, returns null.
        if (tenantId == null || orgId == null) return null
        val contactOrgList = appViewModel.allOrgList[tenantId] as List<ContactOrgBean>?
        if (contactOrgList != null) {
            for (contactOrgBean in contactOrgList) {
                if (contactOrgBean.orgId == orgId) {
                    return contactOrgBean
                }
            }
        }
        return null
    }

    /**
     * 根据tenantId和userId获取用户昵称
     */
    fun getNickNameByUserId(tenantId: Int, userId: Long, default: String = ""): String {
        // Same rules as getNickNameByImUserId, but the user is looked up by tenant and user id.
        val user = appViewModel.getContactUserInfo(tenantId, userId)
        return if (user == null || TextUtils.isEmpty(
                user.nickName
            )
        ) {
            default
        } else {
            withLeaveOfficeDisplayPrefix(user, user.nickName)
        }
    }

    /**
     * 开放数据查询应用通知群
     */
    fun getNoticeGroupInfo(appType: Int): SGroupInfoBean? {
        // Unlike getAppGroup this does not filter by tenant, so the first type-8 group for the
        // application type in any tenant is returned.
        return appViewModel.groupListMap.values.firstOrNull {
            it.groupType == 8 &&
                    it.applicationType == appType
        }
    }

    /**
     * 获取用户PC在线状态
     */
    fun getPCOnlineStatus(imUserId: String?): Int {
        // A null id, or an id missing from the online map, reads as 0.
        return imUserId?.let { appViewModel.contactPCOnlineMap[imUserId] ?: 0 } ?: 0
    }

    fun getTenantIdAndUserId(bean: ContactUserBean?): Int {
        // Packs both ids as tenantId * 10000000 + userId, e.g. tenant 3 and user 42 give 30000042;
        // unpacking is exact only while userId is below 10000000, and the product leaves the Int
        // range once tenantId exceeds 214.
        return if (bean != null) bean.tenantId * 10000000 + bean.userId.toInt() else 0
    }

    /**
     * 根据tenantId和userId获取用户昵称或别名
     */
    fun getUserAliasOrNickNameByUserId(
        tenantId: Int, userId: Long,
        default: String = ""
    ): String {
        // Returns showName as stored, without any left-office prefix.
        val user = appViewModel.getContactUserInfo(tenantId, userId)
        return if (user == null || TextUtils.isEmpty(
                user.showName
            )
        ) {
            default
        } else {
            user.showName!!
        }
    }

    /**
     * 根据userId获取用户
     */
    fun getUserByUserId(
        tenantId: Int,
        userId: Long
    ): ContactUserBean? = appViewModel.getContactUserInfo(tenantId, userId)

    fun isPostModel(archId: Int?): Boolean {
        // Returns true only when the arch org's display keys include Post; a null or unknown
        // archId gives false.
        val archOrg = appViewModel.archOrgMap[archId]
        archOrg?.internallyNameDisplayKeys?.forEach {
            if (it == UserInfoDisplayEnum.Post.value) {
                return true
            }
        }
        return false
    }

    /**
     * The reverse default: true unless the display keys include Alias, so a null or unknown archId
     * counts as real-name mode.
     */
    fun isRealNameModel(archId: Int?): Boolean {
        val archOrg = appViewModel.archOrgMap[archId]
        archOrg?.internallyNameDisplayKeys?.forEach {
            if (it == UserInfoDisplayEnum.Alias.value) {
                return false
            }
        }
        return true
    }

    /**
     * Inverse of getTenantIdAndUserId: 30000042 gives [3, 42].
     */
    fun parseTenantIdAndUserId(usrId: Int): Array<Int?> {
        return arrayOfNulls<Int>(2).apply {
            val tenantId = usrId / 10000000
            this[0] = tenantId
            this[1] = usrId - 10000000 * tenantId
        }
    }

    /**
     * 修改用户后，同时更新其会话
     */
    fun refreshConversionByUser(users: List<ContactUserBean>) {
        // Only conversations already in memory are collected; users without one are skipped, and
        // one batched change event is sent only when the batch is non-empty.
        val list = ArrayList<Conversation>()
        users.forEach {
            val conversion = ConversationManager.getInstance().getConversationNotQueryDB(it.imGroupId, it.myTenantId)
            conversion?.let { conversion ->
                list.add(conversion)
            }
        }
        if (list.isNotEmpty())
            ConversationManager.getInstance().onConversationChanged(list)
    }

    /**
     * 将联系人用户信息保存到appViewModel中
     */
    fun saveFriendInfo(friends: List<ContactUserBean>, isRefreshConversion: Boolean = false) {
        // Runs asynchronously, so the caller returns before any map, table or conversation is
        // updated.
        App.instance.applicationScope.launch {
            // 将外部联系人提取出来，后面把不在其中的删除好友标记
            val keys = HashSet<String>()
            // External friends are keyed as "imUserId_myTenantId", and every map and table below
            // uses the same key form.
            friends.forEach {
                if (it.isExternalFriend) {
                    keys.add("${it.imUserId}_${it.myTenantId}")
                }
            }
            // 未上线的删除列表
            val deleteFriends = appViewModel.externalFriendKeyIMUserIdMap.values.filter {
                it.isExternalFriend && !keys.contains("${it.imUserId}_${it.myTenantId}")
            }
            if (deleteFriends.isNotEmpty()) {
                ExternalFriendDeleteDbController.get().insertOrReplaceInTx(deleteFriends)
                deleteFriends.forEach {
                    appViewModel.externalFriendDeleteKeyIMUserIdMap.put("${it.imUserId}_${it.myTenantId}", it)
                }
            }
            // Called even when the deleted list is empty.
            appViewModel.removeFriendInfo(deleteFriends)
            // 已上线的删除列表
            val resetFriends = ArrayList<ContactUserBean>()
            // Incoming external friends found in the deleted map count as restored; every incoming
            // external key is then removed from that map, whether or not it was present.
            friends.filter { it.isExternalFriend }.forEach {
                val key =  "${it.imUserId}_${it.myTenantId}"
                if (appViewModel.externalFriendDeleteKeyIMUserIdMap.containsKey(key))
                    resetFriends.add(it)
                appViewModel.externalFriendDeleteKeyIMUserIdMap.remove(key)
            }
            // Saves all incoming friends, internal ones included, and refreshes their
            // conversations only when asked.
            if (friends.isNotEmpty()) {
                appViewModel.saveContactUserInfo(friends, true)
                if (isRefreshConversion)
                    refreshConversionByUser(friends)
            }
            // Restored friends are removed from the deleted-friend table and posted so that their
            // IM group ids are created again.
            if (resetFriends.isNotEmpty()) {
                ExternalFriendDeleteDbController.get().delete(resetFriends)  // 删除数据库
                eventViewModel.needCreateImGroupIdExternalContacts.postValue(resetFriends)  // 更新会话id
            }
        }
    }

}

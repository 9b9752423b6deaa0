/*
 * Keeps group records in two places, the in-memory appViewModel.groupListMap keyed by groupId, "_"
 * and tenantId, and the SGroupsDbController table, and answers most lookups from the map alone.
 * Saves write the map first and then the database, while deletion removes the database row and
 * then the map entry. Lookups by group id alone, the file-transfer-assistant query and the lead-id
 * query scan the cached keys or values. applyChatSessionTopAndStar turns a ChatSessionResp into
 * the top and star key lists in eventViewModel and sets isTop on each session in that response.
 */
package com.android.steadywork.app.manger

import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.db.BaseDbController
import com.android.steadywork.app.db.SGroupsDbController
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.enums.CustomerServiceConsultGroupStatus
import com.android.steadywork.data.model.bean.resp.ChatSessionResp
import com.android.steadywork.data.model.enums.ChatSessionAsteriskTypeEnum
import com.android.steadywork.data.model.enums.ChatSessionTopTypeEnum
import com.android.steadywork.app.eventViewModel
import com.im.imsdk.appExt.NotificationApplicationManager
import com.im.imsdk.appExt.NotificationApplicationType

object SGroupManager {

    /**
     * The key is built the same way as in every other lookup here, e.g. groupId "g1" and tenantId
     * 3 give "g1_3". An existing entry under that key is replaced.
     */
    fun savaSGroupInfo(groupInfo: SGroupInfoBean) {
        appViewModel.groupListMap[groupInfo.groupId + "_" + groupInfo.tenantId] = groupInfo // 再加载数据放到内存中
        SGroupsDbController.get().insertOrReplace(groupInfo)
    }

    fun savaSGroupInfo(groupInfos: List<SGroupInfoBean>, tenantId: Int) {
        val groupListMap = appViewModel.groupListMap
        // associateBy keeps the last bean for a repeated key, so if the list holds two beans for
        // "g1_3", the later one ends up in the map.
        groupListMap.putAll(groupInfos.associateBy { it.groupId + "_" + it.tenantId })

        // The batch insert runs inside BaseDbController.executeWrite, while the single save above
        // calls the controller directly.
        BaseDbController.executeWrite {
            SGroupsDbController.get().insertOrReplaceInTx(groupInfos)
        }
    }

    fun deleteGroup(groupId: String, tenantId: Int) {
        // Deletes the row for this group and tenant, then drops the matching cache entry.
        SGroupsDbController.get().remove(groupId, tenantId)
        appViewModel.groupListMap.remove(groupId + "_" + tenantId)
    }

    @JvmOverloads
    @JvmStatic
    fun getGroupInfo(groupId: String, tenantId: Int, isSearchDb: Boolean = true, targetGroupType: Int): SGroupInfoBean? {

        // A cache hit is returned at once. On a miss the database is read only when isSearchDb is
        // true, and a bean found there is returned without being put into the map.
        var info = appViewModel.groupListMap[groupId + "_" + tenantId]
        if (info == null) {
            if (!isSearchDb) {
                return null
            }
            info = SGroupsDbController.get().searchByGroupId(groupId, tenantId)
        }
        return info
    }

    @JvmStatic
    fun getGroupInfo(groupId: String, tenantId: Int): SGroupInfoBean? = getGroupInfo(groupId, tenantId, true, 0)

    /** True for a customer-service group whose consultation has not begun (no status yet). */
    @JvmStatic
    fun isCustomerServiceNotStarted(info: SGroupInfoBean?): Boolean {
        val service = info?.customerService ?: return false
        return service.status == CustomerServiceConsultGroupStatus.None.type
    }

    /** Kotlin's form of the three-argument call that Java gets from @JvmOverloads above. */
    @JvmStatic
    @JvmName("getGroupInfoOfType")
    fun getGroupInfo(groupId: String, tenantId: Int, targetGroupType: Int): SGroupInfoBean? =
        getGroupInfo(groupId, tenantId, true, targetGroupType)

    /**
     * Example: with keys "g1_3" and "g1_x", only "g1_3" passes the filter, since the text after
     * "g1_" must parse as an Int.
     */
    @JvmStatic
    fun getGroupInfo(groupId: String): SGroupInfoBean? {
        // This matches any key made of groupId, "_" and a tenant id, so it can match any tenant. When several
        // keys match, the first in map order is returned, and null is returned when none match.
        val group =
            appViewModel.groupListMap.filterKeys { it.startsWith(groupId + "_") && it.substring(groupId.length + 1).toIntOrNull() != null }
        if (group.containsValue(group.values.firstOrNull())) {
            return  appViewModel.groupListMap[group.keys.firstOrNull()]
        }
        return null
    }

    @JvmStatic
    fun getApplicationGroupInfo(groupId: String): SGroupInfoBean? {
        // Compares each bean's own groupId field across all tenants and returns the first in
        // iteration order. The database is never read.
        for (info in appViewModel.groupListMap.values) {
            if (info.groupId == groupId) {
                return info
            }
        }
        return null
    }

    @JvmStatic
    fun getMergedFileTransferAssistant(): SGroupInfoBean? {
        val assistants = getFileTransferAssistant()
        // Prefers the tenant-0 assistant, then the first one found, and returns null when none is
        // cached.
        val preferred = assistants.firstOrNull { it.tenantId == 0 } ?: assistants.firstOrNull() ?: return null

        // A new bean is built, so only the name and avatar come from the chosen entry. The id,
        // type 11 and tenant 0 are fixed values.
        return SGroupInfoBean().apply {
            groupId = "FileTransferAssistant"
            groupType = 11
            tenantId = 0
            groupName = preferred.groupName
            groupAvatar = preferred.groupAvatar
        }
    }

    @JvmStatic
    fun getFileTransferAssistant(): List<SGroupInfoBean> {
        // Only cached beans with groupType 11, groupStatus 1 and memberStatus 0 are returned.
        return appViewModel.groupListMap.values.filter {
            it.groupType == 11
                    && it.groupStatus == 1
                    && it.memberStatus == 0
        }
    }

    /**
     * 根据 LeadId (Im_user_id) 获取对应的代班法人群信息
     * 注意：只从内存缓存中查找
     */
    @JvmStatic
    fun getCustomerServiceAgentGroupInfoByLeadId(leadId: String?): SGroupInfoBean? {
        if (leadId.isNullOrEmpty()) return null

        // 遍历内存中的群列表，查找匹配的 imUserId 和 类型
        val cachedGroup = appViewModel.groupListMap.values.find {
            // All three checks must hold, and a null customerService fails the last one because
            // null is not equal to 1.
            it.groupType == 6 &&
                    it.imUserId == leadId &&
                    it.customerService?.customerServiceUserType == 1
        }

        if (cachedGroup != null) {
            return cachedGroup
        }

        return null
    }

    /**
     * Each read builds a new list of the cached values, so adding to or removing from it leaves
     * the map unchanged.
     */
    val allGroupInfo: MutableList<SGroupInfoBean>
        @JvmName("allGroupInfoValue") get() = getAllGroupInfo()

    fun getAllGroupInfo(): MutableList<SGroupInfoBean> {
        val sGroupInfoBeans = appViewModel.groupListMap.values.toMutableList()
        return sGroupInfoBeans
    }

    fun getAllGroupInfo(tenantId: Int): MutableList<SGroupInfoBean> {
        // Filters on each bean's tenantId field, not on the map key.
        val sGroupInfoBeans = appViewModel.groupListMap.values.iterator().asSequence().toList().filter { it.tenantId == tenantId }.toMutableList()
        return sGroupInfoBeans
    }

    @JvmStatic
    fun applyChatSessionTopAndStar(resp: ChatSessionResp) {
        // Both lists are cleared first, so afterwards they hold only entries from this response.
        eventViewModel.topList.clear()
        eventViewModel.starList.clear()
        // Maps "groupId_tenantId" to its session so that star entries can be resolved to an
        // application type name.
        val sessionByKey = resp.sessionList
                .associateBy { "${it.groupId}_${it.tenantId}" }

        resp.topList.forEach {
            if (it.topType == ChatSessionTopTypeEnum.ChatGroup.type) {
                // Group entries use the same "imGroupId_tenantId" form as the cache keys, while
                // other top types store the enum name.
                eventViewModel.topList.add("${it.imGroupId}_${it.tenantId}")
            } else {
                eventViewModel.topList.add(ChatSessionTopTypeEnum.getByType(it.topType).name)
            }
        }
        resp.asteriskList.forEach {
            if (it.asteriskType == ChatSessionAsteriskTypeEnum.ChatGroup.type) {
                eventViewModel.starList.add(
                    resolveChatGroupStarKey(it.imGroupId, it.tenantId, sessionByKey)
                )
            } else {
                eventViewModel.starList.add(ChatSessionAsteriskTypeEnum.getByType(it.asteriskType).name)
            }
        }

        // 到这里已经可以知道哪些群被行级置顶了，后续把这些群筛选出来，打上标签。
        val topGroupIds = mutableSetOf<String>()
        // Both bare ids and full keys are collected, so a session also counts as top when its
        // groupId is topped under a different tenant.
        val topGroupKeys = mutableSetOf<String>()
        resp.topList.forEach {
            if (it.topType == ChatSessionTopTypeEnum.ChatGroup.type) {
                topGroupIds.add(it.imGroupId)
                topGroupKeys.add("${it.imGroupId}_${it.tenantId}")
            }
        }
        val iterator = resp.sessionList.iterator()
        while (iterator.hasNext()) {
            val it = iterator.next()
            // Agent groups (type 6 with user type 1) keep the isTop they arrived with, and every
            // other session's isTop is overwritten. For example, groupId "g1" with tenant 2 is set
            // to top if "g1" is topped for tenant 5.
            if (it.groupType == 6 && it.customerService?.customerServiceUserType == 1) {
                // 代班群保持原有置顶状态
            } else {
                it.isTop = topGroupIds.contains(it.groupId) || topGroupKeys.contains("${it.groupId}_${it.tenantId}")
            }
        }
    }

    /**
     * Tries the session's applicationType first, if it is positive and known to
     * NotificationApplicationType. Next it tries the first type whose group id list contains
     * imGroupId, and last it falls back to "imGroupId_tenantId". Example: applicationType 0 and an
     * unregistered id give "g1_3".
     */
    fun resolveChatGroupStarKey(imGroupId: String, tenantId: Int, sessionByKey: Map<String, SGroupInfoBean>): String {
        val applicationType =
            sessionByKey["${imGroupId}_${tenantId}"]?.applicationType ?: 0
        if (applicationType > 0) {
            val notificationApplicationType = NotificationApplicationType.fromType(applicationType)
            if (notificationApplicationType != null) {
                return notificationApplicationType.name
            }
        }

        // The per-type scan runs only when the id is in the overall application list, and types
        // are tried in declaration order.
        if (NotificationApplicationManager.getApplicationGroupIdList().contains(imGroupId)) {
            NotificationApplicationType.values().forEach { type ->
                if (NotificationApplicationManager.getGroupIdsFromType(type.type).contains(imGroupId)) {
                    return type.name
                }
            }
        }
        return "${imGroupId}_${tenantId}"
    }
}

/*
 * Keeps an in-memory cache of group members in front of SGroupUserDbController, keyed by group and
 * tenant and then by IM user id. Writers merge into the cached group first and write the database
 * last. When a group isn't cached yet, they first call searchByGroupId to fill it from the
 * database. Removed members aren't deleted; they get memberStatus 3, and cached reads sort by
 * creation date then id and hide them. removeByGroupId drops a group from both stores.
 */
package com.android.steadywork.app.manger

import android.text.TextUtils
import com.android.steadywork.app.db.SGroupUserDbController
import com.android.steadywork.app.ext.getDateWithServerTimeStamp
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

object GroupMemberManager {
    /**
     * Outer key is combineMultiId(groupId, tenantId) and inner key is imUserId. A group gets an
     * entry only when searchByGroupId loads a non-empty list from the database.
     */
    private val groupMemberMap: ConcurrentHashMap<String, MutableMap<String, SGroupUserInfoBean>> =
        ConcurrentHashMap()

    /**
     * For groupId "g1" and tenantId 5 this gives "g1_5". A null part is written as the text
     * "null".
     */
    private fun combineMultiId(groupId: String?, tenantId: Int?): String {
        return "${groupId}_${tenantId}"
    }

    fun insertWithDiff(groupId: String, list: List<SGroupUserInfoBean>, tenantId: Int) {
        val dbData = SGroupUserDbController.get().searchByGroupId(groupId, tenantId)
        val stored = dbData.associateBy { it.imUserId }
        // Group and tenant are stamped on the incoming beans before they are compared and written;
        // a member already stored keeps his row.
        list.forEach { sGroupUserInfoBean ->
            sGroupUserInfoBean.myTenantId = tenantId
            sGroupUserInfoBean.groupId = groupId
            sGroupUserInfoBean.id = stored[sGroupUserInfoBean.imUserId]?.id ?: sGroupUserInfoBean.id
        }
        // Members stored in the DB but missing from the new list, by IM user id. They are marked
        // removed rather than deleted.
        val listed = list.map { it.imUserId }.toSet()
        val removeData = dbData.filter { it.imUserId !in listed }
        // The current list is written first. The missing members then go through the remove path,
        // which sets status 3 on the DB beans themselves and writes them back.
        insertOrReplaceInTx(groupId, false, list, tenantId)
        insertOrReplaceInTx(groupId, true, removeData.toList(), tenantId)
    }

    fun insertOrReplaceInTx(
        groupId: String,
        isRemove: Boolean,
        list: List<SGroupUserInfoBean>,
        tenantId: Int
    ) {
        // An empty group id or list does nothing, so insertWithDiff with no removed members makes
        // no second write.
        if (TextUtils.isEmpty(groupId) || list.isEmpty()) return
        val mapId = combineMultiId(groupId, tenantId)
        val removeUserIdList = mutableListOf<String?>()
        list.forEach {
            val creationDate = it.creationDate
            // creationTimestamp is filled from creationDate only when that text is present and
            // converts to a non-null value. Otherwise the bean keeps its old timestamp.
            val creationTimestamp = if (creationDate.isNullOrEmpty()) {
                null
            } else {
                creationDate.getDateWithServerTimeStamp()
            }
            if (creationTimestamp != null) it.creationTimestamp = creationTimestamp.toLong()
            //如果是移除用户,则只有把status设置为3
            if (isRemove) {
                removeUserIdList.add(it.imUserId)
                it.memberStatus = 3
            }
        }
        // Keyed by imUserId; if the list holds the same user twice, the later bean wins.
        val temConcurrentHashMap = list.associateBy { it.imUserId }.toMutableMap()
        if (isRemove) {
            // For a cached group only members already cached are touched. A removed user missing
            // from the cache is written to the database but not added to the cache.
            if (groupMemberMap.containsKey(mapId)) {
                //这里其实改的是groupMemberMap中实际组员的status值
                groupMemberMap[mapId]?.values?.forEach {
                    if (removeUserIdList.contains(it.imUserId)) {
                        it.memberStatus = 3
                    }
                }
            } else {
                // With no cached group yet, the stored members are loaded first, and the removed
                // beans, all with status 3, replace theirs.
                searchByGroupId(groupId, tenantId)
                // If the database had no rows for the group, searchByGroupId creates no entry, so
                // this putAll runs on null and the beans reach only the database until a later
                // load.
                groupMemberMap[mapId]?.putAll(temConcurrentHashMap)
            }
        } else {
            if (groupMemberMap.containsKey(mapId)) {
                groupMemberMap[mapId]?.putAll(temConcurrentHashMap)
            } else {
                searchByGroupId(groupId, tenantId)
                // Same case as the remove branch: with no stored rows, the cache stays without
                // this group.
                groupMemberMap[mapId]?.putAll(temConcurrentHashMap)
            }
        }
        SGroupUserDbController.get()
            .insertOrReplaceInTx(list) //放到数据库,DB操作放最后
    }

    fun insertOrReplace(
        groupId: String,
        isRemove: Boolean,
        sGroupUserInfoBean: SGroupUserInfoBean
    ) {
        // The tenant comes from the bean's myTenantId, which this method doesn't set, unlike
        // insertWithDiff. creationTimestamp isn't derived here either.
        val mapId = combineMultiId(groupId, sGroupUserInfoBean.myTenantId)
        sGroupUserInfoBean.groupId = groupId
        val temConcurrentHashMap =
            mutableMapOf<String, SGroupUserInfoBean>(sGroupUserInfoBean.imUserId to sGroupUserInfoBean)
        if (isRemove) {
            sGroupUserInfoBean.memberStatus = 3
            if (groupMemberMap.containsKey(mapId)) {
                groupMemberMap[mapId]?.values?.forEach {
                    if (it.imUserId == sGroupUserInfoBean.imUserId) {
                        it.memberStatus = 3
                    }
                }
            } else {
                searchByGroupId(groupId, sGroupUserInfoBean.myTenantId)
                groupMemberMap[mapId]?.putAll(temConcurrentHashMap)
            }
        } else {
            if (groupMemberMap.containsKey(mapId)) {
                groupMemberMap[mapId]?.putAll(temConcurrentHashMap)
            } else {
                searchByGroupId(groupId, sGroupUserInfoBean.myTenantId)
                groupMemberMap[mapId]?.putAll(temConcurrentHashMap)
            }
        }
        SGroupUserDbController.get()
            .insertOrReplace(sGroupUserInfoBean) //放到数据库,DB操作放最后
    }

    fun removeByGroupId(groupId: String, tenantId: Int) {
        if (TextUtils.isEmpty(groupId)) return
        val mapId = combineMultiId(groupId, tenantId)
        groupMemberMap.remove(mapId)
        SGroupUserDbController.get().removeByGroupId(groupId, tenantId)
    }

    fun searchByGroupId(groupId: String, tenantId: Int): List<SGroupUserInfoBean> {
        if (TextUtils.isEmpty(groupId)) return emptyList()
        val mapId = combineMultiId(groupId, tenantId)
        // A cached group is sorted by creationDate, compared as text with null first, then by id,
        // and members with status 3 are left out.
        return if (groupMemberMap[mapId] != null) {
            groupMemberMap[mapId]?.values?.sortedWith(
                compareBy<SGroupUserInfoBean> {
                    it.creationDate
                }.thenBy { it.id }
            )?.let { sGroupUserInfoBeans ->
                sGroupUserInfoBeans.filter {
                    it.memberStatus != 3
                }
            }?: emptyList()
        } else {
            // On a miss, the database list is returned as the controller gives it, without this
            // method's sort or status filter. It is cached only when it isn't empty.
            val temList = SGroupUserDbController.get().searchByGroupId(groupId, tenantId)
            val temConcurrentHashMap = temList.associateBy { it.imUserId }.toMutableMap()
            if (temList.isNotEmpty())
                // If an entry for the group exists by now, the rows merge into it instead of
                // replacing it.
                if (groupMemberMap.containsKey(mapId)) {
                    groupMemberMap[mapId]?.putAll(temConcurrentHashMap)
                } else {
                    groupMemberMap[mapId] = temConcurrentHashMap
                }
            temList
        }
    }

    fun searchByGroupIdNoLeader(
        groupId: String, leaderImUserId: String, tenantId: Int
    ): List<SGroupUserInfoBean> {
        if (TextUtils.isEmpty(groupId)||TextUtils.isEmpty(leaderImUserId)) return ArrayList()
        val mapId = combineMultiId(groupId, tenantId)
        // A cache hit drops the leader and status 3 members, in the same order as searchByGroupId.
        // A miss queries the database and doesn't fill the cache.
        return if (groupMemberMap.containsKey(mapId)) {
            groupMemberMap[mapId]?.values?.sortedWith(
                compareBy<SGroupUserInfoBean> {
                    it.creationDate
                }.thenBy { it.id }
            )?.let { sGroupUserInfoBeans ->
                sGroupUserInfoBeans.filter {
                    it.memberStatus != 3 && it.imUserId != leaderImUserId
                }
            }?:emptyList()
        } else {
            SGroupUserDbController.get()
                .searchByGroupIdNoLeader(groupId, leaderImUserId, tenantId)
        }
    }

    @JvmOverloads
    fun searchByGroupIdAndImUserId(
        groupId: String, imUserId: String, tenantId: Int,fromDb:Boolean = true
    ): SGroupUserInfoBean? {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(imUserId)) return null
        val mapId = combineMultiId(groupId, tenantId)
        // Linear scan of the group's members by imUserId; null when the group isn't cached.
        val findDataInMap = groupMemberMap[mapId]?.values?.find {
            it.imUserId == imUserId
        }
        // With fromDb false, only the cache is consulted.
        return if (fromDb){
            if (findDataInMap == null){
                val findData = SGroupUserDbController.get().searchByGroupIdAndImUserId(groupId, imUserId, tenantId)
                // A database hit is cached only if the group already has a cache entry.
                findData?.let { groupMemberMap[mapId]?.set(it.imUserId, it) }
                findData
            }else{
                findDataInMap
            }
        }else{
            findDataInMap
        }
    }
}

/*
 * Stores and queries group records in a greenDAO table that belongs to the signed-in user, through
 * one shared controller instance. Every access looks up the DAO again from BaseDbController, keyed
 * by "app_" plus the current steadyWorkId, so the table used depends on who is signed in at call
 * time. Writes are wrapped in BaseDbController.runWrite, while searches query directly and return
 * rows sorted by CreationTime ascending. Several searches take a tenantId defaulting to 0, which
 * drops the tenant filter, and most exclude rows whose MemberStatus is 3.
 */
package com.android.steadywork.app.db

import com.android.steadywork.app.appViewModel
import com.android.steadywork.app.ext.getDateWithServerTimeStamp
import com.android.steadywork.data.model.bean.group.SGroupInfoBean
import com.android.steadywork.data.model.bean.group.SGroupInfoBeanDao

/**
 * 群组数据库操作
 */
class SGroupsDbController {
    companion object {
        /**
         * Created lazily on first read by the private getter and reused afterwards; the getter is
         * only reached through get().
         */
        private var instance: SGroupsDbController? = null
            private get() {
                if (field == null) {
                    field = SGroupsDbController()
                }
                return field
            }

        /**
         * Synchronized so that two threads calling get() for the first time do not each build a
         * controller; the !! cannot fail because the getter has just filled the field.
         */
        @Synchronized
        fun get(): SGroupsDbController {
            return this.instance!!
        }
    }

    /**
     * Looked up on every read rather than cached. If getMyUserInfo() returns null the key becomes
     * "app_null", and the !! calls throw NullPointerException when no controller or daoSession
     * exists for the key.
     */
    private val sGroupInfoBeanDao: SGroupInfoBeanDao
        private get() {
            val userInfoEntity = appViewModel.getMyUserInfo()
            val greenDaoController =
                BaseDbController.getInstance("app_" + userInfoEntity?.steadyWorkId)
            return greenDaoController!!.daoSession!!.sGroupInfoBeanDao
        }

    /**
     * Same lookup as sGroupInfoBeanDao but through writeDaoSession; only insertOrReplaceInTx uses
     * it.
     */
    private val writeSGroupInfoBeanDao: SGroupInfoBeanDao
        private get() {
            val userInfoEntity = appViewModel.getMyUserInfo()
            val greenDaoController =
                BaseDbController.getInstance("app_" + userInfoEntity?.steadyWorkId)
            return greenDaoController!!.writeDaoSession!!.sGroupInfoBeanDao
        }

    /**
     * Saves one group, replacing any row with the same key, after filling creationTime when only
     * the server date string is present.
     */
    fun insertOrReplace(sGroupInfoBean: SGroupInfoBean) {
        // creationTime is derived only when it is null and creationDate is non-empty, so an
        // existing time is never overwritten and the CreationTime ordering used by the searches
        // has a value to sort on.
        if (sGroupInfoBean.creationTime == null && sGroupInfoBean.creationDate != null && sGroupInfoBean.creationDate.isNotEmpty()) {
            sGroupInfoBean.creationTime =
                sGroupInfoBean.creationDate.getDateWithServerTimeStamp("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        }
        BaseDbController.runWrite({ sGroupInfoBeanDao.insertOrReplace(sGroupInfoBean) })
    }

    /**
     * Deletes every row that matches both groupId and tenantId in one bulk delete statement,
     * without detaching loaded entities from the DAO's identity scope.
     */
    fun remove(groupId: String, tenantId: Int) {
        BaseDbController.runWrite {
            sGroupInfoBeanDao.queryBuilder()
                .where(SGroupInfoBeanDao.Properties.GroupId.eq(groupId)).where(SGroupInfoBeanDao.Properties.TenantId.eq(tenantId)).buildDelete()
                .executeDeleteWithoutDetachingEntities()
        }
    }

    /**
     * Returns every row whose TenantId is in the given set, with no status or type filter.
     */
    fun searchAll(tenantIds: Set<Int>): List<SGroupInfoBean> {
        return sGroupInfoBeanDao.queryBuilder()
            .where(SGroupInfoBeanDao.Properties.TenantId.`in`(tenantIds))
            .orderAsc(SGroupInfoBeanDao.Properties.CreationTime).list()
    }

    /**
     * The two conditions are ANDed. unique() returns null when nothing matches and throws
     * greenDAO's DaoException when more than one row matches, so the ordering has no effect on the
     * result.
     */
    fun searchByGroupId(groupId: String, tenantId: Int): SGroupInfoBean? {
        return sGroupInfoBeanDao.queryBuilder()
            .where(SGroupInfoBeanDao.Properties.GroupId.eq(groupId)).where(SGroupInfoBeanDao.Properties.TenantId.eq(tenantId)).orderAsc(
                SGroupInfoBeanDao.Properties.CreationTime
            ).build().unique()
    }

    /**
     * GroupName must contain keyword anywhere, so "ale" matches "Sales". An empty keyword gives
     * "%%", which matches every non-null name.
     */
    fun searchGroupsByKeyword(keyword: String, type: Int, tenantId: Int = 0): List<SGroupInfoBean> {
        // tenantId 0 is the default and means all tenants; the else branch is the same query plus
        // a TenantId equality.
        if(tenantId == 0){
            return sGroupInfoBeanDao.queryBuilder().where(SGroupInfoBeanDao.Properties.GroupName.like("%$keyword%"))
                .where(SGroupInfoBeanDao.Properties.GroupType.eq(type)).where(SGroupInfoBeanDao.Properties.GroupStatus.notEq(3))
                .where(SGroupInfoBeanDao.Properties.MemberStatus.notEq(3))
                .orderAsc(SGroupInfoBeanDao.Properties.CreationTime).build()
                .list()
        }else{
            return sGroupInfoBeanDao.queryBuilder().where(SGroupInfoBeanDao.Properties.GroupName.like("%$keyword%"))
                .where(SGroupInfoBeanDao.Properties.GroupType.eq(type)).where(SGroupInfoBeanDao.Properties.GroupStatus.notEq(3))
                .where(SGroupInfoBeanDao.Properties.MemberStatus.notEq(3))
                .where(SGroupInfoBeanDao.Properties.TenantId.eq(tenantId))
                .orderAsc(SGroupInfoBeanDao.Properties.CreationTime).build()
                .list()
        }
    }

    //获取可对讲的群组
    fun searchSpeechAbleGroup(keyword: String, tenantId: Int = 0): List<SGroupInfoBean> {
        // Keeps type 1 groups whose GroupStatus is not 0, 2 or 3. A null GroupStatus fails the SQL
        // <> comparisons, so those rows are left out too.
        if(tenantId == 0){
            return sGroupInfoBeanDao.queryBuilder().where(SGroupInfoBeanDao.Properties.GroupName.like("%$keyword%"))
                .where(SGroupInfoBeanDao.Properties.GroupType.eq(1)).where(SGroupInfoBeanDao.Properties.GroupStatus.notEq(0))
                .where(SGroupInfoBeanDao.Properties.GroupStatus.notEq(2)).where(SGroupInfoBeanDao.Properties.GroupStatus.notEq(3))
                .where(SGroupInfoBeanDao.Properties.MemberStatus.notEq(3))
                .orderAsc(SGroupInfoBeanDao.Properties.CreationTime).build()
                .list()
        }else{
            return sGroupInfoBeanDao.queryBuilder().where(SGroupInfoBeanDao.Properties.GroupName.like("%$keyword%"))
                .where(SGroupInfoBeanDao.Properties.GroupType.eq(1)).where(SGroupInfoBeanDao.Properties.GroupStatus.notEq(0))
                .where(SGroupInfoBeanDao.Properties.GroupStatus.notEq(2)).where(SGroupInfoBeanDao.Properties.GroupStatus.notEq(3))
                .where(SGroupInfoBeanDao.Properties.MemberStatus.notEq(3))
                .where(SGroupInfoBeanDao.Properties.TenantId.eq(tenantId))
                .orderAsc(SGroupInfoBeanDao.Properties.CreationTime).build()
                .list()
        }
    }

    // 按分组搜素 成员的群，  groupType==7 订阅
    fun searchSubscription(tenantId: Int = 0): List<SGroupInfoBean> {
        // Unlike the keyword searches this one has no name filter and returns every type 7 group
        // within the tenant scope.
        if(tenantId == 0){
            return sGroupInfoBeanDao.queryBuilder()
                .where(SGroupInfoBeanDao.Properties.GroupType.eq(7)).where(SGroupInfoBeanDao.Properties.GroupStatus.notEq(3))
                .where(SGroupInfoBeanDao.Properties.MemberStatus.notEq(3))
                .orderAsc(SGroupInfoBeanDao.Properties.CreationTime).build()
                .list()
        }else{
            return sGroupInfoBeanDao.queryBuilder()
                .where(SGroupInfoBeanDao.Properties.GroupType.eq(7)).where(SGroupInfoBeanDao.Properties.GroupStatus.notEq(3))
                .where(SGroupInfoBeanDao.Properties.MemberStatus.notEq(3))
                .where(SGroupInfoBeanDao.Properties.TenantId.eq(tenantId))
                .orderAsc(SGroupInfoBeanDao.Properties.CreationTime).build()
                .list()
        }
    }

    // 根据类型 搜索订阅群
    fun searchMySelfCreateSubscription(keyword: String, tenantId: Int = 0): List<SGroupInfoBean> {
        // These are the ImUserIds of every entry in userInfoMap. The list is empty when the map
        // holds no value.
        val myUserList = appViewModel.userInfoMap.value?.values?.mapNotNull { it.imUserId }.orEmpty()
        // Also requires ImUserId to be one of the ids gathered in myUserList, on top of the name,
        // type and status filters.
        if(tenantId == 0){
            return sGroupInfoBeanDao.queryBuilder().where(SGroupInfoBeanDao.Properties.GroupName.like("%$keyword%"))
                .where(SGroupInfoBeanDao.Properties.GroupType.eq(7)).where(SGroupInfoBeanDao.Properties.GroupStatus.notEq(3))
                .where(SGroupInfoBeanDao.Properties.MemberStatus.notEq(3))
                .where(SGroupInfoBeanDao.Properties.ImUserId.`in`(myUserList))
                .orderAsc(SGroupInfoBeanDao.Properties.CreationTime).build()
                .list()
        }else{
            return sGroupInfoBeanDao.queryBuilder().where(SGroupInfoBeanDao.Properties.GroupName.like("%$keyword%"))
                .where(SGroupInfoBeanDao.Properties.GroupType.eq(7)).where(SGroupInfoBeanDao.Properties.GroupStatus.notEq(3))
                .where(SGroupInfoBeanDao.Properties.MemberStatus.notEq(3))
                .where(SGroupInfoBeanDao.Properties.ImUserId.`in`(myUserList))
                .where(SGroupInfoBeanDao.Properties.TenantId.eq(tenantId))
                .orderAsc(SGroupInfoBeanDao.Properties.CreationTime).build()
                .list()
        }
    }

    // 按分组搜素 可对讲的订阅群或者我创建的
    fun searchSpeechAbleSubscription(keyword: String, tenantId: Int = 0): List<SGroupInfoBean> {
        val myUserList = appViewModel.userInfoMap.value?.values?.mapNotNull { it.imUserId }.orEmpty()
        // One LIKE condition per id, so a ManagerIds value such as "7,42" matches the id "42".
        val managerIdsLikeList =
            myUserList?.map { SGroupInfoBeanDao.Properties.ManagerIds.like("%$it%") }?.toList()
        if(tenantId == 0){
            // whereOr joins its conditions with OR and ANDs that group with the other where
            // clauses, so a row qualifies when its ImUserId is one of the ids or its ManagerIds
            // contains one. The first two arguments fill greenDAO's two required conditions, so
            // the call stays valid when managerIdsLikeList is empty.
            return sGroupInfoBeanDao.queryBuilder().where(SGroupInfoBeanDao.Properties.GroupName.like("%$keyword%"))
                .where(SGroupInfoBeanDao.Properties.GroupType.eq(7)).where(SGroupInfoBeanDao.Properties.GroupStatus.notEq(3))
                .where(SGroupInfoBeanDao.Properties.MemberStatus.notEq(3))
                .whereOr(
                    SGroupInfoBeanDao.Properties.ImUserId.`in`(myUserList), SGroupInfoBeanDao.Properties.ImUserId.`in`(myUserList),
                    *managerIdsLikeList.orEmpty().toTypedArray()
                )
                .orderAsc(SGroupInfoBeanDao.Properties.CreationTime).build()
                .list()
        }else{
            return sGroupInfoBeanDao.queryBuilder().where(SGroupInfoBeanDao.Properties.GroupName.like("%$keyword%"))
                .where(SGroupInfoBeanDao.Properties.GroupType.eq(7)).where(SGroupInfoBeanDao.Properties.GroupStatus.notEq(3))
                .where(SGroupInfoBeanDao.Properties.MemberStatus.notEq(3))
                .where(SGroupInfoBeanDao.Properties.TenantId.eq(tenantId))
                .whereOr(
                    SGroupInfoBeanDao.Properties.ImUserId.`in`(myUserList), SGroupInfoBeanDao.Properties.ImUserId.`in`(myUserList),
                    *managerIdsLikeList.orEmpty().toTypedArray()
                )
                .orderAsc(SGroupInfoBeanDao.Properties.CreationTime).build()
                .list()
        }
    }

    // 根据类型获取群列表
    fun searchGroup(type: Int, tenantId: Int = 0): List<SGroupInfoBean> {
        // between(1, 4) is inclusive, so GroupStatus 1 to 4 pass, including 3, which the keyword
        // searches exclude; 0 and null do not pass.
        if(tenantId == 0){
            return sGroupInfoBeanDao.queryBuilder()
                .where(SGroupInfoBeanDao.Properties.GroupType.eq(type))
                .where(SGroupInfoBeanDao.Properties.GroupStatus.between(1, 4))
                .where(SGroupInfoBeanDao.Properties.MemberStatus.notEq(3))
                .orderAsc(SGroupInfoBeanDao.Properties.CreationTime).list()
        }else{
            return sGroupInfoBeanDao.queryBuilder()
                .where(SGroupInfoBeanDao.Properties.GroupType.eq(type))
                .where(SGroupInfoBeanDao.Properties.GroupStatus.between(1, 4))
                .where(SGroupInfoBeanDao.Properties.MemberStatus.notEq(3))
                .where(SGroupInfoBeanDao.Properties.TenantId.eq(tenantId))
                .orderAsc(SGroupInfoBeanDao.Properties.CreationTime).list()
        }
    }

    /**
     * Type 6 counterpart of searchSpeechAbleGroup, with the same status exclusions and no tenant
     * filter.
     */
    fun searchCustomerServiceGroup(keyword: String): List<SGroupInfoBean> {
        return sGroupInfoBeanDao.queryBuilder().where(SGroupInfoBeanDao.Properties.GroupName.like("%$keyword%"))
            .where(SGroupInfoBeanDao.Properties.GroupType.eq(6)).where(SGroupInfoBeanDao.Properties.GroupStatus.notEq(0))
            .where(SGroupInfoBeanDao.Properties.GroupStatus.notEq(2)).where(SGroupInfoBeanDao.Properties.GroupStatus.notEq(3))
            .where(SGroupInfoBeanDao.Properties.MemberStatus.notEq(3))
            .orderAsc(SGroupInfoBeanDao.Properties.CreationTime).build()
            .list()
    }

    /**
     * Writes the list in slices of batchSize, each slice as one insertOrReplaceInTx transaction on
     * the write session, all inside a single runWrite call.
     */
    fun insertOrReplaceInTx(groupList: List<SGroupInfoBean>) {
        val batchSize = 500
        BaseDbController.runWrite {
            for (i in groupList.indices step batchSize) { // 按 batchSize 分批写入
                // Clamps the last slice. For 1200 groups the slices are 0-500, 500-1000 and
                // 1000-1200, and an empty list runs no iterations.
                val endIndex = (i + batchSize).coerceAtMost(groupList.size)
                val batchList = groupList.subList(i, endIndex)
                writeSGroupInfoBeanDao.insertOrReplaceInTx(batchList)
            }
        }
    }

    /**
     * Counts every row in the current user's table, whatever the tenant or status.
     */
    fun isEmpty(): Boolean {
        val countAll = sGroupInfoBeanDao.queryBuilder().count()
        return countAll == 0L
    }

    /**
     * Single-tenant form of searchAll that uses searchGroup's status rules but no type filter.
     * Here tenantId 0 matches only rows with TenantId 0 instead of dropping the filter.
     */
    fun searchAll(tenantId: Int): List<SGroupInfoBean> {
        return sGroupInfoBeanDao.queryBuilder()
            .where(SGroupInfoBeanDao.Properties.GroupStatus.between(1, 4))
            .where(SGroupInfoBeanDao.Properties.MemberStatus.notEq(3))
            .where(SGroupInfoBeanDao.Properties.TenantId.eq(tenantId))
            .orderAsc(SGroupInfoBeanDao.Properties.CreationTime).list()
    }

    /**
     * Reads and rewrites the row inside one runWrite block. When no row matches nothing is
     * written; as in searchByGroupId, more than one match makes unique() throw.
     */
    fun updateGroupName(groupId: String, tenantId: Int, newName: String) {
        BaseDbController.runWrite {
            val sGroupInfoBean: SGroupInfoBean? =
                sGroupInfoBeanDao.queryBuilder().where(SGroupInfoBeanDao.Properties.GroupId.eq(groupId))
                    .where(SGroupInfoBeanDao.Properties.TenantId.eq(tenantId))
                    .orderAsc(SGroupInfoBeanDao.Properties.CreationTime).build()
                    .unique()
            if (sGroupInfoBean != null) {
                sGroupInfoBean.groupName = newName
                sGroupInfoBeanDao.insertOrReplace(sGroupInfoBean)
            }
        }
    }

    /**
     * Returns groups of one type across all tenants, excluding rows with GroupStatus 3 or
     * MemberStatus 3.
     */
    fun getAllByGroupType(groupType: Int): List<SGroupInfoBean> {
        return sGroupInfoBeanDao.queryBuilder()
            .where(SGroupInfoBeanDao.Properties.GroupStatus.notEq(3))
            .where(SGroupInfoBeanDao.Properties.MemberStatus.notEq(3))
            .where(SGroupInfoBeanDao.Properties.GroupType.eq(groupType))
            .orderAsc(SGroupInfoBeanDao.Properties.CreationTime).build()
            .list()
    }
}

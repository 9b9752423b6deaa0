/*
 * Queries and updates group member rows in the current user's greenDAO database, with each read
 * and delete scoped to a group and the caller's tenant. The list searches share one filter,
 * MemberStatus below 3, and one sort order, CreationTimestamp then Id. They narrow that filter by
 * leaving out a given imUserId or by matching a nickname. Writes replace whole rows, and
 * removeByGroupId clears a group's members for one tenant. A single shared instance comes from
 * get().
 */
package com.android.steadywork.app.db

import android.text.TextUtils
import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBean
import com.android.steadywork.data.model.bean.group.SGroupUserInfoBeanDao

/**
 * @Description 群组成员表数据库操作。
 */
class SGroupUserDbController {

    /**
     * The !! turns a missing controller or session into a NullPointerException.
     */
    private fun getSGroupUserInfoBeanDao(): SGroupUserInfoBeanDao {
        return BaseDbController.getInstance("app_${appViewModel.getMyUserInfo()?.steadyWorkId}")?.daoSession?.sGroupUserInfoBeanDao!!
    }

    /**
     * Writes the whole list in one transaction, so either all rows land or none do.
     */
    fun insertOrReplaceInTx(list: List<SGroupUserInfoBean>) {
        getSGroupUserInfoBeanDao().insertOrReplaceInTx(list)
    }

    fun insertOrReplace(sGroupUserInfoBean: SGroupUserInfoBean) {
        getSGroupUserInfoBeanDao().insertOrReplace(sGroupUserInfoBean)
    }

    /**
     * Unlike the searches, this ignores MemberStatus, so members who have left are deleted too.
     */
    fun removeByGroupId(groupId: String, myTenantId: Int) {
        getSGroupUserInfoBeanDao().queryBuilder()
            .where(
                SGroupUserInfoBeanDao.Properties.GroupId.eq(groupId),
                SGroupUserInfoBeanDao.Properties.MyTenantId.eq(myTenantId)
            )
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    /**
     * MemberStatus below 3 keeps statuses 0, 1 and 2 and drops 3 and above. Id breaks ties: two
     * members both with timestamp 1000 and ids 5 and 7 come back as 5, then 7.
     */
    fun searchByGroupId(groupId: String, myTenantId: Int): List<SGroupUserInfoBean> {
        return getSGroupUserInfoBeanDao().queryBuilder()
            .where(
                SGroupUserInfoBeanDao.Properties.GroupId.eq(groupId),
                SGroupUserInfoBeanDao.Properties.MemberStatus.lt(3),
                SGroupUserInfoBeanDao.Properties.MyTenantId.eq(myTenantId)
            )
            .orderAsc(
                SGroupUserInfoBeanDao.Properties.CreationTimestamp,
                SGroupUserInfoBeanDao.Properties.Id
            )
            .build()
            .list()
    }

    fun searchByGroupIdAndImUserId(
        groupId: String,
        imUserId: String,
        myTenantId: Int
    ): SGroupUserInfoBean? {
        // An empty groupId or imUserId returns null without querying. Otherwise unique() returns
        // null when nothing matches and throws if the group holds two rows for the same user and
        // tenant.
        return if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(imUserId)) {
            null
        } else {
            getSGroupUserInfoBeanDao().queryBuilder()
                .where(
                    SGroupUserInfoBeanDao.Properties.GroupId.eq(groupId),
                    SGroupUserInfoBeanDao.Properties.ImUserId.eq(imUserId),
                    SGroupUserInfoBeanDao.Properties.MyTenantId.eq(myTenantId)
                )
                .build()
                .unique()
        }
    }

    fun searchByGroupIdNoLeader(
        groupId: String,
        leaderImUserId: String,
        myTenantId: Int
    ): List<SGroupUserInfoBean> {
        // Leaves out leaderImUserId. A row with a NULL ImUserId is dropped as well, because NULL
        // <> value is not true in SQL.
        return getSGroupUserInfoBeanDao().queryBuilder()
            .where(
                SGroupUserInfoBeanDao.Properties.GroupId.eq(groupId),
                SGroupUserInfoBeanDao.Properties.ImUserId.notEq(leaderImUserId),
                SGroupUserInfoBeanDao.Properties.MemberStatus.lt(3),
                SGroupUserInfoBeanDao.Properties.MyTenantId.eq(myTenantId)
            )
            .orderAsc(
                SGroupUserInfoBeanDao.Properties.CreationTimestamp,
                SGroupUserInfoBeanDao.Properties.Id
            )
            .build()
            .list()
    }

    fun searchByKeyword(
        keyword: String,
        groupId: String,
        imUserId: String,
        myTenantId: Int
    ): List<SGroupUserInfoBean>? {
        // Like the other searches, members who left (MemberStatus 3 or above) and other tenants'
        // rows are left out. Any % or _ in keyword acts as a wildcard, and an empty keyword matches
        // every non-null nickname.
        return getSGroupUserInfoBeanDao().queryBuilder()
            .where(
                SGroupUserInfoBeanDao.Properties.NickName.like("%$keyword%"),
                SGroupUserInfoBeanDao.Properties.ImUserId.notEq(imUserId),
                SGroupUserInfoBeanDao.Properties.GroupId.eq(groupId),
                SGroupUserInfoBeanDao.Properties.MemberStatus.lt(3),
                SGroupUserInfoBeanDao.Properties.MyTenantId.eq(myTenantId)
            )
            .orderAsc(
                SGroupUserInfoBeanDao.Properties.CreationTimestamp,
                SGroupUserInfoBeanDao.Properties.Id
            )
            .build()
            .list()
    }

    /**
     * get() holds the companion's lock, so the lazy creation in getInstance runs only once, even
     * when first calls arrive concurrently.
     */
    companion object {
        private var instance: SGroupUserDbController? = null

        private fun getInstance(): SGroupUserDbController? {
            if (instance == null) {
                instance = SGroupUserDbController()
            }
            return instance
        }

        @Synchronized
        fun get(): SGroupUserDbController {
            return getInstance()!!
        }
    }
}

/*
 * Reads and writes friend request rows in a greenDAO table that lives in a database chosen by the
 * signed-in user's steadyWorkId. Each method fetches the DAO again through
 * getFriendRequestBeanDao, so every call uses whichever user is current at that moment. Queries
 * split rows by Status against the Friend type, or fetch them by FriendRequestId or by imUserId
 * and tenant. Deletes run as bulk SQL DELETE statements. One shared instance is handed out by
 * get().
 */
package com.android.steadywork.app.db

import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.friend.FriendRequestBean
import com.android.steadywork.data.model.bean.friend.FriendRequestBeanDao
import com.android.steadywork.data.model.bean.friend.FriendRequestBeanDao.Properties
import com.android.steadywork.data.model.enums.FriendRequestStatusType
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * @Description 好友申请数据库表操作控制类。
 */
class FriendApplicationDbController {

    /**
     * Looks up the database keyed "app_" plus the steadyWorkId. The !! makes a null anywhere in
     * the chain, whether the controller or its session, throw NullPointerException instead of
     * returning.
     */
    private fun getFriendRequestBeanDao(): FriendRequestBeanDao {
        return BaseDbController.getInstance("app_${appViewModel.getMyUserInfo()?.steadyWorkId}")?.daoSession?.friendRequestBeanDao!!
    }

    fun insertOrReplace(friendRequestBean: FriendRequestBean) {
        getFriendRequestBeanDao().insertOrReplace(friendRequestBean)
    }

    fun insertOrReplaceInTx(list: List<FriendRequestBean>) {
        getFriendRequestBeanDao().insertOrReplaceInTx(list)
    }

    /**
     * Deletes with a single SQL DELETE and leaves any entities the session has already cached
     * attached, as the other remove methods also do.
     */
    fun remove(friendRequestId: Long) {
        getFriendRequestBeanDao().queryBuilder()
            .where(Properties.FriendRequestId.eq(friendRequestId))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    fun removeAll() {
        getFriendRequestBeanDao().queryBuilder()
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    fun removeWithFriendRequestIds(friendRequestIds: List<Long>) {
        getFriendRequestBeanDao().queryBuilder()
            .where(Properties.FriendRequestId.`in`(friendRequestIds))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    /**
     * unique() gives null when nothing matches; limit(1) keeps only the newest request for the
     * imUserId and tenant.
     */
    fun search(imUserId: String, myTenantId: Int): FriendRequestBean? {
        return getFriendRequestBeanDao().queryBuilder()
            .where(Properties.ImUserId.eq(imUserId), Properties.MyTenantId.eq(myTenantId))
            .orderDesc(Properties.FriendRequestId)
            .limit(1)
            .build()
            .unique()
    }

    /**
     * Matches Status equal to the Friend type, while searchNoAgree takes the rest. A row whose
     * Status is NULL matches neither, because SQL comparisons with NULL are never true.
     */
    fun searchAgree(): List<FriendRequestBean> {
        return getFriendRequestBeanDao().queryBuilder()
            .where(Properties.Status.eq(FriendRequestStatusType.Friend.type))
            .build()
            .list()
    }

    fun searchAll(): List<FriendRequestBean> {
        return getFriendRequestBeanDao().queryBuilder()
            .orderDesc(Properties.FriendRequestId)
            .build()
            .list()
    }

    /**
     * Same query as searchAll, run inside withContext on the context from Dispatchers.IO, suspending the
     * caller until it ends.
     */
    suspend fun searchAllAsync(): List<FriendRequestBean> =
        withContext(Dispatchers.IO) {
            searchAll()
        }

    /**
     * unique() returns null when nothing matches and throws if more than one row shares the id.
     */
    fun searchByRequestId(friendRequestId: Long): FriendRequestBean? {
        return getFriendRequestBeanDao().queryBuilder()
            .where(Properties.FriendRequestId.eq(friendRequestId))
            .build()
            .unique()
    }

    fun searchNoAgree(): List<FriendRequestBean> {
        return getFriendRequestBeanDao().queryBuilder()
            .where(Properties.Status.notEq(FriendRequestStatusType.Friend.type))
            .build()
            .list()
    }

    /**
     * get() is synchronized on the companion, so concurrent first calls create just one instance;
     * getInstance has no lock of its own.
     */
    companion object {
        private var instance: FriendApplicationDbController? = null

        private fun getInstance(): FriendApplicationDbController? {
            if (instance == null) {
                instance = FriendApplicationDbController()
            }
            return instance
        }

        @Synchronized
        fun get(): FriendApplicationDbController {
            return getInstance()!!
        }
    }
}

/*
 * Stores SubItemNode rows, each pairing an ExternalContactId with a GroupId, in the current user's
 * database. The DAO is resolved on each access from the user's steadyWorkId. Writes call the DAO
 * directly, and reads return either every row or one group's rows, with no ordering applied.
 */
package com.android.steadywork.app.db

import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.friend.SubItemNode
import com.android.steadywork.data.model.bean.friend.SubItemNodeDao

class ExternalFriendSubItemDbController {

    companion object {
        private var instance: ExternalFriendSubItemDbController? = null
            get() {
                if (field == null) {
                    field = ExternalFriendSubItemDbController()
                }
                return field
            }

        @Synchronized
        fun get() = instance!!
    }

    private val subItemNodeDao: SubItemNodeDao
        get() {
            // The !! throws when no database session is available for the current user.
            return BaseDbController.getInstance("app_${appViewModel.getMyUserInfo()?.steadyWorkId}")
                ?.daoSession!!.getSubItemNodeDao()
        }

    fun deleteAll() {
        subItemNodeDao.queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities()
    }

    /**
     * Deletes only rows of the given group whose ExternalContactId is listed. Example: group 2
     * with [7, 9] removes those two contacts from group 2 and keeps them in other groups.
     */
    fun deleteInTx(externalGroupId: Int, externalContactIds: MutableList<Int>) {
        subItemNodeDao.queryBuilder().where(
            SubItemNodeDao.Properties.GroupId.eq(externalGroupId),
            SubItemNodeDao.Properties.ExternalContactId.`in`(externalContactIds)
        ).buildDelete().executeDeleteWithoutDetachingEntities()
    }

    fun insertOrReplace(subItemNode: SubItemNode) {
        subItemNodeDao.insertOrReplace(subItemNode)
    }

    fun insertOrReplaceInTx(list: List<SubItemNode>) {
        subItemNodeDao.insertOrReplaceInTx(list)
    }

    fun searchAll(): MutableList<SubItemNode> {
        return subItemNodeDao.queryBuilder().list()
    }

    fun searchByGroupId(externalGroupId: Int): MutableList<SubItemNode> {
        return subItemNodeDao.queryBuilder().where(
            SubItemNodeDao.Properties.GroupId.eq(externalGroupId)
        ).list()
    }
}

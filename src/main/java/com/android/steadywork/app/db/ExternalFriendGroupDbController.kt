/*
 * Stores the external-friend group list as GroupItemNode rows in the current user's database. The
 * DAO is resolved on each access from the name built from steadyWorkId. Unlike the delete-list
 * controller, these writes call the DAO directly rather than through BaseDbController.runWrite.
 * Reads come back ordered by Sort, and maxSort reports the largest stored sort value.
 */
package com.android.steadywork.app.db

import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.friend.GroupItemNode
import com.android.steadywork.data.model.bean.friend.GroupItemNodeDao

class ExternalFriendGroupDbController {

    companion object {
        private var instance: ExternalFriendGroupDbController? = null
            get() {
                if (field == null) {
                    field = ExternalFriendGroupDbController()
                }
                return field
            }

        @Synchronized
        fun get() = instance!!
    }

    private val groupItemNodeDao: GroupItemNodeDao
        get() {
            return BaseDbController.getInstance("app_${appViewModel.getMyUserInfo()?.steadyWorkId}")
                ?.daoSession!!.getGroupItemNodeDao()
        }

    /**
     * Reads MAX(sort) with raw SQL on the GROUP_ITEM_NODE table. Any exception is printed and 0 is
     * returned. The result also stays 0 when the cursor has no first row.
     */
    val maxSort: Int
        get() {
            var sort = 0
            try {
                val cursor = groupItemNodeDao.database.rawQuery(
                    "SELECT MAX(sort) " +  //要查询的字段
                        "FROM GROUP_ITEM_NODE",  //表名
                    null
                )
                if (cursor.moveToFirst()) {
                    sort = cursor.getInt(0)
                }
                cursor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return sort
        }

    fun insertOrReplace(groupItemNode: GroupItemNode) {
        groupItemNodeDao.insertOrReplace(groupItemNode)
    }

    fun insertOrReplaceInTx(list: List<GroupItemNode>) {
        groupItemNodeDao.insertOrReplaceInTx(list)
    }

    fun removeAll() {
        groupItemNodeDao.queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities()
    }

    /**
     * Removes every group row whose GroupId equals the given id and leaves rows of other groups.
     */
    fun removeGroupId(externalGroupId: Int) {
        groupItemNodeDao.queryBuilder()
            .where(GroupItemNodeDao.Properties.GroupId.eq(externalGroupId))
            .buildDelete().executeDeleteWithoutDetachingEntities()
    }

    fun searchAll(): MutableList<GroupItemNode> {
        // Ascending Sort order, so the row holding maxSort comes last.
        return groupItemNodeDao.queryBuilder().orderAsc(GroupItemNodeDao.Properties.Sort).list()
    }
}

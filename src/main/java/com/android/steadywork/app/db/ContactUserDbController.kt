/*
 * Stores and searches contact users in the current user's greenDAO database. Every query or write
 * first resolves the DAO from the database named after the logged-in user's steadyWorkId. Deletes
 * and inserts are wrapped in BaseDbController.runWrite, so they run on the shared write thread and
 * block the caller until they finish. Searches run directly on the calling thread. Keyword search
 * also leaves out anyone whose imUserId appears in appViewModel.userInfoMap.
 */
package com.android.steadywork.app.db

import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.ContactUserBeanDao

class ContactUserDbController {
    /**
     * Resolved anew on each call rather than cached, so after closeConnection the next call
     * reopens through getInstance.
     */
    private fun getContactUserBeanDao(): ContactUserBeanDao {
        val userInfo = appViewModel.getMyUserInfo()
        val dbController = BaseDbController.getInstance("app_" + userInfo?.steadyWorkId)
        return dbController?.daoSession!!.contactUserBeanDao
    }

    fun delete(userId: Long) {
        // The DAO lookup happens inside the block, so it too runs on the write thread; delete
        // returns only after the rows are gone.
        BaseDbController.runWrite {
            getContactUserBeanDao().queryBuilder()
                .where(ContactUserBeanDao.Properties.UserId.eq(userId)).buildDelete().executeDeleteWithoutDetachingEntities()
        }
    }

    fun insertOrReplace(contactUserBean: ContactUserBean) {
        // Replaces any existing row with the same key; the caller blocks until the write thread
        // finishes.
        BaseDbController.runWrite { getContactUserBeanDao().insertOrReplace(contactUserBean) }
    }

    fun insertOrReplaceInTx(list: List<ContactUserBean>) {
        BaseDbController.runWrite { getContactUserBeanDao().insertOrReplaceInTx(list) }
    }

    fun removeAll() {
        // A delete with no where clause removes every contact row.
        BaseDbController.runWrite { getContactUserBeanDao().queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities() }
    }

    fun removeWithIMUserId(imUserId: String) {
        BaseDbController.runWrite {
            getContactUserBeanDao().queryBuilder()
                .where(ContactUserBeanDao.Properties.ImUserId.eq(imUserId)).buildDelete().executeDeleteWithoutDetachingEntities()
        }
    }

    /**
     * Matches rows whose MyTenantId is any id in tenantIds.
     */
    fun searchAll(tenantIds: Set<Int>): List<ContactUserBean> {
        val contactUserBeanDao = getContactUserBeanDao()
        val query = contactUserBeanDao.queryBuilder().where(ContactUserBeanDao.Properties.MyTenantId.`in`(tenantIds)).build()
        return query.list()
    }

    fun searchByImUserId(imUserId: String): List<ContactUserBean> {
        val contactUserBeanDao = getContactUserBeanDao()
        val query = contactUserBeanDao.queryBuilder().where(ContactUserBeanDao.Properties.ImUserId.eq(imUserId)).build()
        return query.list()
    }

    /**
     * Matches the keyword anywhere in NickName or UserAlias with SQL LIKE. For example, "an"
     * matches nickname "Dan" or alias "Anna", since SQLite's LIKE ignores ASCII case. A tenantId
     * of 0 applies no tenant filter.
     */
    fun searchByKeyword(
        keyword: String,
        isAccurate: Boolean,
        tenantId: Int = 0
    ): List<ContactUserBean> {
        val contactUserBeanDao = getContactUserBeanDao()
        // Empty when userInfoMap holds no value; null entries and ids are left out.
        val setImUserIds = appViewModel.userInfoMap.value?.values?.mapNotNull { userInfo ->
            userInfo?.imUserId
        }.orEmpty()
        if (isAccurate) {
            if (tenantId == 0) {
                // whereOr and the following where are ANDed: (NickName LIKE or UserAlias LIKE) and
                // ImUserId not in setImUserIds.
                val query = contactUserBeanDao.queryBuilder().whereOr(
                    ContactUserBeanDao.Properties.NickName.like("%$keyword%"),
                    ContactUserBeanDao.Properties.UserAlias.like("%$keyword%")
                ).where(ContactUserBeanDao.Properties.ImUserId.notIn(setImUserIds)).build()
                return query.list()
            } else {
                // Adds MyTenantId = tenantId as a further AND condition; for example, tenantId 5
                // with keyword "an" returns only tenant-5 contacts whose name or alias contains
                // "an".
                val query = contactUserBeanDao.queryBuilder().whereOr(
                    ContactUserBeanDao.Properties.NickName.like("%$keyword%"),
                    ContactUserBeanDao.Properties.UserAlias.like("%$keyword%")
                ).where(ContactUserBeanDao.Properties.ImUserId.notIn(setImUserIds),
                    ContactUserBeanDao.Properties.MyTenantId.eq(tenantId)).build()
                return query.list()
            }
        } else {
            if (tenantId == 0) {
                val query = contactUserBeanDao.queryBuilder().whereOr(
                    ContactUserBeanDao.Properties.NickName.like("%$keyword%"),
                    ContactUserBeanDao.Properties.UserAlias.like("%$keyword%")
                ).where(ContactUserBeanDao.Properties.ImUserId.notIn(setImUserIds)).build()
                return query.list()
            } else {
                val query = contactUserBeanDao.queryBuilder().whereOr(
                    ContactUserBeanDao.Properties.NickName.like("%$keyword%"),
                    ContactUserBeanDao.Properties.UserAlias.like("%$keyword%")
                ).where(ContactUserBeanDao.Properties.ImUserId.notIn(setImUserIds),
                    ContactUserBeanDao.Properties.MyTenantId.eq(tenantId)).build()
                return query.list()
            }
        }
    }

    fun searchByUserId(userId: Long): List<ContactUserBean> {
        val contactUserBeanDao = getContactUserBeanDao()
        val query = contactUserBeanDao.queryBuilder().where(ContactUserBeanDao.Properties.UserId.eq(userId)).build()
        return query.list()
    }

    /**
     * Unlike searchAll(Set), this overload filters on TenantId rather than MyTenantId.
     */
    fun searchAll(tenantId: Int): List<ContactUserBean> {
        val contactUserBeanDao = getContactUserBeanDao()
        val query = contactUserBeanDao.queryBuilder().where(ContactUserBeanDao.Properties.TenantId.eq(tenantId)).build()
        return query.list()
    }

    companion object {
        private var instance: ContactUserDbController? = null

        @Synchronized
        fun get(): ContactUserDbController {
            if (instance == null) {
                instance = ContactUserDbController()
            }
            return instance!!
        }
    }
}

/*
 * Stores and queries the signed-in user's external contacts in a greenDAO table, converting
 * between ContactUserBean and ExternalFriendBean by serializing one to JSON and parsing it as the
 * other. A single lazily created instance is reached through get(), and every method resolves the
 * Dao anew from the current user's database, so calls made after a user switch use that user's
 * database. Writes run inside BaseDbController.runWrite, while reads query the Dao directly and
 * turn the resulting rows back into ContactUserBean lists.
 */
package com.android.steadywork.app.db

import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.ExternalFriendBean
import com.android.steadywork.data.model.bean.contact.ExternalFriendBeanDao
import com.android.steadywork.app.util.JsonUtil
import com.google.gson.reflect.TypeToken

class ExternalFriendDbController {
    // Dao of the database belonging to the currently signed-in user
    private val externalFriendBeanDao: ExternalFriendBeanDao
        get() {
            // The database name is "app_" followed by this id, and the !! on daoSession means a
            // null controller from getInstance ends in a NullPointerException on any Dao access.
            val userId = appViewModel.getMyUserInfo()?.steadyWorkId
            return BaseDbController.getInstance("app_$userId")?.daoSession!!.externalFriendBeanDao
        }

    companion object {
        private var instance: ExternalFriendDbController? = null

        private fun getInstance(): ExternalFriendDbController? {
            if (instance == null) {
                instance = ExternalFriendDbController()
            }
            return instance
        }

        /**
         * Only get() reaches getInstance, and it is synchronized, so concurrent first calls create
         * one instance between them.
         */
        @Synchronized
        fun get(): ExternalFriendDbController = getInstance()!!
    }

    fun delete(list: List<ContactUserBean>) {
        // An empty list returns here, before any conversion or write is made.
        if (list.isEmpty()) return
        // Contact beans are converted to friend beans through their JSON form
        val lst = JsonUtil.fromJson<MutableList<ExternalFriendBean>>(
            JsonUtil.toJson(list),
            object : TypeToken<MutableList<ExternalFriendBean>>() {}.type
        )
        val imUserIdList = mutableListOf<String>()
        // Only the IM user ids are kept, so contacts [{imUserId "a"}, {imUserId "b"}] become ["a",
        // "b"] for the IN clause below.
        lst.forEach { imUserIdList.add(it.imUserId) }
        BaseDbController.runWrite {
            // The match ignores MyTenantId, so a contact stored under several tenants is deleted
            // from all of them; greenDAO's executeDeleteWithoutDetachingEntities deletes in SQL
            // and leaves any already loaded entities in the session cache.
            externalFriendBeanDao.queryBuilder()
                .where(ExternalFriendBeanDao.Properties.ImUserId.`in`(imUserIdList))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()
        }

    }

    fun insertOrReplace(contactUserBean: ContactUserBean) {
        val friendBean = JsonUtil.fromJson<ExternalFriendBean>(
            JsonUtil.toJson(contactUserBean),
            ExternalFriendBean::class.java
        )
        BaseDbController.runWrite {
            // greenDAO's insertOrReplace overwrites an existing row that has the same primary key
            // instead of adding a second one.
            externalFriendBeanDao.insertOrReplace(friendBean)
        }
    }

    fun insertOrReplaceInTx(list: List<ContactUserBean>) {
        val lst = JsonUtil.fromJson<MutableList<ExternalFriendBean>>(
            JsonUtil.toJson(list),
            object : TypeToken<MutableList<ExternalFriendBean>>() {}.type
        )
        BaseDbController.runWrite {
            // The whole list is written in one greenDAO transaction rather than one statement per
            // contact.
            externalFriendBeanDao.insertOrReplaceInTx(lst)
        }
    }

    fun removeAll() {
        BaseDbController.runWrite {
            // No where clause is given, so every row in this user's table is deleted, across all
            // tenants.
            externalFriendBeanDao.queryBuilder()
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()
        }
    }

    fun removeWithIMUserId(imUserId: String, tenantId: Int) {
        BaseDbController.runWrite {
            // greenDAO joins several where conditions with AND, so only the row for this IM user
            // under this tenant is deleted.
            externalFriendBeanDao.queryBuilder()
                .where(
                    ExternalFriendBeanDao.Properties.ImUserId.eq(imUserId),
                    ExternalFriendBeanDao.Properties.MyTenantId.eq(tenantId)
                )
                .buildDelete()
                .executeDeleteWithoutDetachingEntities()
        }

    }

    fun searchAll(tenantId: Int): MutableList<ContactUserBean> {
        // Rows for one tenant are serialized and parsed as ContactUserBean, so only fields whose
        // JSON names the two classes share carry over.
        return JsonUtil.fromJson(
            JsonUtil.toJson(
                externalFriendBeanDao.queryBuilder()
                    .where(ExternalFriendBeanDao.Properties.MyTenantId.eq(tenantId))
                    .build().list()
            ),
            object : TypeToken<MutableList<ContactUserBean>>() {}.type
        )
    }

    fun searchAll(tenantIds: Set<Int>): MutableList<ContactUserBean> {
        return JsonUtil.fromJson(
            JsonUtil.toJson(
                externalFriendBeanDao.queryBuilder()
                    .where(ExternalFriendBeanDao.Properties.MyTenantId.`in`(tenantIds))
                    .build().list()
            ),
            object : TypeToken<MutableList<ContactUserBean>>() {}.type
        )
    }

    fun searchByImUserId(imUserId: String, tenantId: Int = 0): MutableList<ContactUserBean> {
        return JsonUtil.fromJson(
            JsonUtil.toJson(
                externalFriendBeanDao.queryBuilder()
                    .where(ExternalFriendBeanDao.Properties.ImUserId.eq(imUserId))
                    .apply { if (tenantId != 0) where(ExternalFriendBeanDao.Properties.MyTenantId.eq(tenantId)) }
                    .build().list()
            ),
            object : TypeToken<MutableList<ContactUserBean>>() {}.type
        )
    }

    fun searchByKeyword(keyword: String, isFriendOnly: Boolean, tenantId: Int = 0): MutableList<ContactUserBean> {
        return JsonUtil.fromJson(
            JsonUtil.toJson(
                if (isFriendOnly) {
                    if (tenantId == 0) {
                        // The nickname-or-alias OR group is ANDed with IsFriend, so keyword "an"
                        // matches nickname "Dan" or alias "Anna" only where IsFriend is true.
                        externalFriendBeanDao.queryBuilder()
                            .whereOr(
                                ExternalFriendBeanDao.Properties.NickName.like("%$keyword%"),
                                ExternalFriendBeanDao.Properties.UserAlias.like("%$keyword%")
                            )
                            .where(
                                ExternalFriendBeanDao.Properties.IsFriend.eq(true)
                            )
                            .build().list()
                    }
                    else {
                        externalFriendBeanDao.queryBuilder()
                            .whereOr(
                                ExternalFriendBeanDao.Properties.NickName.like("%$keyword%"),
                                ExternalFriendBeanDao.Properties.UserAlias.like("%$keyword%")
                            )
                            .where(
                                ExternalFriendBeanDao.Properties.MyTenantId.eq(tenantId)
                            )
                            .where(
                                ExternalFriendBeanDao.Properties.IsFriend.eq(true)
                            )
                            .build().list()
                    }
                }
                else {
                    // Keyword and tenant are the only filters on this branch, and an empty keyword
                    // gives the pattern "%%", which matches any non-null nickname or alias.
                    if (tenantId == 0) {
                        externalFriendBeanDao.queryBuilder()
                            .whereOr(
                                ExternalFriendBeanDao.Properties.NickName.like("%$keyword%"),
                                ExternalFriendBeanDao.Properties.UserAlias.like("%$keyword%")
                            )
                            .build().list()
                    }
                    else {
                        externalFriendBeanDao.queryBuilder()
                            .whereOr(
                                ExternalFriendBeanDao.Properties.NickName.like("%$keyword%"),
                                ExternalFriendBeanDao.Properties.UserAlias.like("%$keyword%")
                            )
                            .where(
                                ExternalFriendBeanDao.Properties.MyTenantId.eq(tenantId)
                            )
                            .build().list()
                    }
                }
            ),
            object : TypeToken<MutableList<ContactUserBean>>() {}.type
        )
    }
}

/*
 * Keeps a per-user table of ExternalFriendDeleteBean rows and hands them back as ContactUserBean
 * lists. Each call resolves the DAO again from the database named after the current user's
 * steadyWorkId. Because of this, calls made after a user switch reach that user's database. Beans
 * cross between the two types by a JSON round trip through JsonUtil. Writes go through
 * BaseDbController.runWrite, and reads query the DAO directly.
 */
package com.android.steadywork.app.db

import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.contact.ContactUserBean
import com.android.steadywork.data.model.bean.contact.ExternalFriendDeleteBean
import com.android.steadywork.data.model.bean.contact.ExternalFriendDeleteBeanDao

import com.android.steadywork.app.util.JsonUtil

import com.google.gson.reflect.TypeToken

class ExternalFriendDeleteDbController {

    companion object {
        private var instance: ExternalFriendDeleteDbController? = null
            get() {
                if (field == null) {
                    field = ExternalFriendDeleteDbController()
                }
                return field
            }

        /**
         * The lazy null check in the instance getter is reached only through this synchronized
         * call, so two threads cannot create two controllers. The !! holds because the getter
         * never yields null.
         */
        @Synchronized
        fun get() = instance!!
    }

    /**
     * Resolved on every access, not cached. If getMyUserInfo() returns null, the template yields
     * the name "app_null". The !! throws when no instance or session is found.
     */
    private val externalFriendDeleteBeanDao: ExternalFriendDeleteBeanDao
        get() {
            return BaseDbController.getInstance("app_${appViewModel.getMyUserInfo()?.steadyWorkId}")
                ?.daoSession!!.getExternalFriendDeleteBeanDao()
        }

    fun delete(list: List<ContactUserBean>) {
        // Returns before any conversion or database work when there is nothing to delete.
        if (list.isEmpty()) return
        val friendUserList: MutableList<ExternalFriendDeleteBean> = JsonUtil.fromJson(
            JsonUtil.toJson(list),
            object : TypeToken<List<ExternalFriendDeleteBean?>?>() {}.type
        )
        // Rows are matched on imUserId alone, across every tenant. A bean with imUserId "a"
        // removes all rows for "a", whatever their MyTenantId.
        val keys = friendUserList.map { it.imUserId }
        BaseDbController.runWrite {
            // The SQL delete bypasses greenDAO's identity scope, so entity objects already loaded
            // in the session stay cached.
            externalFriendDeleteBeanDao.queryBuilder()
                .where(ExternalFriendDeleteBeanDao.Properties.ImUserId.`in`(keys))
                .buildDelete().executeDeleteWithoutDetachingEntities()
        }
    }

    fun insertOrReplace(contactUserBean: ContactUserBean) {
        val entity = JsonUtil.fromJson(
            JsonUtil.toJson(contactUserBean), ExternalFriendDeleteBean::class.java
        )
        // Replaces any stored row with the same primary key; otherwise inserts.
        BaseDbController.runWrite { externalFriendDeleteBeanDao.insertOrReplace(entity) }
    }

    fun insertOrReplaceInTx(list: List<ContactUserBean>) {
        val friendUserList: MutableList<ExternalFriendDeleteBean> = JsonUtil.fromJson(
            JsonUtil.toJson(list),
            object : TypeToken<List<ExternalFriendDeleteBean?>?>() {}.type
        )
        // greenDAO writes the whole list in one transaction.
        BaseDbController.runWrite { externalFriendDeleteBeanDao.insertOrReplaceInTx(friendUserList) }
    }

    fun removeAll() {
        BaseDbController.runWrite {
            externalFriendDeleteBeanDao.queryBuilder()
                .buildDelete().executeDeleteWithoutDetachingEntities()
        }
    }

    /**
     * Both conditions must hold, so the same imUserId stored under another tenant is kept.
     */
    fun removeWithIMUserId(imUserId: String, myTenantId: Int) {
        BaseDbController.runWrite {
            externalFriendDeleteBeanDao.queryBuilder()
                .where(
                    ExternalFriendDeleteBeanDao.Properties.ImUserId.eq(imUserId),
                    ExternalFriendDeleteBeanDao.Properties.MyTenantId.eq(myTenantId)
                )
                .buildDelete().executeDeleteWithoutDetachingEntities()
        }
    }

    /**
     * Example: {3, 5} returns rows whose MyTenantId is 3 or 5. An overload below takes a single
     * tenant.
     */
    fun searchAll(myTenantIds: Set<Int>): MutableList<ContactUserBean> {
        val data = externalFriendDeleteBeanDao.queryBuilder()
            .where(ExternalFriendDeleteBeanDao.Properties.MyTenantId.`in`(myTenantIds))
            .list()
        // The rows are serialised and parsed as ContactUserBean, so only fields whose names match
        // in both types are filled.
        return JsonUtil.fromJson(JsonUtil.toJson(data),
            object : TypeToken<MutableList<ContactUserBean?>?>() {}.type)
    }

    fun searchByImUserId(
        imUserId: String,
        myTenantId: Int = 0
    ): MutableList<ContactUserBean> {
        // Returns the stored rows with this imUserId, within myTenantId unless it is 0, converted
        // to ContactUserBean.
        val data = externalFriendDeleteBeanDao.queryBuilder()
            .where(
                ExternalFriendDeleteBeanDao.Properties.ImUserId.eq(imUserId)
            )
            .apply { if (myTenantId != 0) where(ExternalFriendDeleteBeanDao.Properties.MyTenantId.eq(myTenantId)) }
            .list()
        return JsonUtil.fromJson(JsonUtil.toJson(data),
            object : TypeToken<MutableList<ContactUserBean?>?>() {}.type)
    }

    fun searchByKeyword(
        keyword: String,
        containsExternalCusID: Boolean,
        myTenantId: Int = 0
    ): MutableList<ContactUserBean> {
        // Each branch matches rows whose NickName or UserAlias contains the keyword. A non-zero
        // myTenantId adds that tenant as an AND condition. Example: keyword "an" with tenant 4
        // gives (NickName LIKE '%an%' OR UserAlias LIKE '%an%') AND MyTenantId = 4. A % or _ typed
        // in the keyword acts as a LIKE wildcard.
        val data = if (containsExternalCusID) {
            if (myTenantId == 0) {
                externalFriendDeleteBeanDao.queryBuilder()
                    .whereOr(
                        ExternalFriendDeleteBeanDao.Properties.NickName.like("%$keyword%"),
                        ExternalFriendDeleteBeanDao.Properties.UserAlias.like("%$keyword%")
                    ).list()
            } else {
                externalFriendDeleteBeanDao.queryBuilder()
                    .whereOr(
                        ExternalFriendDeleteBeanDao.Properties.NickName.like("%$keyword%"),
                        ExternalFriendDeleteBeanDao.Properties.UserAlias.like("%$keyword%")
                    )
                    .where(ExternalFriendDeleteBeanDao.Properties.MyTenantId.eq(myTenantId)).list()
            }
        } else {
            if (myTenantId == 0) {
                externalFriendDeleteBeanDao.queryBuilder()
                    .whereOr(
                        ExternalFriendDeleteBeanDao.Properties.NickName.like("%$keyword%"),
                        ExternalFriendDeleteBeanDao.Properties.UserAlias.like("%$keyword%")
                    ).list()
            } else {
                externalFriendDeleteBeanDao.queryBuilder()
                    .whereOr(
                        ExternalFriendDeleteBeanDao.Properties.NickName.like("%$keyword%"),
                        ExternalFriendDeleteBeanDao.Properties.UserAlias.like("%$keyword%")
                    )
                    .where(ExternalFriendDeleteBeanDao.Properties.MyTenantId.eq(myTenantId)).list()
            }
        }
        return JsonUtil.fromJson(JsonUtil.toJson(data),
            object : TypeToken<MutableList<ContactUserBean?>?>() {}.type)
    }

    /**
     * Single-tenant form of the Set overload. Here 0 is matched literally, unlike the search
     * methods, where 0 means any tenant.
     */
    fun searchAll(myTenantId: Int): MutableList<ContactUserBean> {
        val data = externalFriendDeleteBeanDao.queryBuilder()
            .where(ExternalFriendDeleteBeanDao.Properties.MyTenantId.eq(myTenantId)).list()
        return JsonUtil.fromJson(JsonUtil.toJson(data),
            object : TypeToken<MutableList<ContactUserBean?>?>() {}.type)
    }
}

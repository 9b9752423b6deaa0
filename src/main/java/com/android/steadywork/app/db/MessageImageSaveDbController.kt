/*
 * Records which message images have been saved, keyed by group, message, tenant and URL, in the
 * current user's database. insertOrReplace writes a row built from the four values and isSaved
 * counts rows matching all four. The same four values must therefore be passed to both for a
 * lookup to hit.
 */
package com.android.steadywork.app.db

import com.android.steadywork.app.appViewModel
import com.android.steadywork.data.model.bean.message.MessageImageSaveBean
import com.android.steadywork.data.model.bean.message.MessageImageSaveBeanDao
import com.android.steadywork.data.model.bean.message.MessageImageSaveBeanDao.Properties

/**
 * @Description 消息图片是否保存表。
 */
class MessageImageSaveDbController {

    /**
     * Same per-user database lookup as the other controllers; a null anywhere in the chain throws
     * NullPointerException.
     */
    private fun getMessageImageSaveBeanDao(): MessageImageSaveBeanDao {
        return BaseDbController.getInstance("app_${appViewModel.getMyUserInfo()?.steadyWorkId}")?.daoSession?.messageImageSaveBeanDao!!
    }

    fun insertOrReplace(
        groupId: String,
        messageId: String,
        tenantId: Int,
        url: String
    ) {
        getMessageImageSaveBeanDao().insertOrReplace(
            MessageImageSaveBean(
                groupId,
                messageId,
                tenantId,
                url
            )
        )
    }

    fun isSaved(
        groupId: String,
        messageId: String,
        tenantId: Int,
        url: String
    ): Boolean {
        // Returns true for one or more matches, so duplicate rows still read as saved. A row that
        // differs in any one field, such as the same URL in another group, does not count.
        return getMessageImageSaveBeanDao().queryBuilder()
            .where(
                Properties.GroupId.eq(groupId),
                Properties.MessageId.eq(messageId),
                Properties.TenantId.eq(tenantId),
                Properties.Url.eq(url)
            )
            .count() > 0
    }

    companion object {
        private var instance: MessageImageSaveDbController? = null

        private fun getInstance(): MessageImageSaveDbController? {
            if (instance == null) {
                instance = MessageImageSaveDbController()
            }
            return instance
        }

        @Synchronized
        fun get(): MessageImageSaveDbController {
            return getInstance()!!
        }
    }
}

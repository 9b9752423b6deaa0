/*
 * Keeps the folder list of each email account in the current user's greenDAO database. Access goes
 * through one shared instance and a DAO resolved from the signed-in user's id on each access.
 * Folders are matched by account id together with Path or BoxType. Saving a batch replaces an
 * account's whole folder set. Each folder row also carries per-message entries, which the count
 * method reads instead of the message table.
 */
package com.android.steadywork.app.db

import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.data.model.bean.email.EmailFolderBean
import com.android.steadywork.data.model.bean.email.EmailFolderBeanDao

class EmailFolderDbController {

    companion object {

        private var instance: EmailFolderDbController? = null

        private fun getInstance(): EmailFolderDbController {
            if (instance == null) {
                instance = EmailFolderDbController()
            }
            return instance!!
        }

        @Synchronized
        fun get(): EmailFolderDbController {
            return getInstance()
        }
    }


    private val emailFolderBeanDao: EmailFolderBeanDao
        get() = BaseDbController.getInstance("app_${getAppViewModel().getMyUserInfo()?.steadyWorkId}")?.daoSession!!.emailFolderBeanDao

    /**
     * 获取指定账号id指定文件夹的文件信息
     */
    fun getEmailFolder(accountId: Long, folderName: String): EmailFolderBean? {
        // list().firstOrNull() tolerates duplicate rows and returns the first one. Errors are
        // printed and give null.
        return try {
            emailFolderBeanDao.queryBuilder()
                .where(
                    EmailFolderBeanDao.Properties.AccountId.eq(accountId),
                    EmailFolderBeanDao.Properties.Path.eq(folderName)
                ).list().firstOrNull()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 获取指定账号id的文件夹列表
     */
    fun getEmailFolderById(accountId: Long): List<EmailFolderBean>? {
        return emailFolderBeanDao.queryBuilder().where(
                EmailFolderBeanDao.Properties.AccountId.eq(accountId)
            ).list()
    }

    /**
     * 获取指定账号id指定文件夹类型的文件信息
     */
    fun getEmailFolderByBoxType(accountId: Long, boxType: Int): EmailFolderBean? {
        // unique() throws when two folders of the account share a box type. That error is caught
        // and returns null, the same as no match.
        return try {
            emailFolderBeanDao.queryBuilder()
                .where(
                    EmailFolderBeanDao.Properties.AccountId.eq(accountId),
                    EmailFolderBeanDao.Properties.BoxType.eq(boxType)
                ).unique()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun saveEmailFolder(emailFolderBean: EmailFolderBean?): Long {
        return if (emailFolderBean != null) {
            // Writes or replaces the folder and returns its row id. Null input returns -1 without
            // touching the table.
            emailFolderBeanDao.insertOrReplace(emailFolderBean)
        } else {
            -1
        }
    }


    fun saveEmailFolders(emailFolderBeans: List<EmailFolderBean>?): Long {
        if (emailFolderBeans.isNullOrEmpty()) return 0

        return try {
            // 按 accountId 分组，确保同一账号的文件夹作为一个整体更新
            val groupedByAccount = emailFolderBeans.groupBy { it.accountId }

            var totalSaved = 0L

            // For example, folders of accounts 1, 1 and 2 form two groups. For each group the old
            // rows are deleted by id, then the new rows are inserted, and 3 is returned. Deletion
            // and insertion run as separate transactions. A failure such as a null accountId
            // returns 0, while groups already processed stay written.
            groupedByAccount.forEach { (accountId, folders) ->
                // 删除该账号下所有现有的文件夹记录
                val existingFolders = getEmailFolderById(accountId!!)
                if (!existingFolders.isNullOrEmpty()) {
                    emailFolderBeanDao.deleteByKeyInTx(existingFolders.map { it.id })
                }
                emailFolderBeanDao.insertInTx(folders)
                totalSaved += folders.size
            }
            totalSaved
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * 删除某账号下的所有文件夹
     */
    fun delete(accountId: Long) {
        // One bulk statement removes the account's folders, without clearing entities already
        // loaded into the session cache.
        emailFolderBeanDao.queryBuilder().where(EmailFolderBeanDao.Properties.AccountId.eq(accountId)).buildDelete().executeDeleteWithoutDetachingEntities()
    }

    /**
     * 获取指定账号/文件夹下邮件数量
     */
    fun getEmailCountByAccountAndFolder(
        accountId: Long,
        folderName: String,
        isRead: Boolean? = false
    ): Int {
        return try {
            val emailFolderBean =
                emailFolderBeanDao.queryBuilder().where(
                    EmailFolderBeanDao.Properties.AccountId.eq(accountId),
                    EmailFolderBeanDao.Properties.Path.eq(folderName)
                ).unique()
            // The count comes from the folder's uidReceivedDateBeans list, not from stored
            // messages. isRead true counts entries whose isRead is false. A missing folder or list
            // gives 0, and duplicate folder rows make unique() throw, which is caught and also
            // gives 0.
            if (isRead == true) {
                emailFolderBean?.uidReceivedDateBeans?.count { !it.isRead } ?: 0
            } else {
                emailFolderBean?.uidReceivedDateBeans?.size ?: 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

}

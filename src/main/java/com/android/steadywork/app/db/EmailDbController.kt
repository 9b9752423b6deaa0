/*
 * Stores and queries downloaded email messages in the current user's greenDAO database through one
 * shared instance. Each method builds its own query from the DAO getter, which resolves the
 * database from the signed-in user's id on every call. Most lists are ordered by Timestamp
 * descending, newest first. Paging either skips rows by page number or, in the timestamp-based
 * methods, fetches rows older than a given timestamp. Deletes run as bulk SQL statements, and
 * saves replace rows that share a key.
 */
package com.android.steadywork.app.db

import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.data.model.bean.email.EmailBean
import com.android.steadywork.data.model.bean.email.EmailBeanDao

class EmailDbController {

    companion object {
        private var instance: EmailDbController? = null

        private fun getInstance(): EmailDbController {
            if (instance == null) {
                instance = EmailDbController()
            }
            return instance!!
        }

        @Synchronized
        fun get(): EmailDbController {
            return getInstance()
        }
    }


    /**
     * Evaluated on every access, so the database follows the current user; a null controller
     * throws at the !! operator.
     */
    private val emailBeanDao: EmailBeanDao
        get() = BaseDbController.getInstance("app_${getAppViewModel().getMyUserInfo()?.steadyWorkId}")?.daoSession!!.emailBeanDao


    /**
     * 获取所有邮件
     */
    fun getAllEmails(): MutableList<EmailBean>? {
        return emailBeanDao.queryBuilder().orderDesc(EmailBeanDao.Properties.Timestamp).list()
    }

    /**
     * 根据ID获取邮件
     */
    fun getEmailByIdAndUid(accountId: Long, boxId: String, uid: Long): EmailBean? {
        // The three chained where calls are joined with AND. limit(1) is applied before unique(),
        // which returns null when no row matches.
        return emailBeanDao.queryBuilder().where(EmailBeanDao.Properties.AccountId.eq(accountId))
            .where(EmailBeanDao.Properties.FolderName.eq(boxId))
            .where(EmailBeanDao.Properties.MessageId.eq(uid)).limit(1).unique()
    }

    /**
     * 根据邮箱服务器ID获取邮件
     */
    fun getEmailByMessageId(messageId: String): EmailBean? {
        // unique() throws when several rows share this message id and returns null when none
        // match.
        return emailBeanDao.queryBuilder().where(EmailBeanDao.Properties.MessageId.eq(messageId))
            .unique()
    }


    /**
     * 保存邮件
     */
    fun saveEmail(emailBean: EmailBean?): Long {
        return if (emailBean != null) {
            // insertOrReplace returns the row id of the written entity. A null argument writes
            // nothing and returns -1.
            emailBeanDao.insertOrReplace(emailBean)
        } else {
            -1
        }
    }

    /**
     * 批量保存邮件
     */
    fun saveEmails(emails: List<EmailBean>?): Long {
        return if (!emails.isNullOrEmpty()) {
            // All rows are written in one transaction. The returned count is the input list size,
            // so 25 beans return 25, and null or empty input returns 0.
            emailBeanDao.insertOrReplaceInTx(emails)
            emails.size.toLong()
        } else {
            0
        }
    }

    /**
     * 删除邮件
     */
    fun deleteEmail(accountId: Long, folderName: String, emailIds: LongArray) {
        // Only rows matching the account, the folder and one of the listed ids are removed.
        // executeDeleteWithoutDetachingEntities deletes in SQL without clearing entities already
        // loaded into the session cache.
        emailBeanDao.queryBuilder().where(
            EmailBeanDao.Properties.AccountId.eq(accountId),
            EmailBeanDao.Properties.FolderName.eq(folderName),
            EmailBeanDao.Properties.MessageId.`in`(emailIds.toList())
        ).buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    /**
     * 删除指定账号下的所有邮件
     */
    fun deleteEmail(accountId: Long) {
        // Removes every message of the account, across all folders, with one statement.
        emailBeanDao.queryBuilder().where(EmailBeanDao.Properties.AccountId.eq(accountId))
            .buildDelete().executeDeleteWithoutDetachingEntities()
    }

    /**
     * 获取未读邮件
     */
    fun getUnreadEmails(): MutableList<EmailBean>? {
        return emailBeanDao.queryBuilder().where(EmailBeanDao.Properties.IsRead.eq(false))
            .orderDesc(EmailBeanDao.Properties.Timestamp).list()
    }

    /**
     * 获取本地邮件数据（用于分页加载）
     */
    fun getEmailsFromLocal(
        accountId: Long, folderName: String, page: Int, pageSize: Int
    ): List<EmailBean> {
        // Page numbers start at 1: page 3 with pageSize 20 gives offset 40, so rows 41 to 60 of
        // the newest-first list are returned.
        val offset = (page - 1) * pageSize
        return try {
            emailBeanDao.queryBuilder()
                .where(
                    EmailBeanDao.Properties.AccountId.eq(accountId),
                    EmailBeanDao.Properties.FolderName.eq(folderName)
                )
                .orderDesc(EmailBeanDao.Properties.Timestamp).offset(offset).limit(pageSize)
                .list()!!
        } catch (e: Exception) {
            // Any query error yields an empty page instead of an exception.
            emptyList()
        }
    }

    /**
     * 获取指定时间之前的邮件（isRead 为 true 时只取未读邮件）
     */
    fun getEmailsBeforeTimestamp(
        accountId: Long, folderName: String, timestamp: Long = 0, isRead: Boolean? = false,
        pageSize: Int = 20
    ): MutableList<EmailBean>? {
        val queryBuilder = emailBeanDao.queryBuilder()
        queryBuilder.where(
            EmailBeanDao.Properties.AccountId.eq(accountId),
            EmailBeanDao.Properties.FolderName.eq(folderName)
        )
        // A timestamp of 0 or less adds no bound. A positive value keeps only messages strictly
        // older than it, which lets a call continue below a known timestamp.
        if (timestamp > 0) {
            queryBuilder.where(EmailBeanDao.Properties.Timestamp.lt(timestamp))
        }
        // Only true adds a filter, IsRead not equal to true, so the result holds unread messages
        // only. false and null return read and unread messages alike.
        if (isRead == true) {
            queryBuilder.where(EmailBeanDao.Properties.IsRead.notEq(isRead))
        }
        queryBuilder.orderDesc(EmailBeanDao.Properties.Timestamp)
        queryBuilder.limit(pageSize)
        queryBuilder.list()
        return queryBuilder.list()
    }

    /**
     * 获取指定账号的最新邮件
     */
    fun getLatestEmailsByAccountId(
        accountId: Long, folderName: String, timestamp: Long = 0, keyword: String? = null,
        isRead: Boolean? = false, pageSize: Int = 20
    ): MutableList<EmailBean>? {
        val queryBuilder = emailBeanDao.queryBuilder()
        queryBuilder.where(
            EmailBeanDao.Properties.AccountId.eq(accountId),
            EmailBeanDao.Properties.FolderName.eq(folderName)
        )
        // The keyword clause matches the subject or the sender, and it is ANDed with the account
        // and folder conditions. A null or empty keyword skips it.
        if (!keyword.isNullOrEmpty()) {
            queryBuilder.whereOr(
                EmailBeanDao.Properties.Subject.like("%$keyword%"),
                EmailBeanDao.Properties.FromAddress.like("%$keyword%")
            )
        }
        // As in getEmailsBeforeTimestamp, isRead true restricts the result to unread rows.
        if (isRead == true) {
            queryBuilder.where(EmailBeanDao.Properties.IsRead.notEq(isRead))
        }
        if (timestamp > 0) {
            queryBuilder.where(EmailBeanDao.Properties.Timestamp.lt(timestamp))
        }
        queryBuilder.orderDesc(EmailBeanDao.Properties.Timestamp)
        queryBuilder.limit(pageSize)
        return queryBuilder.list()
    }


    /**
     * 获取最新的邮件
     */
    fun getLatestEmails(limit: Int): MutableList<EmailBean>? {
        // Covers all accounts and folders; limit caps how many of the newest messages are
        // returned.
        return emailBeanDao.queryBuilder().orderDesc(EmailBeanDao.Properties.Timestamp)
            .limit(limit).list()
    }


    /**
     * 获取指定邮箱账户下文件夹的邮件
     */
    fun getEmailsByAccountAndFolder(
        accountEmail: String, folderName: String
    ): MutableList<EmailBean>? {
        // Filters by the account's address string, not by its numeric id.
        return emailBeanDao.queryBuilder()
            .where(
                EmailBeanDao.Properties.AccountEmail.eq(accountEmail),
                EmailBeanDao.Properties.FolderName.eq(folderName)
            )
            .orderDesc(EmailBeanDao.Properties.Timestamp).list()
    }

    /**
     * 获取指定邮箱账户下的邮件
     */
    fun getEmailsByAccount(
        accountEmail: String
    ): MutableList<EmailBean>? {
        return emailBeanDao.queryBuilder()
            .where(EmailBeanDao.Properties.AccountEmail.eq(accountEmail))
            .orderDesc(EmailBeanDao.Properties.Timestamp).list()
    }

    /**
     * 搜索邮件（根据主题、摘要或发件人）
     */
    fun searchEmails(keyword: String): MutableList<EmailBean>? {
        // A match in the subject, the summary or the sender is enough. The keyword is wrapped in %
        // so it may occur anywhere in the field.
        return emailBeanDao.queryBuilder().whereOr(
            EmailBeanDao.Properties.Subject.like("%$keyword%"),
            EmailBeanDao.Properties.Summary.like("%$keyword%"),
            EmailBeanDao.Properties.FromAddress.like("%$keyword%")
        ).orderDesc(EmailBeanDao.Properties.Timestamp).list()
    }

    /**
     * 获取未读邮件数量
     */
    fun getUnreadEmailCount(): Long {
        return emailBeanDao.queryBuilder().where(EmailBeanDao.Properties.IsRead.eq(false))
            .count()
    }

    /**
     * 获取所有邮件数量
     */
    fun getEmailCount(): Long {
        return emailBeanDao.queryBuilder().count()
    }

    /**
     * 根据邮件ID检查邮件是否已存在
     */
    fun isEmailExists(messageId: String): Boolean {
        // Counts instead of loading rows; one or more matches give true.
        return emailBeanDao.queryBuilder().where(EmailBeanDao.Properties.MessageId.eq(messageId))
            .count() > 0
    }


    /**
     * 获取指定账号/文件夹下邮件数量
     */
    fun getEmailCountByAccountAndFolder(
        accountId: Long, folderName: String, isRead: Boolean? = false
    ): Int {
        val queryBuilder = emailBeanDao.queryBuilder()
        queryBuilder.where(
            EmailBeanDao.Properties.AccountId.eq(accountId),
            EmailBeanDao.Properties.FolderName.eq(folderName)
        )
        // With isRead true only unread rows are counted, and the Long count is narrowed to Int.
        if (isRead == true) {
            queryBuilder.where(EmailBeanDao.Properties.IsRead.notEq(isRead))
        }
        return queryBuilder.count().toInt()
    }

}

/*
 * Reads and writes saved email accounts in the current user's greenDAO database. Callers get the
 * shared instance through get(). Every query goes through a DAO property that is looked up again
 * on each access, so calls made after a user switch reach that user's database. Lists come back
 * newest first by last used time, and single lookups use unique(), which returns null when nothing
 * matches.
 */
package com.android.steadywork.app.db

import com.android.steadywork.app.getAppViewModel
import com.android.steadywork.data.model.bean.email.EmailAccountBean
import com.android.steadywork.data.model.bean.email.EmailAccountBeanDao
import app.support.AppLog

class EmailAccountDbController {
    companion object {
        private var instance: EmailAccountDbController? = null

        private fun getInstance(): EmailAccountDbController {
            if (instance == null) {
                instance =
                    EmailAccountDbController()
            }
            return instance!!
        }

        /**
         * The lock makes the null check and the creation in getInstance run as one step, so
         * concurrent first calls share one instance.
         */
        @Synchronized
        fun get(): EmailAccountDbController {
            return getInstance()
        }
    }


    /**
     * This is a getter, not a stored value. Each use builds the key "app_" plus the current user's
     * steadyWorkId and asks BaseDbController for that database. Missing user info puts the text
     * "null" into the key, and a null controller throws at the !! operator.
     */
    private val emailAccountBeanDao: EmailAccountBeanDao
        get() = BaseDbController.getInstance("app_${getAppViewModel().getMyUserInfo()?.steadyWorkId}")?.daoSession!!.emailAccountBeanDao


    /**
     * 根据邮箱地址获取账户信息
     */
    fun getEmailAccount(email: String?): EmailAccountBean? {
        return emailAccountBeanDao.queryBuilder()
            .where(EmailAccountBeanDao.Properties.Email.eq(email)).unique()
    }


    /**
     * 插入邮箱账户
     */
    fun insertEmailAccount(account: EmailAccountBean): Long {
        return emailAccountBeanDao.insert(account)
    }

    /**
     * 更新邮箱账户
     */
    fun updateEmailAccount(account: EmailAccountBean) {
        emailAccountBeanDao.update(account)
    }

    /**
     * 删除邮箱账户
     */
    fun deleteEmailAccount(account: EmailAccountBean) {
        emailAccountBeanDao.delete(account)
    }

    /**
     * 获取所有已保存的邮箱账户（按最后使用时间降序排序）
     */
    fun getAllEmailAccount(): MutableList<EmailAccountBean> =
        emailAccountBeanDao.queryBuilder()
            .orderDesc(EmailAccountBeanDao.Properties.LastUsedTime).list()


    /**
     * 获取指定类型的邮箱账户列表（按最后使用时间降序排序）
     */
    fun getEmailAccountsByType(emailType: String): MutableList<EmailAccountBean> = emailAccountBeanDao.queryBuilder()
        .where(EmailAccountBeanDao.Properties.EmailType.eq(emailType))
        .orderDesc(EmailAccountBeanDao.Properties.LastUsedTime).list()

    /**
     * 根据ID获取邮箱账户信息
     */
    fun getEmailAccount(accountId: Long): EmailAccountBean =
        emailAccountBeanDao.queryBuilder().where(EmailAccountBeanDao.Properties.Id.eq(accountId))
            .unique()


    /**
     * 获取最近使用的邮箱账户
     */
    fun getLatestEmailAccount(): EmailAccountBean? {
        // Sorting by LastUsedTime descending with limit 1 picks the most recently used account. An
        // empty table gives null, and any query error is logged and also gives null.
        return try {
            emailAccountBeanDao.queryBuilder()
                .orderDesc(EmailAccountBeanDao.Properties.LastUsedTime).limit(1).list()
                .firstOrNull()
        } catch (e: Exception) {
            AppLog.e2("EmailAccountDbController", "获取最新邮箱账户失败: ${e.message}")
            null
        }
    }

    /**
     * 检查是否存在任何邮箱账户
     */
    fun hasAnyAccounts(): Boolean {
        // Errors are reported as false, so a caller cannot tell an empty table from a failed
        // query.
        return try {
            emailAccountBeanDao.queryBuilder().count() > 0
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 根据邮箱和类型查询账户
     */
    fun getEmailAccountByEmailAndType(email: String, emailType: String): EmailAccountBean? {
        // Both conditions are joined with AND. unique() throws if the same address and type are
        // stored more than once.
        return emailAccountBeanDao.queryBuilder().where(
            EmailAccountBeanDao.Properties.Email.eq(email),
            EmailAccountBeanDao.Properties.EmailType.eq(emailType)
        ).unique()
    }
}

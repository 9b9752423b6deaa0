/*
 * Runs one timed refresh of the email list and then the unread list; any Exception is logged
 * rather than thrown, and it also skips the unread step.
 */
package com.android.steadywork.ui.fragment.cloud

import app.support.AppLog

internal class CloudFragmentEmailRefreshTask(private val fragment: CloudFragment) {

    suspend fun invoke() {
        try {
            fragment.refreshEmailList()
            fragment.unRefreshEmailList()
            AppLog.d2(fragment.TAG, "定时刷新未读邮件列表完成")
        } catch (e: Exception) {
            AppLog.e2(fragment.TAG, "定时刷新未读邮件列表失败: " + e.message)
        }
    }
}

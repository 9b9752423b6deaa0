/*
 * Filters the recipient groups shown in the mail detail header. To and Cc always pass through
 * unchanged, and only Bcc is kept or emptied, depending on the folder type and the user's
 * preference.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import com.android.steadywork.email.original.presentation.viewmodel.MailDetailHeaderParticipant

/**
 * 根据文件夹语义与用户显示偏好，决定邮件详情 Header 可见的收件人分组。
 *
 * Sent 与 Drafts 是发件端语义，即使用户没有开启 Bcc 显示，也直接展示 Bcc。
 *
 * 非发件端文件夹则遵循用户配置：仅当开启 Bcc 显示时展示 Bcc。
 */
internal fun resolveMailDetailVisibleRecipients(
    to: List<MailDetailHeaderParticipant>,
    cc: List<MailDetailHeaderParticipant>,
    bcc: List<MailDetailHeaderParticipant>,
    folderType: MailDetailFolderType,
    showBcc: Boolean
): MailDetailVisibleRecipients {
    val shouldShowBcc = when (folderType) {
        MailDetailFolderType.Sent,
        MailDetailFolderType.Drafts -> true
        else -> showBcc
    }
    // A hidden Bcc becomes an empty list, not null. For example, an Inbox message with showBcc
    // false and three Bcc entries returns bcc = [].
    return MailDetailVisibleRecipients(
        to = to,
        cc = cc,
        bcc = if (shouldShowBcc) bcc else emptyList()
    )
}

/*
 * Handles an attachment preparation failure: clears the preparing flag, logs the exception type,
 * updates the shared send status only when attachments were being uploaded, and publishes a
 * non-sending state with an error event.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.data.mailcore.MailSendStatusManager

internal suspend fun MailSendViewModel.publishAttachmentFailure(
    exception: Throwable,
    configLimitError: String?,
    hasAttachmentsToUpload: Boolean
) {
    isPreparingAttachments = false
    MailDebugLogger.e(
        "MailSendClick",
        "邮件构建状态_附件处理失败 isPreparingAttachments=$isPreparingAttachments exception=${exception::class.simpleName}"
    )
    // 中文注释：有配置超限错误时直接作为提示；否则使用通用网络错误文案。
    val failureMessage = configLimitError ?: LanguageManager.text("network_error")
    // Without uploads the status manager is left untouched; with uploads, a limit error clears the
    // status, otherwise the status shows the network error text.
    if (hasAttachmentsToUpload) {
        if (configLimitError == null) {
            MailSendStatusManager.publishFailure(failureMessage)
        } else {
            // 中文注释：配置超限时清除发送状态，只保留错误事件作为提示。
            MailSendStatusManager.clearStatus()
        }
    }
    publish(
        isSending = false,
        isPreparingAttachments = false,
        event = MailSendEvent.Error(failureMessage)
    )
}

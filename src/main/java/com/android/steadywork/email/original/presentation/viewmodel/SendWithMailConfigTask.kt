/*
 * Marks attachment preparation finished, logs that flag and the request count, then hands every
 * request to the view model's send with the flag argument set to true.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.common.MailDebugLogger

internal class SendWithMailConfigTask(
    private val viewModel: MailSendViewModel,
    private val requests: List<MailSendRequest>,
    private val onDraftSent: (() -> Unit)?
) {
    fun run() {
        // Cleared before logging, so the first log line reports the updated false value.
        viewModel.isPreparingAttachments = false
        MailDebugLogger.i(
            "MailSendClick",
            "邮件构建状态_附件处理完成 isPreparingAttachments=${viewModel.isPreparingAttachments}"
        )
        MailDebugLogger.i(
            "MailSendStatus",
            "附件处理完成，开始提交 SMTP: requestCount=${requests.size}"
        )
        viewModel.send(requests, true, onDraftSent)
    }
}

/*
 * Logs that listening has started, then suspends while each send event is handed to a
 * MailSendEventCollector. That collector closes the page, shows toasts or calls the input-error
 * dialog callback.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context

import com.android.steadywork.email.original.common.MailDebugLogger
import com.android.steadywork.email.original.presentation.viewmodel.MailSendInputError
import com.android.steadywork.email.original.presentation.viewmodel.MailSendViewModel

internal suspend fun collectSendEvents(
    viewModel: MailSendViewModel,
    onClose: () -> Unit,
    context: Context,
    onInputErrorDialog: (MailSendInputError) -> Unit,
) {
    MailDebugLogger.i("MailSendClick", "页面开始监听发送事件")
    viewModel.events.collect(MailSendEventCollector(onClose, context, onInputErrorDialog))
}

/*
 * Turns reply/forward events into toasts. An Error shows its own message, while
 * ExpiredAttachmentsRemoved shows the localized text for the mail.compose.attach.expired_reupload
 * key.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context

import com.android.steadywork.email.original.common.LanguageManager
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardEvent
import com.android.steadywork.email.util.EmailToast

import kotlinx.coroutines.flow.FlowCollector

internal class MailReplyForwardEventCollector(
    private val context: Context,
) : FlowCollector<MailReplyForwardEvent> {
    override suspend fun emit(value: MailReplyForwardEvent) {
        // Each event produces exactly one toast, with no state kept between events.
        when (value) {
            is MailReplyForwardEvent.Error -> EmailToast.show(context, value.message, 1)
            MailReplyForwardEvent.ExpiredAttachmentsRemoved -> EmailToast.show(
                context,
                LanguageManager.text("mail.compose.attach.expired_reupload"),
                1,
            )
        }
    }
}

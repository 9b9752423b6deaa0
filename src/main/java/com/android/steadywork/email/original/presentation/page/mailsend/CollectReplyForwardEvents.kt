/*
 * Suspends the caller for as long as reply/forward events are collected, turning each one into a
 * toast bound to the given context.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import android.content.Context

import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardViewModel

internal suspend fun collectReplyForwardEvents(
    replyForwardViewModel: MailReplyForwardViewModel,
    context: Context,
) {
    replyForwardViewModel.events.collect(MailReplyForwardEventCollector(context))
}

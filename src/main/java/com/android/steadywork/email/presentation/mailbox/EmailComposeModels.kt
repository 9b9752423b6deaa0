/*
 * Bundles the mail send view model, the reply-forward view model and the HTML editor state into
 * one holder; it adds no behavior of its own.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.presentation.page.mailsend.MailComposeHtmlEditorState
import com.android.steadywork.email.original.presentation.viewmodel.MailReplyForwardViewModel
import com.android.steadywork.email.original.presentation.viewmodel.MailSendViewModel

class EmailComposeModels(
    val send: MailSendViewModel,
    val reply: MailReplyForwardViewModel,
    val htmlEditor: MailComposeHtmlEditorState,
)

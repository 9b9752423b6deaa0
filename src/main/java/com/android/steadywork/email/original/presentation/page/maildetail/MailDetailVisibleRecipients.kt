/*
 * Holds the to, cc and bcc participant lists chosen for display in the mail header.
 */
package com.android.steadywork.email.original.presentation.page.maildetail

import com.android.steadywork.email.original.presentation.viewmodel.MailDetailHeaderParticipant

internal data class MailDetailVisibleRecipients(
    val to: List<MailDetailHeaderParticipant>,
    val cc: List<MailDetailHeaderParticipant>,
    val bcc: List<MailDetailHeaderParticipant>,
)

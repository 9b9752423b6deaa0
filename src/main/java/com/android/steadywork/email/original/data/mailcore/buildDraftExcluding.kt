/*
 * Hands the rejected group addresses to the supplied draft builder and returns whatever request it
 * builds.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.original.presentation.viewmodel.MailSendRequest

suspend fun buildDraftExcluding(
    buildDraft: suspend (Set<String>?) -> MailSendRequest,
    rejectedGroupAddresses: Set<String>
): MailSendRequest = buildDraft(rejectedGroupAddresses)

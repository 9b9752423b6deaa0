/*
 * Calls the draft builder with null instead of an exclusion set and returns its result.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.original.presentation.viewmodel.MailSendRequest

suspend fun fullDraft(buildDraft: suspend (Set<String>?) -> MailSendRequest): MailSendRequest =
    buildDraft(null)

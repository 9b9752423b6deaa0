/*
 * Returns the same request object it receives, unaltered.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.original.presentation.viewmodel.MailSendRequest

suspend fun provideDraft(draft: MailSendRequest): MailSendRequest = draft

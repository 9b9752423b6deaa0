/*
 * Carries the result of a scheduled-mail send; every field defaults to false, null or zero.
 */
package com.android.steadywork.email.original.data.business.scheduledmail

data class ScheduledMailResponse(
    val sent: Boolean = false,
    val scheduled: Boolean = false,
    val taskNo: String? = null,
    val draftUid: Int = 0,
    val scheduledDate: String? = null,
)

/*
 * Describes one mail move task awaiting a password; missing ids default to 0, texts to null.
 */
package com.android.steadywork.email.original.data.business.mailmove

data class MailMovePendingPasswordItemModel(
    val accountId: Long = 0L,
    val taskId: Long = 0L,
    val taskName: String? = null,
    val sourceMailbox: String? = null,
    val targetMailbox: String? = null,
)

/*
 * Holds one page of message summaries plus a nullable cursor for requesting the following page.
 */
package com.android.steadywork.email.domain

data class EmailMessagePage(
    val messages: List<EmailMessageSummary>,
    val nextCursor: EmailPageCursor?
)

/*
 * Holds one page of cached mails together with the cursor for the following page, which may be
 * null.
 */
package com.android.steadywork.email.original.data.local

data class CachedMailboxPage(
    val mails: List<CachedMail>,
    val next: CachedMailboxCursor?,
)

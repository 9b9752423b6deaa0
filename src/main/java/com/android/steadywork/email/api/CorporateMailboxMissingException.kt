package com.android.steadywork.email.api

/**
 * The signed-in user has no corporate mailbox.
 */
class CorporateMailboxMissingException : IllegalStateException("Corporate mailbox missing")

/*
 * Signals a disabled corporate mailbox and carries the affected account list item for callers.
 */
package com.android.steadywork.email.api

import com.android.steadywork.email.original.data.business.auth.WMailAccountListItem

class CorporateMailboxDisabledException(val account: WMailAccountListItem) :
    IllegalStateException("Corporate mailbox disabled")

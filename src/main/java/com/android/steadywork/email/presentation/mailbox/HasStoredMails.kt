/*
 * Reports whether the store holds at least one linked mail.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.local.LinkedMailStore

internal fun hasStoredMails(store: LinkedMailStore): Boolean = store.all().isNotEmpty()

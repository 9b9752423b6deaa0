/*
 * Returns the first stored mail's address and throws when the store is empty.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.local.LinkedMailStore

internal fun firstStoredMail(store: LinkedMailStore): String = store.all().first().mail

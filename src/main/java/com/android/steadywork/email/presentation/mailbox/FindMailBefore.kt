/*
 * Scans all stored linked mails and returns the first whose address matches the selected email
 * case-insensitively, otherwise null.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.mailcore.LinkedMail

internal fun findMailBefore(
    store: LinkedMailStore,
    selectedEmail: String,
): LinkedMail? = store.all().firstOrNull { it.mail.equals(selectedEmail, ignoreCase = true) }

/*
 * Returns the first stored linked mail whose address equals the selected email, ignoring case, or
 * null when none matches.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.mailcore.LinkedMail

internal fun findMailAfter(
    store: LinkedMailStore,
    selectedEmail: String,
): LinkedMail? = store.all().firstOrNull { it.mail.equals(selectedEmail, ignoreCase = true) }

/*
 * Returns the linked mail store's active entry, or null when it reports none.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.mailcore.LinkedMail

class PreviousAccountLookup(private val store: LinkedMailStore) {
    suspend operator fun invoke(): LinkedMail? = store.active()
}

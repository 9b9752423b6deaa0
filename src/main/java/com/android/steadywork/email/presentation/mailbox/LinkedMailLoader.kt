/*
 * Loads the linked mailboxes from the LinkedMailStore, packaged as a suspend function object.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.local.LinkedMailStore
import com.android.steadywork.email.original.data.mailcore.LinkedMail
import kotlinx.coroutines.CoroutineScope

private class LinkedMailLoader(
    private val store: LinkedMailStore,
) {
    /**
     * Returns the list exactly as store.all gives it, with no filtering or sorting here.
     */
    suspend operator fun invoke(scope: CoroutineScope): List<LinkedMail> = store.all()
}

/*
 * Reports true only when the linked mail store holds no entries at all.
 */
package com.android.steadywork.email.presentation.mailbox

import com.android.steadywork.email.original.data.local.LinkedMailStore

class ImportFailuresCheck(private val store: LinkedMailStore) {
    suspend operator fun invoke(): Boolean = store.all().isEmpty()
}

package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.runtime.MutableState

/**
 * Toggles the whole email list in one toggle() call, using the same rules as a single person.
 */
internal class ToggleEmailsAction(
    private val emails: List<String>,
    private val externalEmailKeys: Set<String>,
    private val required: Set<String>,
    private val excluded: Set<String>,
    private val selected: MutableState<List<String>>,
) : () -> Unit {
    override fun invoke() = toggle(externalEmailKeys, required, excluded, selected, emails)
}

/*
 * Toggles all of a group's emails in one step by passing the whole list to toggle. It behaves the
 * same as ToggleEmailsAction.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.runtime.MutableState

internal class ToggleEmailsFromGroupAction(
    private val emails: List<String>,
    private val externalEmailKeys: Set<String>,
    private val required: Set<String>,
    private val excluded: Set<String>,
    private val selected: MutableState<List<String>>,
) : () -> Unit {
    override fun invoke() = toggle(externalEmailKeys, required, excluded, selected, emails)
}

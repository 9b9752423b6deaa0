/*
 * Toggles a batch of email keys in the picker selection. The current list is first reordered so
 * that external contacts come last. togglePickerEmails then computes the new list under the
 * required and excluded sets, and the result replaces the state value. The group, row and checkbox
 * actions call the same function.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.runtime.MutableState

internal class ToggleEmailsAction(
    private val emails: List<String>,
    private val externalEmailKeys: Set<String>,
    private val required: Set<String>,
    private val excluded: Set<String>,
    private val selected: MutableState<List<String>>,
) : () -> Unit {
    override fun invoke() = toggle(externalEmailKeys, required, excluded, selected, emails)
}

/** The picker's toggle() on its selection state; the order puts external contacts last first. */
internal fun toggle(
    externalEmailKeys: Set<String>,
    required: Set<String>,
    excluded: Set<String>,
    selected: MutableState<List<String>>,
    emails: List<String>,
) {
    selected.value = togglePickerEmails(
        selected = selected.value.withPickerExternalContactsLast(externalEmailKeys),
        emails = emails,
        required = required,
        excluded = excluded,
    )
}

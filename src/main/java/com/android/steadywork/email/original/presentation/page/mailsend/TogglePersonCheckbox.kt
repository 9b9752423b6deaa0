/*
 * Toggles one contact's email key from its checkbox by wrapping it in a one-element list for
 * toggle. PersonCheckbox remembers each instance across recompositions.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.runtime.MutableState
import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel

internal class TogglePersonCheckbox(
    private val person: ContactUiModel,
    private val externalEmailKeys: Set<String>,
    private val required: Set<String>,
    private val excluded: Set<String>,
    private val selected: MutableState<List<String>>,
) : () -> Unit {
    override fun invoke() = toggle(externalEmailKeys, required, excluded, selected, listOf(person.emailKey))
}

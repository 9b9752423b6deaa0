/*
 * Renders one contact's checkbox as a composable lambda. It gives PickerCheckbox the contact's
 * single email key, the current selected and excluded keys, and a toggle action.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel

internal class PersonCheckbox(
    private val person: ContactUiModel,
    private val selectedKeys: Set<String>,
    private val excluded: Set<String>,
    private val selected: MutableState<List<String>>,
    private val externalEmailKeys: Set<String>,
    private val required: Set<String>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PickerCheckbox(
            listOf(person.emailKey),
            selectedKeys,
            excluded,
            remember(selected, externalEmailKeys, required, excluded, person) {
                TogglePersonCheckbox(person, externalEmailKeys, required, excluded, selected)
            }
        )
    }
}

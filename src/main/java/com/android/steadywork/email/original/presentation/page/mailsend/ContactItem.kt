/*
 * Draws one contact row of the picker. It casts the indexed item to a contact model and passes it
 * to ContactsPersonItem. A remembered PersonCheckbox goes in as the leading content, and a
 * remembered TogglePersonRow handles the click. Both receive the shared selectedState, so a tap on
 * the row and a tap on the checkbox change the same selection list.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel
import com.android.steadywork.email.original.presentation.page.contacts.ContactsPersonItem

// Lazy list row for a single contact of the contact picker.
class ContactItem(
    private val items: List<*>,
    private val members: List<*>,
    private val surfaceColor: Color,
    private val selectedState: MutableState<List<String>>,
    private val externalEmailKeys: Set<String>,
    private val required: Set<String>,
    private val excluded: Set<String>,
    private val selectedKeys: Set<String>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Each index this row is asked for must hold a ContactUiModel; any other type throws
        // ClassCastException.
        val item = items[index] as ContactUiModel
        // Compares by equality with the final member. For members [a, b, c], rows a and b get a
        // divider and row c does not. last() throws if members is empty.
        val showDivider = item != members.last()
        // Rebuilt when the item or any selection input changes, so the checkbox never shows a
        // stale selection.
        val checkbox = remember(item, selectedKeys, excluded, selectedState, externalEmailKeys, required) {
            PersonCheckbox(item, selectedKeys, excluded, selectedState, externalEmailKeys, required)
        }
        ContactsPersonItem(
            contact = item,
            showDivider = showDivider,
            leadingContent = checkbox,
            backgroundColor = surfaceColor,
            onClick = remember(selectedState, externalEmailKeys, required, excluded, item) {
                // Keyed like the checkbox apart from selectedKeys, which the row click does not
                // take.
                TogglePersonRow(item, externalEmailKeys, required, excluded, selectedState)
            },
        )
    }
}

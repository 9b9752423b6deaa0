/*
 * Draws one company row of a lazy list. It casts the indexed item to a department model, looks up
 * that entry's emails in the directory, and passes them to PickerDirectoryEntry together with a
 * toggle action and an open action. The current selection lives in selectedState, which every row
 * shares and ToggleEmailsAction receives. The navigation path lives in pathState, which
 * SelectCompanyAction receives. remember blocks keep the lookup and both actions across
 * recompositions until one of their keys changes.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.android.steadywork.email.original.presentation.page.contacts.ContactDepartmentUiModel
import com.android.steadywork.email.original.presentation.page.contacts.ContactDirectoryUiState

// Lazy list row for a company entry of the contact picker directory.
class CompanyDepartmentItem(
    private val items: List<*>,
    private val directory: ContactDirectoryUiState,
    private val selectedKeys: Set<String>,
    private val excluded: Set<String>,
    private val selectedState: MutableState<List<String>>,
    private val externalEmailKeys: Set<String>,
    private val required: Set<String>,
    private val pathState: MutableState<ArrayList<String>>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The list given to this row must hold a ContactDepartmentUiModel at every index it is
        // asked for; any other type throws ClassCastException here.
        val item = items[index] as ContactDepartmentUiModel
        // Keyed on the directory and the item id, so the email lookup runs again only when the
        // directory state is replaced or the row shows a different entry.
        val departmentDirectory = remember(directory, item.id) {
            directory.pickerDirectoryEmails(item.id)
        }
        // Company rows always show the company logo and do not ask the item.
        PickerDirectoryEntry(
            item.displayName(),
            "new/wmail_contact_company.png",
            departmentDirectory,
            selectedKeys,
            excluded,
            onToggle = remember(selectedState, externalEmailKeys, required, excluded, departmentDirectory) {
                // Rebuilt whenever any key changes, including departmentDirectory, so the toggle
                // works on the current email list and the current sets.
                ToggleEmailsAction(departmentDirectory, externalEmailKeys, required, excluded, selectedState)
            },
            onOpen = remember(pathState, item) { SelectCompanyAction(item, pathState) },
            isCompanyLogo = true,
            logoUrl = item.companyLogoUrl,
        )
    }
}

package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.android.steadywork.email.original.presentation.page.contacts.ContactDepartmentUiModel
import com.android.steadywork.email.original.presentation.page.contacts.ContactDirectoryUiState

// Lazy list row for a company entry of the contact picker directory.
class CompanyDepartmentItem(
    private val items: List<*>,
    private val directory: ContactDirectoryUiState,
    private val selectedKeys: Set<String>,
    private val excluded: Set<String>,
    private val selectedState: MutableState<List<MailRecipient>>,
    private val externalEmailKeys: Set<String>,
    private val required: Set<String>,
    private val pathState: MutableState<List<ContactDepartmentUiModel>>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    @Composable
    override fun invoke(
        `$this$items`: LazyItemScope,
        index: Int,
        `$composer`: Composer,
        `$changed`: Int
    ) {
        // Mark which of the scope and index arguments have changed since the last composition.
        var `$dirty` = `$changed`
        // When the bits under 6 are clear, the caller did not say whether the scope changed, so
        // the composer is asked: 4 means it differs and 2 means it matches.
        if ((`$changed` and 6) == 0) `$dirty` =
            `$dirty` or (if (`$composer`.changed(`$this$items`)) 4 else 2)
        // The same check for the index, using the bits under 48: 32 means changed and 16 means
        // unchanged.
        if ((`$changed` and 48) == 0) `$dirty` =
            `$dirty` or (if (`$composer`.changed(index)) 32 else 16)
        // The row re-runs unless the masked flags equal 146, the pattern for both arguments
        // reported unchanged. Otherwise skipToGroupEnd keeps the previous output.
        if (`$composer`.shouldExecute((`$dirty` and 147) != 146, `$dirty` and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }

            // This throws ClassCastException if the element at this index is not a
            // ContactDepartmentUiModel.
            val item = items[index] as ContactDepartmentUiModel
            // This is paired with endReplaceGroup below, so every path through the body must reach
            // that call.
            `$composer`.startReplaceGroup(46478891)
            // The email lookup re-runs only when directory differs by equals or when item.id
            // changes.
            val departmentDirectory = `$composer`.cache(
                `$composer`.changed(directory) or `$composer`.changed(item.id)
            ) {
                directory.pickerDirectoryEmails(item.id)
            }
            // Company rows always pass isCompany = true and do not ask the item.
            PickerDirectoryEntry(
                name = item.displayName(),
                iconRes = "new/wmail_contact_company.png",
                directory = departmentDirectory,
                selectedKeys = selectedKeys,
                excludedKeys = excluded,
                onToggleDirectory = `$composer`.cache(
                    `$composer`.changed(selectedState) or
                        `$composer`.changedInstance(externalEmailKeys) or
                        `$composer`.changedInstance(required) or
                        `$composer`.changedInstance(excluded) or
                        `$composer`.changedInstance(departmentDirectory)
                ) {
                    // changedInstance compares by identity, so a new but equal set or directory
                    // still rebuilds this action.
                    CompanySelectAction(
                        directory = departmentDirectory,
                        externalEmailKeys = externalEmailKeys,
                        requiredCompanyEmails = required,
                        excludedEmailKeys = excluded,
                        selectedState = selectedState
                    )
                },
                onOpen = `$composer`.cache(
                    `$composer`.changed(pathState) or `$composer`.changed(item)
                ) {
                    // This is rebuilt only when pathState or the item changes.
                    CompanyOpenAction(
                        item = item,
                        pathState = pathState
                    )
                },
                isCompany = true,
                companyLogo = item.companyLogoUrl,
                `$composer` = `$composer`,
                `$changed` = 12582960,
                `$default` = 0
            )
            `$composer`.endReplaceGroup()
            // traceEventEnd is guarded the same way as traceEventStart, so the two stay balanced.
            if (isTraceInProgress()) traceEventEnd()
        } else `$composer`.skipToGroupEnd()
    }
}

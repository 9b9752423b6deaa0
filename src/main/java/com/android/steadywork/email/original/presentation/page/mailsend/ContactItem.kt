package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda

import com.android.steadywork.email.original.presentation.page.contacts.ContactUiModel
import com.android.steadywork.email.original.presentation.page.contacts.ContactsPersonItem

// Lazy list row for a single contact of the contact picker.
class ContactItem(
    private val items: List<*>,
    private val members: List<*>,
    private val surfaceColor: Long,
    private val selectedState: MutableState<List<MailRecipient>>,
    private val externalEmailKeys: Set<String>,
    private val required: Set<String>,
    private val excluded: Set<String>,
    private val selectedKeys: Set<String>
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
        // When the bits under 6 are clear, the composer decides whether the scope changed: 4 means
        // changed and 2 means unchanged.
        if ((`$changed` and 6) == 0) `$dirty` =
            `$dirty` or (if (`$composer`.changed(`$this$items`)) 4 else 2)
        // The same check for the index, using the bits under 48: 32 means changed and 16 means
        // unchanged.
        if ((`$changed` and 48) == 0) `$dirty` =
            `$dirty` or (if (`$composer`.changed(index)) 32 else 16)
        if (`$composer`.shouldExecute((`$dirty` and 147) != 146, `$dirty` and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    802480018,
                    `$dirty`,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }

            // This throws ClassCastException if the element is not a ContactUiModel. Items and
            // members are separate lists, so the item need not come from members.
            val item = items[index] as ContactUiModel
            // This must stay paired with endReplaceGroup below.
            `$composer`.startReplaceGroup(1826596121)
            // No divider below the last member.
            val showDivider = item != members.last()
            // members.last() throws NoSuchElementException when members is empty. The comparison
            // uses equals, so any item equal to the last member also loses its divider.
            ContactsPersonItem(
                contact = item,
                showDivider = showDivider,
                trailing = rememberComposableLambda(
                    624568641,
                    true,
                    ContactRowContent(
                        item = item,
                        selectedKeys = selectedKeys,
                        excludedEmailKeys = excluded,
                        selectedState = selectedState,
                        externalEmailKeys = externalEmailKeys,
                        requiredCompanyEmails = required
                    ),
                    `$composer`,
                    54
                ),
                surfaceColor = surfaceColor,
                onToggle = `$composer`.cache(
                    `$composer`.changed(selectedState) or
                        `$composer`.changedInstance(externalEmailKeys) or
                        `$composer`.changedInstance(required) or
                        `$composer`.changedInstance(excluded) or
                        `$composer`.changedInstance(item)
                ) {
                    // The toggle is rebuilt when selectedState changes or when item or any
                    // captured set is a new instance.
                    ContactToggleAction(
                        item = item,
                        externalEmailKeys = externalEmailKeys,
                        requiredCompanyEmails = required,
                        excludedEmailKeys = excluded,
                        selectedState = selectedState
                    )
                },
                `$composer` = `$composer`,
                `$changed` = 3072,
                `$default` = 4
            )
            `$composer`.endReplaceGroup()
            if (isTraceInProgress()) traceEventEnd()
        } else `$composer`.skipToGroupEnd()
    }
}

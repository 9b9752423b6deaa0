/*
 * Handles Backspace in the recipient field while no text is typed. A key-down press either marks
 * the last recipient as selected or removes the recipient already selected, and the selection
 * lives in a shared MutableIntState where any index outside the list means nothing is selected.
 * The class is the key-event callback, and it returns true only when handleRecipientBackspace has
 * used the event.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

private class MailSendRecipientKeyHandler(
    private val input: String,
    private val recipients: List<String>,
    private val onRecipientRemoved: (Int) -> Unit,
    private val selectedRecipientIndex: MutableIntState,
) : (KeyEvent) -> Boolean {

    override fun invoke(keyEvent: KeyEvent): Boolean {
        // Only key-down counts, so one press acts once and not again on key-up; short-circuiting
        // means handleRecipientBackspace runs only when every earlier check passes.
        return keyEvent.key == Key.Backspace &&
            keyEvent.type == KeyEventType.KeyDown &&
            input.isEmpty() &&
            recipients.isNotEmpty() &&
            handleRecipientBackspace(
                input = input,
                recipients = recipients,
                onRecipientRemoved = onRecipientRemoved,
                selectedRecipientIndex = selectedRecipientIndex,
            )
    }
}

/**
 * The first Backspace selects the last recipient, the next one removes the selected recipient.
 * Returns whether the event was used.
 */
private fun handleRecipientBackspace(
    input: String,
    recipients: List<String>,
    onRecipientRemoved: (Int) -> Unit,
    selectedRecipientIndex: MutableIntState,
): Boolean {
    if (input.isNotEmpty() || recipients.isEmpty()) return false
    val selected = selectedRecipientIndex.intValue
    // With three recipients and no selection, the first press sets index 2, and the next press
    // removes index 2 and clears the selection; a stale index such as 5 falls to the else branch
    // and reselects the last recipient.
    if (selected in recipients.indices) {
        onRecipientRemoved(selected)
        selectedRecipientIndex.intValue = -1
    } else {
        selectedRecipientIndex.intValue = recipients.lastIndex
    }
    return true
}

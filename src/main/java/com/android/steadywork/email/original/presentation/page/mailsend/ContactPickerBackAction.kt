/*
 * Handles the contact picker's back press as a three-stage unwind over shared Compose state. A
 * non-empty search query is cleared and the keyboard hidden. Otherwise the last directory level is
 * popped from the path. Only when both are empty is onBack called.
 */
package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class ContactPickerBackAction(
    private val keyboard: SoftwareKeyboardController?,
    private val onBack: () -> Unit,
    private val query: MutableState<String>,
    private val path: MutableState<ArrayList<String>>,
) : () -> Unit {
    override fun invoke() = back(keyboard, onBack, query, path)
}

/** The picker's back(): clears the search first, then steps up the directory path, then leaves. */
internal fun back(
    keyboard: SoftwareKeyboardController?,
    onBack: () -> Unit,
    query: MutableState<String>,
    path: MutableState<ArrayList<String>>,
) {
    if (query.value.isNotEmpty()) {
        query.value = ""
        keyboard?.hide()
        return
    }
    if (path.value.isNotEmpty()) {
        // A new ArrayList is assigned rather than mutating the held one; for example, path
        // [company, dept] becomes [company].
        path.value = ArrayList(path.value.dropLast(1))
        return
    }
    onBack()
}

package com.android.steadywork.email.original.presentation.page.mailsend

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Wraps back() as a function object; the captured states are read when it runs, not when it is
 * built.
 */
internal class ContactPickerBackAction(
    private val keyboard: SoftwareKeyboardController?,
    private val onBack: () -> Unit,
    private val query: MutableState<String>,
    private val path: MutableState<ArrayList<String>>,
) : () -> Unit {
    override fun invoke() = back(keyboard, onBack, query, path)
}

/*
 * Packages the connection and search-visibility state into a no-argument callback, so callers can
 * pass it as a () -> Unit.
 */
package com.android.steadywork.email.presentation.mailbox

import androidx.compose.runtime.MutableState

/**
 * Delegates to closeSearch.
 */
internal class CloseSearchAction(
    private val connection: EmailHomeConnection,
    private val searchVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() = closeSearch(connection, searchVisible)
}

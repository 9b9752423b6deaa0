/*
 * Pairs mailbox and group strings with a visibility flag defaulting to false.
 */
package com.android.steadywork.email.original.data.business.directory

data class WMailGroupVisibilityResult(
    val mailbox: String = "",
    val group: String = "",
    val isVisible: Boolean = false
)

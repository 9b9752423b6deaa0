/*
 * Holds a mailbox name, its directory version, and the group names requested and visible.
 */
package com.android.steadywork.email.presentation.mailbox

data class MailGroupVisibilityState(
    val mailbox: String = "",
    val directoryVersion: Int = 0,
    val requestedGroups: Set<String> = emptySet(),
    val visibleGroups: Set<String> = emptySet(),
)

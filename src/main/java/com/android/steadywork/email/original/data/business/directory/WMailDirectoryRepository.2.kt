package com.android.steadywork.email.original.data.business.directory

import java.util.Locale

private fun normalizeGroupAddress(value: String): String {
    return value.trim().lowercase(Locale.ROOT)
}

/**
 * Returns the normalized group addresses from [groups] that the [responses] mark as visible for [mailbox].
 */
fun visibleGroupAddresses(
    mailbox: String,
    groups: List<String>,
    responses: List<WMailGroupVisibilityData>
): Set<String> {
    val normalizedMailboxAddress = normalizeGroupAddress(mailbox)
    val normalizedRequestedGroups = groups
        .map(::normalizeGroupAddress)
        .toSet()
    // Results for other mailboxes or unrequested groups are dropped, and duplicates collapse into
    // one set entry.
    return responses.flatMap { it.results }
        .asSequence()
        .filter { it.isVisible && normalizeGroupAddress(it.mailbox) == normalizedMailboxAddress }
        .map { normalizeGroupAddress(it.group) }
        .filter { it in normalizedRequestedGroups }
        .toSet()
}

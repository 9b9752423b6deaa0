/*
 * Extends another comparator for remote search matches so that matches it reports as tied are then
 * ordered by uid descending.
 */
package com.android.steadywork.email.original.data.mailcore

import kotlin.comparisons.compareValues

private class RemoteSearchUidDescendingComparator(
    private val thenByDescending: Comparator<in MailSearchRepository.RemoteSearchMatch>
) : Comparator<MailSearchRepository.RemoteSearchMatch> {
    override fun compare(a: MailSearchRepository.RemoteSearchMatch, b: MailSearchRepository.RemoteSearchMatch): Int {
        val value = thenByDescending.compare(a, b)
        if (value != 0) return value
        // The arguments are swapped to get descending order: uid 9 against uid 4 gives a negative
        // result, so 9 comes first.
        return compareValues(b.uid, a.uid)
    }
}

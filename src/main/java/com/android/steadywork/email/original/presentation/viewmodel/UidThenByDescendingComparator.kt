/*
 * Orders by the supplied comparator first, breaking ties by descending message UID; both arguments
 * must be MailListRow instances.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import kotlin.comparisons.compareValues

class UidThenByDescendingComparator<T>(
    private val thenByDescending: Comparator<in T>,
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val primary = thenByDescending.compare(a, b)
        if (primary != 0) return primary
        return compareValues((b as MailListRow).message.uid(), (a as MailListRow).message.uid())
    }
}

/*
 * Orders lists by joining each one's elements with a NUL separator and comparing the strings.
 */
package com.android.steadywork.email.original.presentation.viewmodel

class MailDetailViewModelRenderedBodyCacheKeyComparator<T> : Comparator<List<T>> {
    override fun compare(o1: List<T>, o2: List<T>): Int {
        return compareValues(
            o1.joinToString("\u0000"),
            o2.joinToString("\u0000"),
        )
    }
}

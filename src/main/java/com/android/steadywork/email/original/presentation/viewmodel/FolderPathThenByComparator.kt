/*
 * Orders by the supplied comparator first, breaking ties by ascending folder path; both arguments
 * must be MailListRow instances.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import kotlin.comparisons.compareValues

class FolderPathThenByComparator<T>(
    private val thenBy: Comparator<in T>,
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val primary = thenBy.compare(a, b)
        if (primary != 0) return primary
        return compareValues((a as MailListRow).folderPath, (b as MailListRow).folderPath)
    }
}

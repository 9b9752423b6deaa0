/*
 * Wraps another row comparator so that rows it ranks as equal are then ordered by folder path
 * ascending, which gives ties a deterministic order.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.original.presentation.viewmodel.MailListRow
import kotlin.comparisons.compareValues

/** 前一比较器相等时，按文件夹路径升序决胜。 */
private class FolderPathTieBreaker(
    private val thenBy: Comparator<in MailListRow>
) : Comparator<MailListRow> {
    override fun compare(a: MailListRow, b: MailListRow): Int {
        val value = thenBy.compare(a, b)
        if (value != 0) return value
        // Reached only on a tie, so folder path never overrides the order set by the wrapped
        // comparator.
        return compareValues(a.folderPath, b.folderPath)
    }
}

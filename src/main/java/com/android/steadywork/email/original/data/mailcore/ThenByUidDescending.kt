/*
 * Wraps a list-row comparator so that rows it ranks as equal get a final deterministic order from
 * their message uid.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.original.presentation.viewmodel.MailListRow
import kotlin.comparisons.compareValues

private class ThenByUidDescending(
    private val thenByDescending: Comparator<in MailListRow>
) : Comparator<MailListRow> {
    // 前一比较器相等时，按 UID 降序决胜。
    override fun compare(a: MailListRow, b: MailListRow): Int {
        val value = thenByDescending.compare(a, b)
        if (value != 0) return value
        // b and a are swapped to reverse the order: uids 12 and 7 are compared as 7 against 12, so
        // 12 sorts first.
        return compareValues(b.message.uid(), a.message.uid())
    }
}

/*
 * Orders list rows newest first, using the time that effectiveMailDate picks from each message's
 * header date and received date.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.original.common.MailDateTimeKt.effectiveMailDate
import com.android.steadywork.email.original.presentation.viewmodel.MailListRow
import kotlin.comparisons.compareValues

internal class ReceivedDateDescendingComparator : Comparator<MailListRow> {
    override fun compare(a: MailListRow, b: MailListRow): Int {
        // When the header is missing or effectiveMailDate yields null, the time falls back to 0,
        // so that row sorts after all rows with later timestamps.
        val bReceivedAt =
            effectiveMailDate(
                b.message.header()?.date(),
                b.message.header()?.receivedDate()
            )?.time
                ?: 0L
        val aReceivedAt =
            effectiveMailDate(
                a.message.header()?.date(),
                a.message.header()?.receivedDate()
            )?.time
                ?: 0L
        // The arguments are swapped to get descending order: with b at 2000 and a at 1000 the
        // result is negative, so a sorts after b.
        return compareValues(bReceivedAt, aReceivedAt)
    }
}

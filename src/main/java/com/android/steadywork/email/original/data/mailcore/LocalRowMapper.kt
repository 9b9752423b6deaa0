/*
 * Turns cached mail records into list rows as a function object, so it can be handed to map-style
 * calls, with each conversion done by the companion's toMailListRow.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.original.data.local.CachedMail
import com.android.steadywork.email.original.presentation.viewmodel.MailListCacheLoader
import com.android.steadywork.email.original.presentation.viewmodel.MailListRow

private class LocalRowMapper(
    private val receiver: MailListCacheLoader.Companion
) : (CachedMail) -> MailListRow {
    /**
     * Holds no state beyond the receiver, so one instance can be reused for every record.
     */
    override fun invoke(cached: CachedMail): MailListRow =
        receiver.toMailListRow(cached)
}

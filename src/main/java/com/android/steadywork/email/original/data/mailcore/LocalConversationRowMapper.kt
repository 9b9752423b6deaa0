/*
 * Exposes the conversion from cached mail to list rows as a plain function object, passing each
 * record to toMailListRow on the held MailListCacheLoader companion.
 */
package com.android.steadywork.email.original.data.mailcore

import com.android.steadywork.email.original.data.local.CachedMail
import com.android.steadywork.email.original.presentation.viewmodel.MailListCacheLoader
import com.android.steadywork.email.original.presentation.viewmodel.MailListRow

private class LocalConversationRowMapper(
    private val receiver: MailListCacheLoader.Companion
) : (CachedMail) -> MailListRow {
    /**
     * Returns whatever the companion builds, with no filtering or caching of its own.
     */
    override fun invoke(cached: CachedMail): MailListRow = receiver.toMailListRow(cached)
}

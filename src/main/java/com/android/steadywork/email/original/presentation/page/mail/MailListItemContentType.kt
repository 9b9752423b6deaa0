/*
 * Turns a per-row content-type function into the index-based form a lazy list expects, by looking
 * the row up in the captured list. An index outside that list throws.
 */
package com.android.steadywork.email.original.presentation.page.mail

import com.android.steadywork.email.original.presentation.viewmodel.MailListRow

internal class MailListItemContentType(
    private val contentType: (MailListRow) -> Any?,
    private val items: List<MailListRow>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}

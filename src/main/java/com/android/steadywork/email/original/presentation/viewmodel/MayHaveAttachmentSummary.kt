/*
 * Reports whether a cached body may still contain a rendered attachment summary, using a quick
 * check of both the HTML and the plain-text parts.
 */
package com.android.steadywork.email.original.presentation.viewmodel

import com.android.steadywork.email.original.data.local.CachedMailBody
import com.android.steadywork.email.original.data.mailcore.MailBodyRenderer

private fun mayHaveAttachmentSummary(body: CachedMailBody): Boolean {
    // The plain text is checked only when the HTML check is false.
    return MailBodyRenderer.mayContainRenderedAttachmentSummary(body.htmlBody) ||
        MailBodyRenderer.mayContainRenderedAttachmentSummary(body.plainTextBody)
}

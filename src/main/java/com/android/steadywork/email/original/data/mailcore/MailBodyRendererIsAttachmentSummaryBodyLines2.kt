package com.android.steadywork.email.original.data.mailcore

internal object MailBodyRendererIsAttachmentSummaryBodyLines2 : (String) -> Boolean {
    /**
     * Keeps only lines with a visible character; blank separator lines drop out.
     */
    override fun invoke(p1: String): Boolean = p1.isNotBlank()
}

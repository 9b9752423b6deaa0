package com.android.steadywork.email.original.data.mailcore

internal object MailBodyRendererIsAttachmentSummaryBodyLines1 : (String) -> String {
    /**
     * Trims both ends so the comparisons that follow ignore indentation and trailing spaces.
     */
    override fun invoke(p1: String): String = p1.trim()
}

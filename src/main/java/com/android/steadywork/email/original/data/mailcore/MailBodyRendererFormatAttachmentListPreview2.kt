package com.android.steadywork.email.original.data.mailcore

internal object MailBodyRendererFormatAttachmentListPreview2 : (String) -> Boolean {
    /**
     * False for empty or all-whitespace entries, so these get filtered out.
     */
    override fun invoke(p1: String): Boolean = p1.isNotBlank()
}

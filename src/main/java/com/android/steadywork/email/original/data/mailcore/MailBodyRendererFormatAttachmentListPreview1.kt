package com.android.steadywork.email.original.data.mailcore

internal object MailBodyRendererFormatAttachmentListPreview1 : (String) -> String {
    /**
     * Strips only leading and trailing whitespace; inner spacing is kept as is.
     */
    override fun invoke(p1: String): String = p1.trim()
}

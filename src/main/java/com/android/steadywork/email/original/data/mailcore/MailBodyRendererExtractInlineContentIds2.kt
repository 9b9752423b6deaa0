package com.android.steadywork.email.original.data.mailcore

internal class MailBodyRendererExtractInlineContentIds2(
    private val receiver: MailBodyRenderer
) : (String) -> String {
    /**
     * Delegates to the receiver, so the naming rules live only in MailBodyRenderer.
     */
    override fun invoke(p1: String): String = receiver.normalizeInlineResourceName(p1)
}

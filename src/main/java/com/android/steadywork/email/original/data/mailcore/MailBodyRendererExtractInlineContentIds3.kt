package com.android.steadywork.email.original.data.mailcore

internal object MailBodyRendererExtractInlineContentIds3 : (String) -> Boolean {
    /**
     * Rejects empty and whitespace-only names, keeping any with a visible character.
     */
    override fun invoke(p1: String): Boolean = p1.isNotBlank()
}

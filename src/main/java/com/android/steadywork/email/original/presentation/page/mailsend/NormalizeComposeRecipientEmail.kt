package com.android.steadywork.email.original.presentation.page.mailsend

/**
 * Wraps normalizeComposeRecipientEmail as a reusable function object.
 */
private object ComposeRecipientEmailNormalizer : (String) -> String {
    override fun invoke(value: String): String {
        return normalizeComposeRecipientEmail(value)
    }
}

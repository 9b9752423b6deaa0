package com.android.steadywork.email.original.presentation.page.mailsend

import com.android.steadywork.email.domain.compose.EmailRecipientRules

/**
 * Wraps the compose recipient normalisation as a reusable function object.
 */
private object ComposeRecipientEmailNormalizer : (String) -> String {
    override fun invoke(value: String): String {
        return EmailRecipientRules.normalize(value.trim())
    }
}
